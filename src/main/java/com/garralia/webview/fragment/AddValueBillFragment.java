/*
 * Collects a company's invoice and bank details and submits them through AddInvoiceEngine2, in one
 * of two forms chosen by the "type" argument. Type 0 hides the file section and submits kind 2
 * with no pictures; any other value shows three picture slots and submits kind 3 with all three
 * picture paths. Fields are pre-filled from an Invoice carried in the host activity's intent.
 * Picking a picture is a round trip: a slot click records the slot in selectedPicIndex and starts
 * the picker, onActivityResult turns the result into a BILL_PIC ClickEvent on EventBus, and
 * onEventMainThread draws it into the recorded slot and stores its path. A successful submit posts
 * a BILL_SELECT event and finishes the activity.
 */
package com.garralia.webview.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.picture.PictureSelector;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.PreViewModel;
import com.garralia.webview.net.AddInvoiceEngine2;
import com.garralia.webview.util.TextFilter;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * Acts as its own TextWatcher for four edit fields and its own click listener for the three cancel
 * and three change buttons; the per-slot image clicks and the submit button use anonymous
 * listeners set in onCreateView.
 */
public class AddValueBillFragment extends Fragment implements TextWatcher, View.OnClickListener {
    private TextView tv01View;
    private TextView tv02View;
    private TextView tv03View;
    private TextView pc01CancelView;
    private TextView pc02CancelView;
    private TextView pc03CancelView;

    private TextView pc01ChangeView;
    private TextView pc02ChangeView;
    private TextView pc03ChangeView;
    private RelativeLayout pc01Layout;
    private RelativeLayout pc02Layout;
    private RelativeLayout pc03Layout;

    private EditText nameEdit;
    private EditText codeEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText bankEdit;
    private EditText accountEdit;
    private TextView positionView;
    private ImageView pic01View;
    private ImageView pic02View;
    private ImageView pic03View;
    private LinearLayout fileLayout;
    /**
     * Copy of the "type" argument set in onCreateView: 0 selects the plain form, any other value
     * the form with pictures.
     */
    public int billType;
    /**
     * Each of the three paths stays "" until a picture is known for its slot, from the pre-filled
     * invoice or from the picker, and the kind-3 submit refuses to send while any is "". That
     * check calls equals on them directly, so they must stay non-null.
     */
    private String businessLicensePath = "";
    private String taxPath = "";
    private String generalTaxpayerPath = "";
    /**
     * Slot the next picked picture goes into: 1 business licence, 2 tax, 3 general taxpayer, 0
     * before any slot is tapped. It is set before the picker starts and read when the BILL_PIC
     * event comes back, so it must survive the trip to the picker.
     */
    private int selectedPicIndex = 0;

