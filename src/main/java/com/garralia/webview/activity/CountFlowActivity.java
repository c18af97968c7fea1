/*
 * Lets the user type or pick a phone number, shows its carrier and a label when it matches a
 * number stored in the contacts, and builds a data top-up order from a package chosen in a grid.
 * initViews sends FdSetListEngine, and its FD_SUCCESS event reaches onEventMainThread, which fills
 * the grid. Tapping a cell writes phone, type 1, info text, price and id into the shared
 * countInfo. refreshOperator runs on every text change and replaces countInfo once a valid
 * 11-character number is present, so a package has to be picked after the number is final. onClick
 * checks countInfo before opening the order pop-up, and the contacts button returns through
 * onActivityResult with request code 0.
 */
package com.garralia.webview.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.adapter.AmountGridAdapter;
import com.garralia.webview.carrier.CarrierConstants;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.model.FDsetModel;
import com.garralia.webview.net.FdSetListEngine;

import java.util.ArrayList;
import java.util.List;

public class CountFlowActivity extends BaseActivity implements View.OnClickListener {

    private GridView flowGrid;
    private EditText phoneEdit;
    private ImageView contactsButton;
    private TextView operatorText;//运营商名称
    private TextView localPhoneText;//显示本机号码，默认隐藏
    //详情信息
    private TextView flowNumText;//多少流量包
    private TextView priceText;// 价格
    private AmountGridAdapter flowAdapter;
    /**
     * Null until the field first holds exactly 11 characters, then reloaded from the contacts
     * provider on each such check.
     */
    private List<String> contactNumbers = null;
    private TextView shoppingText;
    private String lastPhone = "";//上一次手机号
    // 电话号码
    private   String phoneNum;
    /**
     * Order under construction: refreshOperator replaces it, grid taps fill it, and onClick
     * validates it and passes it to openPop.
     */
    private  CountInfoModel countInfo = new CountInfoModel();//提交订单信息

    @Override
    protected int getLayoutId() {
        return R.layout.countflow_activity;
    }

    @Override
    protected void initViews() {

        setTitleBar(R.drawable.ic_back, "流量充值", "历史订单");


        flowGrid = (GridView) findViewById(R.id.gridview_flow);

       // Optional prefilled number from the launching intent; null or empty skips the prefill
       // branch below.
       phoneNum = getIntent().getStringExtra("phoneNum");
        // 请求流量套餐列表
        FdSetListEngine listEngine = new FdSetListEngine(getTag(), "http://www.shop.example/app//interface/increment/do/incrementPackage.jsp");
        // The package list is requested once here with fixed arguments, so later edits to the
        // field do not request it again.
        listEngine.addPhoneType("13800000000", 1);

        listEngine.execute();


        contactsButton = (ImageView) findViewById(R.id.person_list);

        phoneEdit = (EditText) findViewById(R.id.edittext_phone);

        // 切换软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than shows, so the outcome depends on whether the keyboard is
        // already up.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        operatorText = (TextView) findViewById(R.id.text_phone);

        flowNumText = (TextView) findViewById(R.id.flow_num);
        priceText = (TextView) findViewById(R.id.flow_commend);
        shoppingText = (TextView) findViewById(R.id.flow_shopping);

        operatorText.setText("未知");
        // The carrier label starts hidden and becomes visible in the prefill branch or on the
        // first edit.
        operatorText.setVisibility(View.INVISIBLE);
        localPhoneText = (TextView) findViewById(R.id.text_phone_local);
        localPhoneText.setVisibility(View.INVISIBLE);


        contactsButton.setOnClickListener(this);


        // The prefill runs before the TextWatcher below is attached, so setText here does not
        // trigger it, which is why this branch repeats the same contact check.
        if (phoneNum != null && !phoneNum.equals("")) {

            phoneEdit.setText(phoneNum);

            operatorText.setVisibility(View.VISIBLE);
            // Contacts are compared by exact string equality against the raw field text, so a
            // stored contact number containing spaces or dashes never matches an unspaced entry.
            if (phoneEdit.getText().toString().length() == 11) {
                contactNumbers = loadContactPhones();
                // The loop stops at the first match, and each non-matching entry before it hides
                // the label; an empty contact list leaves the label as it was.
                for (int i = 0; i < contactNumbers.size(); i++) {
                    if (phoneEdit.getText().toString().equals(contactNumbers.get(i).toString())) {
                        localPhoneText.setVisibility(View.VISIBLE);
                        localPhoneText.setText("本机号码");
                        break;
                    } else {
                        localPhoneText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                localPhoneText.setVisibility(View.INVISIBLE);
            }
            refreshOperator();

        }
        refreshOperator();
        // Only afterTextChanged does work, on every edit, including the setText done after a
        // contact is picked.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Under 11 characters the label is reset to unknown; at 11 or more it keeps
                // whatever refreshOperator last wrote, since refreshOperator only rewrites it at
                // exactly 11 normalized characters.
                if (s.length() < 11) {

                    operatorText.setVisibility(View.VISIBLE);
                    operatorText.setText("(未知)");
                } else {

                    operatorText.setVisibility(View.VISIBLE);
                }
                if (phoneEdit.getText().toString().length() == 11) {
                    // Each edit that leaves 11 characters reloads the full contact list, running
                    // one phone query per contact.
                    contactNumbers = loadContactPhones();
                    for (int i = 0; i < contactNumbers.size(); i++) {
                        if (phoneEdit.getText().toString().equals(contactNumbers.get(i).toString())) {
                            localPhoneText.setVisibility(View.VISIBLE);
                            localPhoneText.setText("本机号码");
                            break;
                        } else {
                            localPhoneText.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    localPhoneText.setVisibility(View.INVISIBLE);
                }
                refreshOperator();
            }

        });

        shoppingText.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onRightClick(View v) {
        ActivityNavigator.getInstance().openHistory(this);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Matching on the tag means only responses to this screen's own request are handled.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case FD_SUCCESS:
                    final List<FDsetModel> fdSets = (List<FDsetModel>) event.data;

                    // The faceValue extra from the launching intent goes to the adapter along with
                    // the list.
                    flowAdapter = new AmountGridAdapter(getApplicationContext(), fdSets, getIntent().getStringExtra("faceValue"));
                    flowGrid.setAdapter(flowAdapter);


                    // The listener captures fdSets, so taps index the list delivered with this
                    // event.
                    flowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // A tap counts only if the field holds a valid number after spaces and
                            // dashes are removed; the bounds check guards the fdSets lookups that
                            // follow.
                            if (isValidPhone(phoneEdit.getText().toString()) && position > -1 && position < fdSets.size()) {
                                flowAdapter.setSelectedIndex(position);
                                flowAdapter.notifyDataSetChanged();
                                countInfo.setPhone(normalizePhone(phoneEdit.getText().toString()));
                                countInfo.setType(1);//1流量2话费
                                //运营商+数量
                                countInfo.setInfo(operatorText.getText().toString() + "     手机     流量" + fdSets.get(position).getFaceValue());
                                countInfo.setMoney(fdSets.get(position).getPriceStr());
                                countInfo.setId(fdSets.get(position).getId());


                                flowNumText.setText(fdSets.get(position).getFaceValue() + "流量包");
                                // The displayed price is read back from countInfo, so the screen
                                // and the order carry the same string.
                                priceText.setText(countInfo.getMoney() + "元");
                            } else {
                                showToast("请输入正确的手机号");
                            }

                        }
                    });

