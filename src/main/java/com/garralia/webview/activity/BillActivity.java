/*
 * Lets the user choose the invoice for an order: a radio pair between no invoice and an invoice,
 * plus three invoice kinds shown as tabs that swap a fragment into frameLayout. The starting state
 * comes from the "type" extra (0 to 3) and an optional serialized PreViewModel.Invoice. That
 * invoice is handed to a form fragment only when the tab matches the starting type; otherwise the
 * form starts empty. "No invoice" posts a BILL_SELECT ClickEvent and closes the screen. Tapping
 * the right title requests content type "2" through OtherContentEngine and shows a successful
 * DETAILFP_SUCCESS result in a dialog. The selected tab is styled with code_bg and text_color, the
 * others with edittext_bg and login_third.
 */
package com.garralia.webview.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.fragment.AddValueBillFragment;
import com.garralia.webview.fragment.BillTypeFragment;
import com.garralia.webview.model.DetailModel;
import com.garralia.webview.model.PreViewModel;
import com.garralia.webview.net.OtherContentEngine;

import de.greenrobot.event.EventBus;

public class BillActivity extends BaseActivity implements View.OnClickListener {
    public TextView commonBillText;
    public TextView addValueBillText;
    private RadioButton openBillRadio;
    public TextView addValueSpecialBillText;
    private RadioButton closeBillRadio;
    private LinearLayout closeBillLayout;
    public TextView titleText;
    private SharedPreferences preferences;
    private Button noButton;
    private RadioGroup radioGroup;
    private TextView knowText;
    private TextView tipsText;
    /**
     * Read once from the intent; onClick compares it with the tapped tab to decide whether to pass
     * the invoice on.
     */
    int billType;
    /**
     * Null when the intent has no "invoice" extra; fragments then receive null.
     */
    private PreViewModel.Invoice invoice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initViews() {
        // The empty right title still shows a clickable right text, which routes to onRightClick
        // and the notice request.
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.bill), "");
        preferences = getSharedPreferences("bill", Context.MODE_PRIVATE);
        findViews();
        bindListeners();
    }

    /**
     * Left empty because all setup happens in initViews; BaseActivity calls this straight after
     * initViews since network checking is off.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onRightClick(View v) {
        requestDetail();
    }

    public void requestDetail() {
        OtherContentEngine engine = new OtherContentEngine(getTag());
        // The same content type "2" is used by BillDetailActivity; the reply is handled by the
        // DETAILFP_SUCCESS case below.
        engine.setContentType("2");
        engine.execute();
    }

    private void bindListeners() {
        // All three tabs share this activity's onClick, which switches on the view id.
        commonBillText.setOnClickListener(this);
        addValueBillText.setOnClickListener(this);
        addValueSpecialBillText.setOnClickListener(this);
        addValueBillText.setSelected(true);
        // Requires the "type" extra as a decimal string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        billType = Integer.parseInt(getIntent().getStringExtra("type"));
        invoice = (PreViewModel.Invoice) getIntent().getSerializableExtra("invoice");

        // Type 0: "no invoice" is checked, the kind tabs are hidden, and noButton stays visible as
        // findViews left it.
        if (billType == 0) {
            radioGroup.check(closeBillRadio.getId());
            closeBillLayout.setVisibility(View.GONE);

        } else if (billType == 1) {
            closeBillLayout.setVisibility(View.VISIBLE);
            radioGroup.check(openBillRadio.getId());
            noButton.setVisibility(View.GONE);
            commonBillText.setSelected(true);
            commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
            commonBillText.setTextColor(getResources().getColor(R.color.text_color));
            addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            addValueSpecialBillText.setTextColor(getResources().getColor(R.color.login_third));
            addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            addValueBillText.setTextColor(getResources().getColor(R.color.login_third));
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, BillTypeFragment.newInstance(invoice));
            transaction.commit();


        } else if (billType == 2) {
            radioGroup.check(openBillRadio.getId());
            closeBillLayout.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.GONE);
            addValueBillText.setSelected(true);
            commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            commonBillText.setTextColor(getResources().getColor(R.color.login_third));
            addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            addValueSpecialBillText.setTextColor(getResources().getColor(R.color.login_third));
            addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
            addValueBillText.setTextColor(getResources().getColor(R.color.text_color));
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, AddValueBillFragment.newInstance(0, invoice));
            transaction.commit();

        } else if (billType == 3) {
            closeBillLayout.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.GONE);
            radioGroup.check(openBillRadio.getId());
            addValueSpecialBillText.setSelected(true);
            commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            commonBillText.setTextColor(getResources().getColor(R.color.login_third));
            addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
            addValueSpecialBillText.setTextColor(getResources().getColor(R.color.text_color));
            addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
            addValueBillText.setTextColor(getResources().getColor(R.color.login_third));
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, AddValueBillFragment.newInstance(1, invoice));
            transaction.commit();

        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed no-invoice label travels as the event data, and the screen closes
                // right after posting.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_SELECT, null, "不开发票"));
                finish();
            }
        });
        // The listeners are attached after the initial radioGroup.check calls, so those calls do
        // not fire them; that is why each type branch sets noButton and closeBillLayout visibility
        // itself.
        closeBillRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked == true) {
                    noButton.setVisibility(View.VISIBLE);
                } else {
                    noButton.setVisibility(View.GONE);
                }
            }
        });
        openBillRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Checking "invoice" always shows a BillTypeFragment built with no arguments,
                // whatever billType is, and leaves the tab styling as it was.
                if (isChecked == true) {
                    closeBillLayout.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frameLayout, new BillTypeFragment());
                    transaction.commit();
                } else {
                    closeBillLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run before bindListeners, which uses every view found here.
     */
    private void findViews() {
        commonBillText = (TextView) findViewById(R.id.tvCommonBill);
        addValueBillText = (TextView) findViewById(R.id.tvAddValueBill);
        openBillRadio = (RadioButton) findViewById(R.id.openBill);
        addValueSpecialBillText = (TextView) findViewById(R.id.tvAddValueSpecialBill);
        closeBillRadio = (RadioButton) findViewById(R.id.closeBill);
        closeBillLayout = (LinearLayout) findViewById(R.id.llCloseBill);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        noButton = (Button) findViewById(R.id.bnt_no);
        // Visible by default; the type 1 to 3 branches hide it.
        noButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each tab restyles all three tabs and replaces the fragment. Example: with billType 2,
     * tapping tvAddValueSpecialBill opens AddValueBillFragment(1, null), an empty form, while
     * tapping tvAddValueBill opens AddValueBillFragment(0, invoice).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommonBill:
                commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
                commonBillText.setTextColor(getResources().getColor(R.color.text_color));
                addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                addValueSpecialBillText.setTextColor(getResources().getColor(R.color.login_third));
                addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                addValueBillText.setTextColor(getResources().getColor(R.color.login_third));
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (billType == 1) {
                    transaction.replace(R.id.frameLayout, BillTypeFragment.newInstance(invoice));
                    transaction.commit();
                } else {
                    transaction.replace(R.id.frameLayout, BillTypeFragment.newInstance(null));
                    transaction.commit();
                }

                break;
            case R.id.tvAddValueBill:
                commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                commonBillText.setTextColor(getResources().getColor(R.color.login_third));
                addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                addValueSpecialBillText.setTextColor(getResources().getColor(R.color.login_third));
                addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
                addValueBillText.setTextColor(getResources().getColor(R.color.text_color));
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                if (billType == 2) {
                    transaction1.replace(R.id.frameLayout, AddValueBillFragment.newInstance(0, invoice));
                    transaction1.commit();
                } else {
                    transaction1.replace(R.id.frameLayout, AddValueBillFragment.newInstance(0, null));
                    transaction1.commit();
                }

                break;
            case R.id.tvAddValueSpecialBill:
                commonBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                commonBillText.setTextColor(getResources().getColor(R.color.login_third));
                addValueSpecialBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_bg));
                addValueSpecialBillText.setTextColor(getResources().getColor(R.color.text_color));
                addValueBillText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
                addValueBillText.setTextColor(getResources().getColor(R.color.login_third));
                FragmentManager fragmentManager2 = getFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                if (billType == 3) {
                    transaction2.replace(R.id.frameLayout, AddValueBillFragment.newInstance(1, invoice));
                    transaction2.commit();
                } else {
                    transaction2.replace(R.id.frameLayout, AddValueBillFragment.newInstance(1, null));
                    transaction2.commit();
                }

                break;
        }


    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Only results of requests started with this screen's tag are handled.
        if (!event.message.equals(getTag()))
            return;
        switch (event.type) {
            case DETAILFP_SUCCESS: {
                DetailModel detailModel = (DetailModel) event.data;
                // An unsuccessful model shows nothing, and other event types are ignored.
                if (detailModel.isSuccess()) {
                    // A new dialog is built for each successful reply, and knowText and tipsText
                    // are pointed at that dialog's views each time.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    View view1 = LayoutInflater.from(this).inflate(R.layout.show_fp, null);
                    alertDialog.setView(view1);
                    knowText = (TextView) view1.findViewById(R.id.tvMyKnow);
                    tipsText = (TextView) view1.findViewById(R.id.tvTips);
                    tipsText.setText(detailModel.getContent());
                    knowText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to a newly constructed AddValueBillFragment.
        AddValueBillFragment addValueBillFragment = new AddValueBillFragment();
        addValueBillFragment.onActivityResult(requestCode, resultCode, data);
    }
}
