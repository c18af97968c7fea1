/*
 * Edits or adds a delivery address (name, phone, region, detail text, default flag) and submits it
 * through SaveAddressEngine, or deletes an edited one through DeleteAddressEngine. initViews
 * registers for sticky EventBus events, picks the type from the intent and then builds the form,
 * so findViews must run after addressType is set. Region ids come from ClickEvents posted by the
 * region picker, and the name and phone can come from a picked contact through onActivityResult.
 * Save results arrive as DataEvents tagged with this screen's tag. On success the screen posts
 * SAVE_ADDRESS_OF_ORDER with the saved model and closes.
 */
package com.garralia.webview.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.ThrottledClickListener;
import com.garralia.webview.util.ToastUtil;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.net.DeleteAddressEngine;
import com.garralia.webview.net.SaveAddressEngine;

import de.greenrobot.event.EventBus;

public class EditAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Marker annotation on addressType. It has no members and declares no retention, so it does
     * not restrict the values the field can hold.
     */
    public @interface Type {

    }

    /**
     * Intent extra holding TYPE_ADD or TYPE_EDIT. If it is absent or holds any other value, the
     * screen stays in TYPE_ADD.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Boolean extra that findViews reads to choose between the empty add form and the prefilled
     * edit form. findViews reads it straight from the intent's extras, so callers must always
     * supply an extras bundle.
     */
    public static final String KEY_EDIT_ADD = "KEY_EDIT_ADD";
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * Decides only the save button label, because both types post the same event and finish on
     * success.
     */
    private @Type
    int addressType;
    private AddressModel address;
    private TextView areaText;
    private EditText goodsNameEdit;
    private EditText phoneEdit;
    private ImageView deleteIcon;
    private RelativeLayout selectAddressLayout;
    private ImageView defaultAddressIcon;
    private EditText fullAddressEdit;
    private TextView saveButton;
    /**
     * Current state of the default icon. It starts true only when the edited address is stored as
     * default.
     */
    private boolean isDefault;
    private LinearLayout contentLayout;
    /**
     * Province, city and county ids, in that order, sent with every save. They are filled from the
     * edited model or replaced as a whole by a LSAT_CLICK event.
     */
    private String[] areaIds = new String[3];
    /**
     * "1" or "0", matching isDefault. It is sent only once the icon has been tapped.
     */
    private String defaultFlag = "0";
    /**
     * Stays true until the default icon is tapped. While it is true, a save sends the stored
     * default (edit) or "0" (add) instead of defaultFlag.
     */
    private boolean defaultUnchanged = true;
    /**
     * Id delivered by a DataEvent whose message is "id". The delete action refuses the address
     * with this id.
     */
    private String addressId;

    private boolean isEdit = false;//是否是编辑状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initViews() {
        // Unregistering first stops a repeated initViews from registering twice. The sticky
        // registration also delivers the most recent matching event posted before this screen
        // opened, such as the "id" DataEvent.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().registerSticky(this);
        addressType = TYPE_ADD;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(KEY_TYPE)) {
            switch (getIntent().getExtras().getInt(KEY_TYPE)) {
                case TYPE_ADD:
                    addressType = TYPE_ADD;
                    break;
                case TYPE_EDIT:
                    addressType = TYPE_EDIT;
                    break;
            }
        }
        // Listeners are attached only after findViews has assigned every view they use.
        findViews();
        bindListeners();
    }

    @Override
    protected void loadData() {

    }

    private void bindListeners() {
        selectAddressLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultAddressIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        // All three text fields share onTextChanged, so typing in any of them refreshes the save
        // button background and the clear icon.
        fullAddressEdit.addTextChangedListener(this);
        goodsNameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        // addressId stays null unless an "id" event arrived, and in that case no address is
        // blocked here.
        if (TextUtils.equals(addressId, address.id)) {
            ToastUtil.showToast("已选地址不可删除");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = EditAddressActivity.this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_delete, (ViewGroup) EditAddressActivity.this.findViewById(R.id.alertdialog));
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.tv_Position).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // The delete request is started and the screen closes without waiting for the
                // result. The event is posted with no payload instead of a saved model.
                DeleteAddressEngine mDeleteAddressEngine = new DeleteAddressEngine(getTag());
                // The request carries the current user's id and the edited address's id.
                mDeleteAddressEngine.setDeleteAddressParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), address.id);
                mDeleteAddressEngine.execute();
                dialog.dismiss();
                finish();
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SAVE_ADDRESS_OF_ORDER, null, null));
            }
        });
        view.findViewById(R.id.tv_Negative).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Besides looking up the views, this builds the form: add mode leaves it empty, and edit mode
     * fills it from the "model" extra.
     */
    private void findViews() {
        selectAddressLayout = (RelativeLayout) this.findViewById(R.id.rlSelectAddress);
        contentLayout = (LinearLayout) this.findViewById(R.id.llContent);
        defaultAddressIcon = (ImageView) this.findViewById(R.id.ivIsDefAddress);
        fullAddressEdit = (EditText) this.findViewById(R.id.etFullAddress);
        goodsNameEdit = (EditText) this.findViewById(R.id.takeGoodsName);
        phoneEdit = (EditText) this.findViewById(R.id.phoneNum);
        deleteIcon = (ImageView) this.findViewById(R.id.ivDelete);
        saveButton = (TextView) this.findViewById(R.id.tvSave);
        if (addressType == TYPE_EDIT) {
            saveButton.setText("保存并使用");
        }
        areaText = (TextView) this.findViewById(R.id.tvAddArea);
        if(getIntent().getExtras().getBoolean(KEY_EDIT_ADD)){//false代表编辑状态,true代表添加状态
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.add_new_address));
            isEdit = false;
        }else{
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.edit_new_address), "删除");
            isEdit = true;
            address = (AddressModel) getIntent().getExtras().getSerializable("model");
            goodsNameEdit.setText(address.getMemberName());
            phoneEdit.setText(address.getPhone());
            // The stored area text is split on single spaces and needs at least three parts; the
            // first three form the region label. With exactly five parts, the extra two go in
            // front of the detail text. For example, "P C D S T" with detail "No. 5" shows region
            // "P C D" and detail "S T No. 5". With four, or six or more, parts the extras are not
            // shown anywhere.
            String[] temp = address.getAreas().split(" ");
            String result = temp[0];
            result += " " + temp[1];
            result += " " + temp[2];
            areaText.setText(result);
            if (temp.length == 5) {
                String temps = temp[3] + " " + temp[4];
                fullAddressEdit.setText(temps + " " + address.getDetailAddress());
            } else {
                fullAddressEdit.setText(address.getDetailAddress());
            }
            areaIds[0] = address.getProvinceId();
            areaIds[1] = address.getCityId();
            areaIds[2] = address.getCountyId();

            saveButton.setBackgroundResource(R.drawable.login_bg);
            // Any stored value other than 0 or 1 leaves the icon in its layout default and
            // isDefault false.
            if(address.getIsDefault() == 1){
                defaultAddressIcon.setSelected(true);
                isDefault = true;
            }else if(address.getIsDefault() == 0){
                defaultAddressIcon.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                // The clear icon empties only the detail address field, and onTextChanged then
                // hides the icon again.
                fullAddressEdit.getText().clear();
                break;
            case R.id.ivIsDefAddress:
                defaultUnchanged = false;
                // isDefault starts as the edited address's stored default state, or false when
                // adding. Each tap flips it along with the icon and the flag.
                isDefault = !isDefault;
                if (isDefault) {
                    defaultAddressIcon.setSelected(true);
                    defaultFlag = "1";
                } else {
                    defaultAddressIcon.setSelected(false);
                    defaultFlag = "0";
                }
                break;
            case R.id.rlSelectAddress:
                // The picker answers with a LSAT_CLICK ClickEvent, handled below, which sets
                // areaIds and the region label.
                ActivityNavigator.getInstance().openAddSelect(this);
                break;
            case R.id.tvSave:
                // Validation stops at the first rule that fails, in this order: name, phone,
                // region or detail, then a detail length of at most 40 characters.
                if (goodsNameEdit.getText().toString().equals("")) {
                    showToast("姓名不能为空");
                    return;
                }
                // Spaces and hyphens are stripped only for this check; the phone text is sent as
                // typed.
                if (!StringUtils.isPhoneNumber(formatPhone(phoneEdit.getText().toString().trim()))) {
                    showToast("手机号码格式不正确或手机号码不能为空");
                    return;
                } else if(fullAddressEdit.getText().toString().equals("") || areaText.getText().toString().equals("")) {
                    showToast("地区或地址不能为空");
                    return;
                } else if (fullAddressEdit.getText().toString().length() > 40) {
                    showToast("详细地址最多40个字");
                    return;
                } else if (fullAddressEdit.getText().toString().equals("")) {
                    showToast("详细地址不能为空");
                    return;
                }
                // Edits send operation "2" with the model's id, and adds send "1" with an empty
                // id. Both send the same fields in the same order, ending with the default flag.
                if (isEdit) {
                    SaveAddressEngine mEngine = new SaveAddressEngine(this.getTag());
                    // If the icon was never tapped, the stored default is sent again, so a stored
                    // 1 stays 1. Once the icon has been tapped, defaultFlag is sent.
                    if (defaultUnchanged && address.getIsDefault() == 0) {
                        mEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "2", address.getId(),
                                goodsNameEdit.getText().toString(), phoneEdit.getText().toString(), areaIds[0], areaIds[1], areaIds[2], fullAddressEdit.getText().toString(), "0");
                    } else if (defaultUnchanged && address.getIsDefault() == 1) {
                        mEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "2", address.getId(),
                                goodsNameEdit.getText().toString(), phoneEdit.getText().toString(), areaIds[0], areaIds[1], areaIds[2], fullAddressEdit.getText().toString(), "1");
                    } else {
                        mEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "2", address.getId(),
                                goodsNameEdit.getText().toString(), phoneEdit.getText().toString(), areaIds[0], areaIds[1], areaIds[2], fullAddressEdit.getText().toString(), defaultFlag);
                    }
                    mEngine.execute();
                } else {
                    SaveAddressEngine mEngine = new SaveAddressEngine(this.getTag());
                    // A new address whose icon was never tapped is always sent as not default.
                    if (defaultUnchanged) {
                        mEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "1",
                                "", goodsNameEdit.getText().toString(), phoneEdit.getText().toString(), areaIds[0], areaIds[1], areaIds[2], fullAddressEdit.getText().toString(), "0");
                        mEngine.execute();
                    } else {
                        mEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "1",
                                "", goodsNameEdit.getText().toString(), phoneEdit.getText().toString(), areaIds[0], areaIds[1], areaIds[2], fullAddressEdit.getText().toString(), defaultFlag);
                        mEngine.execute();
                    }
                }
                break;
            case R.id.llContent:
                // Opens the system contact picker with request code 0, which onActivityResult
                // matches to fill in the name and phone.
                Intent intentPick = new Intent();
                intentPick.setAction(Intent.ACTION_PICK);
                intentPick.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intentPick, 0);
                break;
            default:
                break;
        }

    }

    // 接收data
    @Override
    public void onEventMainThread(final DataEvent event) {
        // Engines are created with getTag(), so only results of this screen's own requests pass
        // this check.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case UPDATAADDRESS_SUCCESS:
                    if (event.data instanceof AddressModel) {
                        AddressModel mMode = (AddressModel) event.data;
                        // Either type posts the saved model and closes the screen. A failed save
                        // keeps the screen open and shows the server's message.
                        if (mMode.isSuccess) {
                            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                            if (addressType == TYPE_EDIT) {
                                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SAVE_ADDRESS_OF_ORDER, null, event.data));
                                finish();
                            } else if (addressType == TYPE_ADD) {
                                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SAVE_ADDRESS_OF_ORDER, null, event.data));
                                finish();
                            }
                        } else {
                            showToast(mMode.message);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (event.message.equals("id")) {
            // Stored for onRightClick, which refuses to delete the address with this id.
            addressId = (String) event.data;
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case LSAT_CLICK:
                // The array from the event replaces areaIds itself, so it must hold the province,
                // city and county ids at positions 0 to 2.
                areaIds = event.extras;
                AddressModel map = (AddressModel) event.data;
                areaText.setText(map.getProvinceName());
                break;
            default:
                break;
        }
    }

    /**
     * Removes every space and hyphen; for example, "12-34 56" becomes "123456". Both patterns are
     * plain characters in regular expressions, so replaceAll acts like a plain replace here.
     */
    public static String formatPhone(String phone) {
        String regexStr = " ";
        String regexStr1 = "-";
        return phone.replaceAll(regexStr, "").replaceAll(regexStr1, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestCoderesultCode1", requestCode + "---" + resultCode);
        ContentResolver reContentResolverol = this.getContentResolver();
        // -1 is Activity.RESULT_OK. A cancelled pick skips the lookup but still reaches the
        // empty-name check at the end.
        switch (resultCode) {
            case -1:

                switch (requestCode) {
                    case 0:
                        if (data != null) {
                            Uri contactData = data.getData();
                            if (contactData == null) {
                                return;
                            }
                            Cursor cursor = this.managedQuery(contactData, null, null,
                                    null, null);
                            if (cursor.moveToFirst()) {
                                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                String hasPhone = cursor.getString(cursor.getColumnIndex("has_phone_number"));
                                String contactId = cursor.getString(cursor.getColumnIndex("_id"));

                                String phoneNumber = "";
                                // has_phone_number is compared with "1", and the phone rows are
                                // then looked up by contact id.
                                if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
                                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                                    // When the contact has several numbers, the loop keeps the
                                    // last one, and each number is also set as the screen title in
                                    // turn.
                                    while (phones.moveToNext()) {
                                        phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                                        setTitle(phoneNumber);
                                    }
                                    phones.close();
                                }

                                goodsNameEdit.setText(name);
                                if (phoneNumber != null && !phoneNumber.equals("")) {
                                    phoneEdit.setText(formatPhone(phoneNumber));
                                }
                            }
                        } else {
                            return;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Runs after every result that gets this far, so a cancelled pick with an empty name field
        // also shows the failure toast.
        if (goodsNameEdit == null || goodsNameEdit.getText().toString().equals("")) {
            showToast("读取手机联系人失败，可能大愧树已被禁止该权限或手机号为空");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The greyed background is used only when the detail and name are both empty and the phone
        // is not. It changes the look only: the button stays clickable, and onClick does the real
        // validation.
        if (StringUtils.isEmpty(fullAddressEdit.getText().toString().trim()) && StringUtils.isEmpty(goodsNameEdit.getText().toString()) && !StringUtils.isEmpty(phoneEdit.getText().toString()))
            saveButton.setBackgroundResource(R.drawable.login_bg_unenable);
        else
            saveButton.setBackgroundResource(R.drawable.login_bg);

        // The clear icon shows only when the detail field has text other than spaces.
        if (StringUtils.isEmpty(fullAddressEdit.getText().toString().trim()))
            deleteIcon.setVisibility(View.GONE);
        else
            deleteIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