                    flowAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 0 reads a contact; the early returns on null data or
        // URI also skip the toast at the end.
        switch (resultCode) {
            // 通讯录
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        if (data == null) {
                            return;
                        }

                        // 获取联系人信息
                        Uri uri = data.getData();
                        if (uri == null) {
                            return;
                        }

                        // managedQuery ties this cursor to the activity lifecycle, so it is not
                        // closed here.
                        Cursor cursor = managedQuery(uri, null, null, null, null);

                        String phone = null;

                        if (cursor.moveToFirst()) {
                            // 获取用户名
                            cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                            // 获得该联系人是否有电话号码
                            String isPhoneNumber = cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            // 获得该联系人的id
                            String contactId = cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));

                            // HAS_PHONE_NUMBER is compared as the string "1"; any other value
                            // skips the phone lookup and leaves phone null.
                            if (Boolean.parseBoolean(isPhoneNumber
                                    .equalsIgnoreCase("1") ? "true" : "false")) {

                                // Every number of the contact is read in turn, each is set as the
                                // activity title, and phone ends up holding the last row's value.
                                Cursor phones = getContentResolver()
                                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                        + " = " + contactId, null, null);
                                // 遍历同名联系人中的所有号码phone
                                while (phones.moveToNext()) {
                                    phone = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

                                    setTitle(phone);
                                }
                                phones.close();// 关闭查询结果的游标
                            }

                            // The number is normalized before display, and this setText fires the
                            // TextWatcher, which reruns the contact match and refreshOperator.
                            if (phone != null) {
                                phoneEdit.setText(normalizePhone(phone));
                                // Anything under 4 normalized characters is forced to -1 because
                                // getOperatorType reads the first four characters.
                                byte operatorType = normalizePhone(phone).length() < 4 ? -1 : CountFlowActivity
                                        .getOperatorType(normalizePhone(phone));

                                if (operatorType == 1) {
                                    operatorText.setText("(中国移动)");
                                } else if (operatorType == 2) {
                                    operatorText.setText("(中国联通)");
                                } else if (operatorType == 3) {
                                    operatorText.setText("(中国电信)");
                                } else {
                                    operatorText.setText("(未知)");
                                }
                            }
                        }

                        break;
                }
                break;
        }
        // This runs after every result except a cancelled pick, so an empty field then brings up
        // this hint.
        if (resultCode != RESULT_CANCELED && (phoneEdit == null || phoneEdit.getText().toString().equals(""))) {
            showToast("读取手机联系人失败，可能本应用已被禁止该权限或手机号为空");
        }


    }


    /**
     * 刷新运营商信息
     */
    public void refreshOperator() {

        // Nothing changes unless the normalized entry is exactly 11 characters, e.g. eleven digits
        // typed as 3-4-4 groups with two spaces normalize to 11.
        if (normalizePhone(phoneEdit.getText().toString()).length() == 11) {
            // A valid number resets the shown package and price and replaces countInfo, which
            // drops any earlier grid choice; an 11-character entry that fails validation keeps the
            // old model.
            if (CountFlowActivity.isValidPhone(phoneEdit.getText().toString())) {


                flowNumText.setText("0流量包");
                priceText.setText("0元");
                countInfo = new CountInfoModel();
                byte operatorType = CountFlowActivity.getOperatorType(normalizePhone(phoneEdit
                        .getText().toString()));
                if (operatorType == 1) {
                    operatorText.setText("(中国移动)");
                } else if (operatorType == 2) {
                    operatorText.setText("(中国联通)");
                } else if (operatorType == 3) {
                    operatorText.setText("(中国电信)");
                } else {
                    operatorText.setText("(未知)");
                }
            }
            // The phone is written in both cases, so an invalid 11-character entry still lands in
            // countInfo, where onClick rejects it.
            countInfo.setPhone(normalizePhone(phoneEdit
                    .getText().toString()));
        }
    }


    /**
     * Returns 1, 2 or 3 for the first carrier list containing the number's prefix, else -1; the
     * caller must pass at least four characters or substring throws
     * StringIndexOutOfBoundsException.
     */
    public static byte getOperatorType(String phone) {
        String before4 = phone.substring(0, 4);
        String before3 = phone.substring(0, 3);
        // When the number starts with "1700", that four-character prefix is matched instead of the
        // first three characters.
        if (before4.equals("1700")) {
            before3 = before4;
        }

        if (matchOperatorPrefix(before3, 1)) {// 中国移动
            return 1;
        } else if (matchOperatorPrefix(before3, 2)) {// 中国联通
            return 2;
        } else if (matchOperatorPrefix(before3, 3)) {// 中国电信
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Splits the comma-separated CarrierConstants list for the type and tests exact equality with
     * the prefix; types other than 1 to 3 return false, and the list is split again on each call.
     */
    private static boolean matchOperatorPrefix(String before3, int type) {

        String[] prefixs = null;

        if (type == 1) {
            prefixs = CarrierConstants.MOBILE_CARRIER.split(",");
        } else if (type == 2) {
            prefixs = CarrierConstants.UNICOM_CARRIER.split(",");
        } else if (type == 3) {
            prefixs = CarrierConstants.TELECOM_CARRIER.split(",");
        } else {
            return false;
        }

        boolean match = false;

        for (String str : prefixs) {
            if (str.equals(before3)) {
                match = true;
                break;
            }
        }

        return match;
    }

    /**
     * Spaces and dashes are stripped first, so they are allowed in the input before
     * StringUtils.isPhoneNumber decides.
     */
    public static boolean isValidPhone(String phone) {
        phone = normalizePhone(phone);

        return StringUtils.isPhoneNumber(phone);
    }

    /**
     * Only spaces and dashes are removed, so other separators such as parentheses remain; a null
     * phone throws NullPointerException.
     */
    public static String normalizePhone(String phone) {

        return phone.replaceAll(" ", "").replaceAll("-", "");
    }

    /**
     * 读取手机联系人
     *
     * @return
     */
    public List<String> loadContactPhones() {

        // Collects every phone number of every contact, unnormalized and possibly repeated, by
        // running one Phone query per contact ID; it returns an empty list when the provider gives
        // a null cursor or no contacts.
        List<String> phones = new ArrayList<String>();

        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cursor != null) {

            if (cursor.getCount() > 0) {
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);

                cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                // 循环遍历
                while (cursor.moveToNext()) {

                    int numberCount;

                    String contactId = cursor.getString(idIndex);// 获取联系人的ID

                    // The column index is DATA1 when the contact has phone rows, and 0 otherwise,
                    // in which case the read loop never runs.
                    Cursor phoneCursor = cr
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                            + contactId, null, null);
                    // 遍历联系人对应的联系人的电话号码
                    numberCount = (phoneCursor.getCount() > 0) ? phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1) : 0;
                    while (phoneCursor.moveToNext()) {
                        phones.add(phoneCursor.getString(numberCount));// 将联系人的电话号码存入phones
                    }
                    phoneCursor.close();

                    Log.i("eee", "" + phones.size());

                }

            }
            cursor.close();
        }
        return phones;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.person_list:
                // 访问通讯录
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 is the value onActivityResult matches to read the picked contact.
                startActivityForResult(intent, 0);
                break;
            case R.id.flow_shopping:
                // The checks read countInfo rather than the field, so the phone must already have
                // been stored by refreshOperator or a grid tap.
                if (!isValidPhone(countInfo.getPhone())) {
                    showToast("请输入正确的手机号");
                } else if (countInfo.getInfo() != null && countInfo.getInfo().equals("")) {
                    showToast("请选择充值流量类型");
                } else {
                    ActivityNavigator.getInstance().openPop(CountFlowActivity.this, countInfo);
                }
                break;

        }
    }


}
