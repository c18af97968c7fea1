/*
 * Edits a personal invoice's name, phone and address and submits them. initViews prefills the
 * three fields from the "invoice" extra of the host activity's intent, sets this fragment as the
 * text watcher that strips special characters from the name and address, and wires the position
 * text as the submit control. Submitting with all fields filled starts an AddInvoiceEngine2 tagged
 * with the fragment tag, posts a BILL_SELECT ClickEvent and finishes the activity. It extends the
 * platform Fragment rather than BaseFragment, so it has no event bus registration and no cache
 * key.
 */
package com.garralia.webview.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.PreViewModel;
import com.garralia.webview.net.AddInvoiceEngine2;
import com.garralia.webview.util.TextFilter;

import de.greenrobot.event.EventBus;

/**
 * 用于个人发票信息的编辑
 */

public class BillTypeFragment extends Fragment implements TextWatcher{
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private TextView positionText;
    private PreViewModel.Invoice invoice;
    /**
     * Stores the invoice in the arguments under "invoice"; initViews reads that key from the
     * activity intent instead, so the prefill depends on the intent carrying it.
     */
    public static BillTypeFragment newInstance(PreViewModel.Invoice invoice){
        BillTypeFragment fragment = new BillTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("invoice", invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_type,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.personBillName);
        phoneEdit = (EditText) view.findViewById(R.id.personBillPhone);
        addressEdit = (EditText) view.findViewById(R.id.personBillAdddress);
        positionText= (TextView) view.findViewById(R.id.tvPosition);
        //对输入做监听，过滤掉特殊字符。
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);
        invoice= (PreViewModel.Invoice) getActivity().getIntent().getSerializableExtra("invoice");
        if(invoice!=null){
            Log.e("发票--",invoice.getName());
            String name=invoice.getName();
            String phone=invoice.getPhone();
            String address=invoice.getAddress();
            nameEdit.setText(name);
            phoneEdit.setText(phone);
            addressEdit.setText(address);
        }
        positionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are compared with the empty string, so text made only of spaces passes;
                // e.g. name "a", phone "" and address "b" shows the toast and sends nothing.
                if(nameEdit.getText().toString().equals("") || phoneEdit.getText().toString().equals("") || addressEdit.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"请将信息填写完成",Toast.LENGTH_SHORT).show();
                }else{
                    AddInvoiceEngine2 engine = new AddInvoiceEngine2(getTag());
                    // Arguments are the user id, 1, name, address and phone, followed by six empty
                    // strings.
                    engine.setAddInvoiceParams(UserManager.getInstance().getUser().getDhsUserId() + "",1,
                            nameEdit.getText().toString(),addressEdit.getText().toString(),
                            phoneEdit.getText().toString(),"","","",
                            "","","");
                    engine.execute();
                    // Posted right after execute and before finish, without waiting for the
                    // engine's result.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_SELECT,null,"普通发票"));
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One watcher serves all three fields, so any edit, including one to the phone, rechecks the
     * name and address; the phone itself is never filtered.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String filterStr = nameEdit.getText().toString();
        String filterStrN = TextFilter.removeSpecialChars(filterStr.toString());
        if (!filterStr.equals(filterStrN)) {
            // setText inside onTextChanged fires this watcher again; the nested call changes
            // nothing once the text already equals its filtered form.
            nameEdit.setText(filterStrN);
            //设置新的光标所在位置
            nameEdit.setSelection(filterStrN.length());
        }
        String addressStr = addressEdit.getText().toString();
        String filterStrA = TextFilter.removeSpecialChars(addressStr.toString());
        if (!addressStr.equals(filterStrA)) {
            addressEdit.setText(filterStrA);
            //设置新的光标所在位置
            addressEdit.setSelection(filterStrA.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