    private PreViewModel.Invoice invoice;
    /**
     * One-element array reused by every slot; it holds only the single path being previewed when
     * an existing picture is opened in the album.
     */
    String[] picPaths;
    HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Packs the form type and the invoice into the arguments; onCreateView reads "type" from them,
     * while the pre-fill invoice is taken from the activity's intent.
     */
    public static AddValueBillFragment newInstance(int type,PreViewModel.Invoice invoice){
        AddValueBillFragment fragment = new AddValueBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("invoice", invoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so BILL_PIC events from onActivityResult
        // reach onEventMainThread for the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates the form and wires the six overlay buttons, then sets up either the plain form
        // or the picture form depending on type.
        View v = layoutInflater.inflate(R.layout.fragment_add_value_bill, viewGroup, false);

        pic01View = (ImageView) v.findViewById(R.id.pic01);
        pic02View = (ImageView)v.findViewById(R.id.pic02);
        pic03View = (ImageView)v.findViewById(R.id.pic03);

        tv01View = (TextView) v.findViewById(R.id.tv01);
        tv02View = (TextView) v.findViewById(R.id.tv02);
        tv03View = (TextView) v.findViewById(R.id.tv03);

        pc01CancelView = (TextView)v.findViewById(R.id.pc01_cancel);
        pc02CancelView = (TextView)v.findViewById(R.id.pc02_cancel);
        pc03CancelView = (TextView)v.findViewById(R.id.pc03_cancel);

        pc01ChangeView = (TextView)v.findViewById(R.id.pc01_change);
        pc02ChangeView = (TextView)v.findViewById(R.id.pc02_change);
        pc03ChangeView = (TextView)v.findViewById(R.id.pc03_change);

        pc01Layout = (RelativeLayout)v.findViewById(R.id.re_pc01);
        pc02Layout = (RelativeLayout)v.findViewById(R.id.re_pc02);
        pc03Layout  = (RelativeLayout)v.findViewById(R.id.re_pc03);

        pc01ChangeView.setOnClickListener(this);
        pc02ChangeView.setOnClickListener(this);
        pc03ChangeView.setOnClickListener(this);
        pc01CancelView.setOnClickListener(this);
        pc02CancelView.setOnClickListener(this);
        pc03CancelView.setOnClickListener(this);

        // Must exist before any slot click handler writes picPaths[0].
        picPaths  = new String[1];
        bindViews(v);
        fileLayout = (LinearLayout) v.findViewById(R.id.llFile);

        // Read from the arguments set by newInstance; getArguments() is dereferenced without a
        // check, so the fragment must be created with those arguments.
        int type = getArguments().getInt("type");
        billType = type;
        // A null invoice leaves every field empty and every path "".
        invoice = (PreViewModel.Invoice)getActivity().getIntent().getSerializableExtra("invoice");
        if (invoice!=null){
            // Both branches fill the same six fields; only the picture form also hides the slot
            // hints and loads stored pictures.
            if(type==0){
                String name = invoice.getName();
                String phone = invoice.getPhone();
                String address = invoice.getAddress();
                String code = invoice.getIdentification();
                String bank = invoice.getBankNaem();
                String account = invoice.getBankNumber();

                nameEdit.setText(name);
                phoneEdit.setText(phone);
                addressEdit.setText(address);
                codeEdit.setText(code);
                bankEdit.setText(bank);
                accountEdit.setText(account);
            }else {


                String name = invoice.getName();
                String phone = invoice.getPhone();
                String address = invoice.getAddress();
                String code =  invoice.getIdentification();
                String bank = invoice.getBankNaem();
                String account = invoice.getBankNumber();

                nameEdit.setText(name);
                phoneEdit.setText(phone);
                addressEdit.setText(address);
                codeEdit.setText(code);
                bankEdit.setText(bank);
                accountEdit.setText(account);

                // The hints are hidden for any pre-filled invoice, even when some of its picture
                // values turn out empty.
                tv01View.setVisibility(View.GONE);
                tv02View.setVisibility(View.GONE);
                tv03View.setVisibility(View.GONE);

                // A picture is loaded with Glide and kept as the slot's path only when non-null
                // and non-empty, so a missing picture leaves its path "" and blocks submit until
                // one is picked.
                if (invoice.getBusinessLicensePic()!=null&&!invoice.getBusinessLicensePic().equals("")) {
                    businessLicensePath = invoice.getBusinessLicensePic();
                    Glide.with(getActivity()).load(invoice.getBusinessLicensePic()).into(pic01View);
                }
                if (invoice.getTaxPic()!=null&&!invoice.getTaxPic().equals("")) {
                    taxPath = invoice.getTaxPic();
                    Glide.with(getActivity()).load(invoice.getTaxPic()).into(pic02View);
                }

                if (invoice.getGeneralTaxpayerPic()!=null&&!invoice.getGeneralTaxpayerPic().equals("")) {
                    generalTaxpayerPath = invoice.getGeneralTaxpayerPic();
                    Glide.with(getActivity()).load(invoice.getGeneralTaxpayerPic()).into(pic03View);
                }

            }

        }



        // Plain form: the file section is hidden and no picture handlers are set, so
        // selectedPicIndex stays 0.
        if(type==0){
            fileLayout.setVisibility(View.GONE);
            positionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and the first failure shows its toast and returns, so
                    // only one error appears per tap. Limits are minimum lengths: name 2, taxpayer
                    // code 10, address 5, bank 2, account 10. For example, a 9-character code
                    // stops here even if every later field is valid. The phone must pass
                    // isValidPhone.
                    if(nameEdit.getText().toString().length()<2){
                        Toast.makeText(getActivity(),"公司名称不合法", Toast.LENGTH_SHORT).show();return;
                    }

                    if(codeEdit.getText().length()<10){
                        Toast.makeText(getActivity(),"纳税人识别码不正确", Toast.LENGTH_SHORT).show();return;
                    }

                    if(addressEdit.getText().length()<5){
                        Toast.makeText(getActivity(),"地址不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(!isValidPhone(phoneEdit.getText().toString())){
                        Toast.makeText(getActivity(),"手机号码格式不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(bankEdit.getText().toString().length()<2){
                        Toast.makeText(getActivity(),"开户银行不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(accountEdit.getText().toString().length()<10){
                        Toast.makeText(getActivity(),"开户银行账号不正确", Toast.LENGTH_SHORT).show();return;
                    }

                    // The engine is tagged with this fragment's tag, the user id is turned into a
                    // string by concatenation, and the three picture paths are sent empty for kind
                    // 2.
                    AddInvoiceEngine2 engine = new AddInvoiceEngine2(getTag());
                    engine.setAddInvoiceParams(UserManager.getInstance().getUser().getDhsUserId()+"", 2, nameEdit.getText().toString(), addressEdit.getText().toString(), phoneEdit.getText().toString(), codeEdit.getText().toString(), bankEdit.getText().toString(), accountEdit.getText().toString(), "", "", "");
                    engine.execute();
                    // The event is posted and the activity finished right after execute, without
                    // waiting for the request's result.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_SELECT,null,"增值税普票"));
                    getActivity().finish();

                }
            });
        }else{
            // Picture form: the file section is shown and each of the three images gets its own
            // click handler.
            fileLayout.setVisibility(View.VISIBLE);
            pic01View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPicIndex = 1;
                    // A slot that already has a path opens it in the album viewer instead of the
                    // picker; replacing it goes through the change handlers in onClick, which
                    // always start the picker.
                    if (businessLicensePath!=null &&!businessLicensePath.equals("")){
                            picPaths[0] = businessLicensePath;
                            ActivityNavigator.getInstance().openBillAlbum(getActivity(),0,picPaths );
                    }else {
                        // No stored path yet, so the picker is started directly; its result comes
                        // back through onActivityResult.
                        PictureSelector.with(getActivity()).singleMode().showCamera().start();
                    }
                }
            });
            pic02View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPicIndex = 2;

