/*
 * Collects a phone number and a face value for a phone top-up and passes them to the next screen.
 * initViews fills in a number passed in the intent, tags it when it equals a device contact
 * number, and requests the face-value list; the FD_SUCCESS reply builds the grid adapter and its
 * click handler. A text watcher keeps the operator label, local tag and prices in step with the
 * typed number, and the contact picker can fill the field instead. Static helpers strip spaces and
 * dashes, check the 11-digit form and match prefixes against comma-separated operator lists.
 */
package com.garralia.webview.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.FaceValueAdapter;
import com.garralia.webview.carrier.CarrierConstants;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.model.FDsetModel;
import com.garralia.webview.net.FdSetListEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值输入界面
 */
public class CountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView contactButton;
    private EditText phoneEdit;
    private TextView operatorText;
    private TextView localTagText;
    private String lastPhone = "";
    /**
     * Null until the FD_SUCCESS reply arrives, which is why the text watcher checks it before
     * toggling prices.
     */
    private FaceValueAdapter adapter;
    /**
     * One instance is reused; every valid grid tap overwrites its phone, type, info, money and id
     * before it is handed on.
     */
    private CountInfoModel countInfo = new CountInfoModel();// 传递给下一个界面
    private String phoneNum;// 传入的默认手机号
    private TextView titleText;
    private GridView gridView;
    private List<String> contactPhones = null;
    private TextView rightTitleText;
    private TextView flowSelectView;

    @Override
    protected int getLayoutId() {
        return R.layout.count_activity;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "话费充值", "历史订单");

        gridView = (GridView) findViewById(R.id.gridview_phone);
        phoneNum = getIntent().getStringExtra("phoneNum");
        contactButton = (ImageView) findViewById(R.id.person_list);
        phoneEdit = (EditText) findViewById(R.id.edittext_phone);
        titleText = (TextView) findViewById(R.id.tv_title_content);
        rightTitleText = (TextView) findViewById(R.id.tv_title_right);
        titleText.setTextColor(Color.parseColor("#333333"));
        rightTitleText.setTextColor(Color.parseColor("#666666"));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard as the screen opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        operatorText = (TextView) findViewById(R.id.text_phone);
        flowSelectView = (TextView) findViewById(R.id.tvSelectFlow);
        flowSelectView.setOnClickListener(this);
        operatorText.setText("未知");
        operatorText.setVisibility(View.INVISIBLE);
        localTagText = (TextView) findViewById(R.id.text_phone_local);
        localTagText.setVisibility(View.INVISIBLE);
        contactButton.setOnClickListener(this);
        // For a passed-in number, the raw text, not the stripped one, must be 11 characters and
        // must equal a contact number exactly. A contact saved as "138 0000 0000" therefore does
        // not match "13800000000".
        if (phoneNum != null && !phoneNum.equals("")) {
            phoneEdit.setText(phoneNum);
            // 传入默认号码的情况
            operatorText.setVisibility(View.VISIBLE);
            if (phoneEdit.getText().toString().length() == 11) {
                contactPhones = loadLocalPhones();
                // Each miss hides the tag, and the first match shows it and stops, so the tag ends
                // visible only when some contact number matches.
                for (int i = 0; i < contactPhones.size(); i++) {

                    if (phoneEdit.getText().toString().equals(contactPhones.get(i).toString())) {
                        localTagText.setVisibility(View.VISIBLE);
                        localTagText.setText("本机号码");
                        break;

                    } else {
                        localTagText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                localTagText.setVisibility(View.INVISIBLE);
            }
            updateOperatorText();
        }


        // The face-value list is requested once with fixed arguments, not the typed number; the
        // reply comes back as a DataEvent tagged with getTag().
        FdSetListEngine enjineModel = new FdSetListEngine(getTag(), "http://www.mall.example/shop//interface/increment/do/incrementPackage.jsp");
        enjineModel.addPhoneType("13800000000", 0);
        enjineModel.execute();

        updateOperatorText();
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                Log.i("daozhema--", "执行");
                // This check uses the raw length. Under 11 characters the label reads "(未知)";
                // otherwise the old label stays until updateOperatorText below changes it.
                if (s.length() < 11) {
                    operatorText.setVisibility(View.VISIBLE);
                    operatorText.setText("(未知)");
                } else {
                    operatorText.setVisibility(View.VISIBLE);
                }

                // Like updateOperatorText, this strips spaces and dashes first, so "138 0000 0000"
                // also shows the prices.
                if (stripSeparators(phoneEdit.getText().toString()).length() == 11) {

                    // 显示价格（面值列表加载前没有适配器）
                    if (adapter != null) {
                        adapter.setShowPrice(true);
                    }

                    // The contacts provider is queried again on every edit that reaches 11 digits,
                    // with one phone query per contact.
                    contactPhones = loadLocalPhones();
                    for (int i = 0; i < contactPhones.size(); i++) {

                        if (phoneEdit.getText().toString().equals(contactPhones.get(i).toString())) {
                            localTagText.setVisibility(View.VISIBLE);
                            localTagText.setText("本机号码");
                            break;
                        } else {
                            localTagText.setVisibility(View.INVISIBLE);
                        }
                    }

                } else {
                    if (adapter != null) {
                        adapter.setShowPrice(false);
                    }
                    localTagText.setVisibility(View.INVISIBLE);
                }
                // Changes the label only for a valid number; otherwise the label set or kept above
                // remains.
                updateOperatorText();
            }
        });
    }


    @Override
    protected void loadData() {
    }

    @Override
    protected void onRightClick(View view) {
        ActivityNavigator.getInstance().openHistory(this);
    }

    @Override
    public void onEventMainThread(DataEvent returnData) {
        super.onEventMainThread(returnData);

        if (!returnData.message.equals(getTag())) {
            return;
        }
        switch (returnData.type) {
            case FD_SUCCESS://返回面值列表
                // The same list backs both the adapter and the bounds check in the click handler.
                final List<FDsetModel> faceValues = (List<FDsetModel>) returnData.data;

                // The intent's "faceValue" extra is passed to the adapter along with the list from
                // the reply.
                adapter = new FaceValueAdapter(getApplicationContext(), faceValues, getIntent().getStringExtra("faceValue"));
                gridView.setAdapter(adapter);
                // With a passed-in number, prices show at once; otherwise they appear only after
                // the watcher sees 11 digits.
                if (phoneNum != null && !phoneNum.equals("")) {
                    adapter.setShowPrice(true);
                }
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Validity is checked against the field's text at tap time, so editing the
                        // number after prices show still blocks a bad tap with a toast.
                        if (isValidPhone(phoneEdit.getText().toString()) && position > -1 && position < faceValues.size()) {
                            // 设置选中的position
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            // The number is stored without spaces or dashes. The info line joins
                            // it with the current operator label and the face value, so the label
                            // must be up to date before the tap.
                            countInfo.setPhone(stripSeparators(phoneEdit.getText().toString()));
                            // 0--话费充值
                            countInfo.setType(0);
                            // 内容: 号码   运营商     手机     话费面值
                            countInfo.setInfo(stripSeparators(phoneEdit.getText().toString()) + "   " + operatorText.getText().toString() + "     手机     话费" + faceValues.get(position).getFaceValue());
                            countInfo.setMoney(faceValues.get(position).getPriceStr());
                            countInfo.setId(faceValues.get(position).getId());

                            //界面跳转
                            ActivityNavigator.getInstance().openPop(CountActivity.this, countInfo);
                        } else {
                            showToast("请输入正确的手机号");
                        }

                    }
                });
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvSelectFlow:
                // 流量充值
                ActivityNavigator.getInstance().openCountFlow(this, "", "0", "", "");
                break;
            case R.id.person_list:
                // 去手机通讯录
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 is the one onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null when the picked contact has no phone numbers, which leaves the field
        // untouched.
        String pickedNumber = null;
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        if (data == null)
                            return;
                        Uri uri_number = data.getData();
                        if (uri_number == null)
                            return;
                        Cursor cursor = managedQuery(uri_number, null, null, null, null);
                        // Only the first row of the picked contact is read, giving its id for the
                        // phone query.
                        if (cursor.moveToFirst()) {
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            String havePhone = cursor.getString(cursor
                                    .getColumnIndex("has_phone_number"));
                            String id = cursor.getString(cursor.getColumnIndex("_id"));

                            // has_phone_number is compared as text, so only the value "1" leads to
                            // the phone query.
                            if (Boolean.parseBoolean(havePhone.equalsIgnoreCase("1") ? "true"
                                    : "false")) {
                                // 有手机号码
                                Cursor phones = getContentResolver()
                                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                        + " = " + id, null, null);

                                // 取最后一个号码
                                while (phones.moveToNext()) {
                                    pickedNumber = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Each number found also becomes the activity title, so the
                                    // title ends as the last one.
                                    setTitle(pickedNumber);
                                }
                                phones.close();
                            }
                            if (pickedNumber != null) {
                                // Setting the text fires the text watcher, which updates tags and
                                // prices; the label is then set again below from the stripped
                                // number.
                                phoneEdit.setText(stripSeparators(pickedNumber));
                                // 获取类型
                                byte type = getOperatorType(stripSeparators(pickedNumber));
                                if (type == 1) {

                                    operatorText.setText("(中国移动)");
                                } else if (type == 2) {

                                    operatorText.setText("(中国联通)");
                                } else if (type == 3) {

                                    operatorText.setText("(中国电信)");
                                } else {
                                    operatorText.setText("(未知)");
                                }
                            }
                        }
                        break;
                }
            case RESULT_CANCELED:
                break;
        }
        // 读取联系人失败
        if (resultCode != RESULT_CANCELED && (phoneEdit == null || phoneEdit.getText().toString().equals(""))) {

            showToast("读取手机联系人失败，可能云购已被禁止该权限或手机号为空");
        }
    }

    /**
     * Acts only when the stripped text has 11 characters and passes isValidPhone. For example,
     * "138-0000-0000" strips to "13800000000", whose prefix "138" is looked up; in all other cases
     * the label is left as it is.
     */
    public void updateOperatorText() {

        if (stripSeparators(phoneEdit.getText().toString()).length() == 11 && isValidPhone(phoneEdit.getText().toString())) {

            // 获取类型
            byte type = getOperatorType(stripSeparators(phoneEdit.getText().toString()));
            if (type == 1) {// 移动

                operatorText.setText("(中国移动)");
            } else if (type == 2) {

                operatorText.setText("(中国联通)");
            } else if (type == 3) {

                operatorText.setText("(中国电信)");
            } else {
                operatorText.setText("(未知)");
            }
        }
    }

    /**
     * Accepts any string of 11 digits starting with 1 once spaces and dashes are removed. For
     * example, "138-0000-0000" becomes "13800000000", which qualifies, so it returns true. A
     * null argument throws.
     */
    public static boolean isValidPhone(String str) {
        str = stripSeparators(str);
        return !TextUtils.isEmpty(str) && str.length() == 11 && str.charAt(0) == '1' && TextUtils.isDigitsOnly(str);
    }

    /**
     * Inputs shorter than 3 characters give -1. A 4-character prefix is used only
     * for "1700", and 3 characters otherwise: "17001234567" gives "1700", "13812345678" gives
     * "138". Returns 1, 2, 3 or -1.
     */
    public static byte getOperatorType(String phoneNum) {
        String perfix = "";


        if (phoneNum.length() < 3) {
            return -1;
        }
        if (phoneNum.startsWith("1700")) {//虚拟运营商
            perfix = phoneNum.substring(0, 4);
        } else {
            perfix = phoneNum.substring(0, 3);
        }

        // The lists are tried in the order 1, 2, 3, so a prefix present in more than one list gets
        // the first type.
        if (matchesOperatorPrefix(perfix, 1)) {
            return 1;
        } else if (matchesOperatorPrefix(perfix, 2)) {
            return 2;
        } else if (matchesOperatorPrefix(perfix, 3)) {
            return 3;
        }
        return -1;
    }

    /**
     * Splits the chosen constant on commas and compares each entry with the prefix by exact string
     * equality, so an entry with surrounding spaces never matches. Any op other than 1 to 3
     * returns false.
     */
    private static boolean matchesOperatorPrefix(String perfix, int op) {
        String operator = "";
        switch (op) {
            case 1:
                operator = CarrierConstants.MOBILE_CARRIER;
                break;
            case 2:
                operator = CarrierConstants.UNICOM_CARRIER;
                break;
            case 3:
                operator = CarrierConstants.TELECOM_CARRIER;
                break;
            default:
                return false;
        }
        String[] numbers = operator.split(",");
        boolean matches = false;
        String[] arr$ = numbers;
        int len$ = arr$.length;
        for (int i$ = 0; i$ < len$; i$++) {
            String number = arr$[i$];
            if (number.equals(perfix)) {
                matches = true;
                break;
            }
        }

        return matches;
    }


    /**
     * Removes only ASCII spaces and hyphens. For example, "+86 138 0000 0000" becomes
     * "+8613800000000", which has 14 characters and then fails the 11-character checks. A null
     * argument throws.
     */
    public static String stripSeparators(final String str) {
        // 去掉所有空格
        // 去水平线
        return str.replaceAll(" ", "").replaceAll("-", "");
    }

    /**
     * Gathers every phone number of every contact as stored by the provider, without stripping
     * separators and keeping duplicates, so callers compare raw field text against raw numbers.
     */
    public List<String> loadLocalPhones() {

        List<String> phones = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);
        // A null or empty contacts cursor gives an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            int idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int nameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String id = cursor.getString(idColumnIndex);
                Cursor cursor1 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                int idColumnIndex1 = 0;
                // The column index is looked up only when there are rows; with none, the loop
                // below never reads the default 0.
                if (cursor1.getCount() > 0) {
                    idColumnIndex1 = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                }
                while (cursor1.moveToNext()) {
                    String number = cursor1.getString(idColumnIndex1);
                    phones.add(number);
                }
                cursor1.close();
                Log.i("eee", phones.size() + "");
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return phones;

    }
}