                    if (taxPath!=null &&!taxPath.equals("")){
                            picPaths[0] = taxPath;
                            ActivityNavigator.getInstance().openBillAlbum(getActivity(),0,picPaths );
                    }else {
                        PictureSelector.with(getActivity()).singleMode().showCamera().start();
                    }
                }
            });
            pic03View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPicIndex = 3;
                    if (generalTaxpayerPath!=null &&!generalTaxpayerPath.equals("")){
                            picPaths[0] = generalTaxpayerPath;
                            ActivityNavigator.getInstance().openBillAlbum(getActivity(),0,picPaths );
                    }else {
                        PictureSelector.with(getActivity()).singleMode().showCamera().start();
                    }
                }
            });
            positionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(nameEdit.getText().toString().length()<2){
                        Toast.makeText(getActivity(),"公司名称不合法", Toast.LENGTH_SHORT).show();return;
                    }

                    if(codeEdit.getText().length()<10){
                        Toast.makeText(getActivity(),"纳税人识别码不正确", Toast.LENGTH_SHORT).show();return;
                    }

                    if(addressEdit.getText().length()<5){
                        Toast.makeText(getActivity(),"地址不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(!isValidPhone(phoneEdit.getText().toString())){
                        Toast.makeText(getActivity(),"手机号码格式不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(bankEdit.getText().toString().length()<2){
                        Toast.makeText(getActivity(),"开户银行不正确", Toast.LENGTH_SHORT).show();return;
                    }
                    if(accountEdit.getText().toString().length()<10){
                        Toast.makeText(getActivity(),"开户银行账号不正确", Toast.LENGTH_SHORT).show();return;
                    }

                    // Extra rule of the picture form: all three paths must be non-empty before
                    // submit.
                    if(businessLicensePath.equals("")||taxPath.equals("")||generalTaxpayerPath.equals("")){
                        Toast.makeText(getActivity(),"请完善图片信息", Toast.LENGTH_SHORT).show();return;
                    }
                    AddInvoiceEngine2 engine = new AddInvoiceEngine2(getTag());
                    // Same call as the plain form but with kind 3 and the three stored paths.
                    // These may be the invoice's stored values or local files from the picker.
                    engine.setAddInvoiceParams(UserManager.getInstance().getUser().getDhsUserId()+"", 3, nameEdit.getText().toString(), addressEdit.getText().toString(), phoneEdit.getText().toString(), codeEdit.getText().toString(), bankEdit.getText().toString(), accountEdit.getText().toString(), businessLicensePath, taxPath, generalTaxpayerPath);
                    engine.execute();
                    // Posts the special-invoice label instead of the ordinary one, then closes the
                    // screen.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_SELECT,null,"增值税专票"));
                    getActivity().finish();
                }
            });
        }



        return v;
    }

    /**
     * Also attaches this fragment as TextWatcher to name, address, bank and account only; the code
     * and phone fields are not filtered.
     */
    public void bindViews(View v){
        nameEdit = (EditText)v.findViewById(R.id.addBillName);
        codeEdit=(EditText)v.findViewById(R.id.addBillCode);
        addressEdit=(EditText)v.findViewById(R.id.addBillAddress);
        phoneEdit=(EditText)v.findViewById(R.id.addBillPhone);
        bankEdit=(EditText)v.findViewById(R.id.addBillBank);
        accountEdit=(EditText)v.findViewById(R.id.addBillAccount);
        positionView = (TextView)v.findViewById(R.id.tvPosition);
        nameEdit.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);
        bankEdit.addTextChangedListener(this);
        accountEdit.addTextChangedListener(this);
    }

    // Shows a picked picture in the slot that was tapped before opening the picker.
    public void onEventMainThread(final ClickEvent event) {
        switch (event.type) {
            // Only BILL_PIC is handled; other ClickEvent types, including the BILL_SELECT this
            // fragment posts, fall to default.
            case BILL_PIC:
                String path = (String) event.data;
                // For the recorded slot, the handler hides its overlay, decodes the picked file
                // into its image, hides its hint and stores the path. For example, with
                // selectedPicIndex 2, pc02Layout disappears and taxPath becomes the picked file,
                // while slots 1 and 3 are redrawn from their stored paths. An index of 0 matches
                // no branch, so nothing is stored.
                if (selectedPicIndex==1){
                    pc01Layout.setVisibility(View.GONE);
                    Bitmap bit01  = decodeBitmap(path);
                    pic01View.setImageBitmap(bit01);
                    tv01View.setVisibility(View.GONE);
                    businessLicensePath = path;
                    if (taxPath!=null&&!taxPath.equals("") ){
                        Bitmap bit02  = decodeBitmap(taxPath);
                        pic02View.setImageBitmap(bit02);
                        tv02View.setVisibility(View.GONE);

                    }

                    if (generalTaxpayerPath!=null&&!generalTaxpayerPath.equals("")){
                        Bitmap bit03 = decodeBitmap(generalTaxpayerPath);
                        pic03View.setImageBitmap(bit03);
                        tv03View.setVisibility(View.GONE);

                    }
                }else if (selectedPicIndex==2){

                    pc02Layout.setVisibility(View.GONE);

                    if (businessLicensePath!=null&&!businessLicensePath.equals("")) {
                        Bitmap bit01 = decodeBitmap(businessLicensePath);
                        pic01View.setImageBitmap(bit01);
                        tv01View.setVisibility(View.GONE);

                    }

                    if (generalTaxpayerPath!=null&&!generalTaxpayerPath.equals("")){
                        Bitmap bit03 = decodeBitmap(generalTaxpayerPath);
                        pic03View.setImageBitmap(bit03);
                        tv03View.setVisibility(View.GONE);
                    }

                    Bitmap bit02 = decodeBitmap(path);
                    pic02View.setImageBitmap(bit02);
                    tv02View.setVisibility(View.GONE);
                    taxPath = path;
                }else if (selectedPicIndex==3){

                    pc03Layout.setVisibility(View.GONE);

                    if (businessLicensePath!=null&&!businessLicensePath.equals("")) {
                        Bitmap bit01 = decodeBitmap(businessLicensePath);
                        pic01View.setImageBitmap(bit01);
                        tv01View.setVisibility(View.GONE);
                    }

                    if (taxPath!=null&&!taxPath.equals("")){
                        Bitmap bit02 = decodeBitmap(taxPath);
                        pic02View.setImageBitmap(bit02);
                        tv02View.setVisibility(View.GONE);


                    }

                    Bitmap bit03 = decodeBitmap(path);
                    pic03View.setImageBitmap(bit03);
                    tv03View.setVisibility(View.GONE);
                    generalTaxpayerPath = path;

                }
                // Whatever the slot, every slot with a stored path is decoded and drawn again
                // here, so each image shown reflects its current path.
                if (businessLicensePath!=null&&!businessLicensePath.equals("")) {
                    Bitmap bit01 = decodeBitmap(businessLicensePath);
                    pic01View.setImageBitmap(bit01);
                }

                if (taxPath!=null&&!taxPath.equals("")){
                    Bitmap bit02 = decodeBitmap(taxPath);
                    pic02View.setImageBitmap(bit02);
                }

                if (generalTaxpayerPath!=null&&!generalTaxpayerPath.equals("")){
                    Bitmap bit03 = decodeBitmap(generalTaxpayerPath);
                    pic03View.setImageBitmap(bit03);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Last path returned by the picker; stays "" until a result arrives.
     */
    String imagePath = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without posting, leaving selectedPicIndex and the
        // stored paths as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Result of the picture picker
                case 16154:
                    // A result without an IMAGE_PATH extra is ignored; getString falls back to ""
                    // if the stored value is null.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("IMAGE_PATH")) {
                        imagePath = data.getExtras().getString("IMAGE_PATH", "");
                        // Posting to the bus instead of drawing here sends the path through
                        // onEventMainThread, which applies it on the main thread.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_PIC, null, imagePath));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the whole file at path and decodes it at full size with no sampling. Returns null when
     * the file cannot be opened (the exception is printed and swallowed) or when BitmapFactory
     * cannot decode the stream. Callers pass the result straight to setImageBitmap.
     */
    public static Bitmap decodeBitmap(String path){
        Bitmap bm = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            bm = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whenever it was opened; a failure to close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called for a change in any of the four watched fields, but it re-filters all four each
        // time, not only the field that changed.
        String keyword = "";
        keyword =  nameEdit.getText().toString();
        String filtered = TextFilter.removeSpecialChars(keyword.toString());
        // Text is written back only when filtering changed something. setText fires this watcher
        // again, but the second pass finds the text already filtered and makes no change, so this
        // comparison stops endless recursion.
        if(!keyword.equals(filtered)){
            nameEdit.setText(filtered);
            // Replacing the text loses the caret position, so it is put at the end; an edit in the
            // middle of a field jumps the caret to the end whenever a character is removed.
            nameEdit.setSelection(filtered.length());
        }


        keyword =  addressEdit.getText().toString();
        filtered = TextFilter.removeSpecialChars(keyword.toString());
        if(!keyword.equals(filtered)){
            addressEdit.setText(filtered);
            addressEdit.setSelection(filtered.length());
        }

        keyword =  bankEdit.getText().toString();
        filtered = TextFilter.removeSpecialChars(keyword.toString());
        if(!keyword.equals(filtered)){
            bankEdit.setText(filtered);
            bankEdit.setSelection(filtered.length());
        }

        keyword =  accountEdit.getText().toString();
        filtered = TextFilter.removeSpecialChars(keyword.toString());
        if(!keyword.equals(filtered)){
            accountEdit.setText(filtered);
            accountEdit.setSelection(filtered.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * True only for exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits;
     * matches requires the whole string to fit. For example, "13812345678" passes, while
     * "14812345678" (second digit 4) and "1381234567" (ten digits) fail. Null or empty input
     * returns false.
     */
    public static boolean isValidPhone(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return value.matches(
                    "[1][3578]\\d{9}"
            );
        }
    }

    /**
     * Each change button sets selectedPicIndex to its own slot before opening the picker. Cancel
     * only hides the overlay and keeps the stored path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pc01_cancel:{
                pc01Layout.setVisibility(View.GONE);
            }
            break;
            case R.id.pc01_change:{
                selectedPicIndex = 1;
                PictureSelector.with(getActivity()).singleMode().showCamera().start();
            }
            break;
            case R.id.pc02_cancel:{
                pc02Layout.setVisibility(View.GONE);
            }
            break;
            case R.id.pc02_change:{
                selectedPicIndex = 2;
                PictureSelector.with(getActivity()).singleMode().showCamera().start();
            }
            break;
            case R.id.pc03_cancel:{
                pc03Layout.setVisibility(View.GONE);
            }
            break;
            case R.id.pc03_change:{
                selectedPicIndex = 3;
                PictureSelector.with(getActivity()).singleMode().showCamera().start();
            }
            break;
            default:
                break;
        }
    }
}
