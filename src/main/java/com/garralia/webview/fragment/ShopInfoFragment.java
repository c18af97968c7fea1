/*
 * Collects a pickup contact's name and phone and a pickup point, then sends them as a ShopModel in
 * a SHOP_CLICK ClickEvent and closes the host activity. The area code given to newInstance is
 * passed to the pickup point picker. The picker's choice returns as a SELECT_SELECT ClickEvent
 * that fills the address text and shopId. Name and phone can also be filled from the system
 * contacts through onActivityResult.
 */
package com.garralia.webview.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.SelectAddressModel;
import com.garralia.webview.model.ShopModel;

import de.greenrobot.event.EventBus;

/*
 * 输入信息
 */
public class ShopInfoFragment extends BaseFragment {
    private TextView contactText, addressText;
    private EditText nameEdit, phoneEdit;
    private RelativeLayout addressLayout;
    private Button submitButton;
    private ShopModel shop;
    /**
     * Empty until a pickup point is chosen. A non-empty value must be numeric, because submit
     * parses it into the shop id.
     */
    private String shopId = "";

    /**
     * The area code is stored under "code" and read back each time the pickup point picker opens.
     */
    public static ShopInfoFragment newInstance(String areaCode) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle args = new Bundle();
        args.putString("code", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initViews(View view) {
        addressText = (TextView) view.findViewById(R.id.tvshopAddress);
        addressLayout = (RelativeLayout) view.findViewById(R.id.rlShopAddress);
        submitButton = (Button) view.findViewById(R.id.but_shop);

        phoneEdit = (EditText) view.findViewById(R.id.editShopPhone);
        nameEdit = (EditText) view.findViewById(R.id.editShopName);

        //打开系统通讯录
        contactText = (TextView) view.findViewById(R.id.tv_num);
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Uses request code 0. onActivityResult checks only the result code, not the
                // request code.
                startActivityForResult(intent, 0);
            }
        });

        //选择自提点
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("code---",""+getArguments().getString("code"));
                ActivityNavigator.getInstance().openConfrimSelect(getActivity(),getArguments().getString("code"));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                shop = new ShopModel();
                shop.setName(name);
                shop.setPhone(phone);
                shop.setAddress(addressText.getText().toString());
                // The shop id is set only after a pickup point has been chosen, so an unset id is
                // left at the model's default.
                if(shopId.length()>0){
                    shop.setId(Integer.parseInt(shopId));
                }

                // Submission needs a chosen address, which means the text no longer reads the
                // "请选择" placeholder, and a non-empty name. The phone is then checked with
                // isValidPhone.
                if (!addressText.getText().toString().equals("请选择")&&!nameEdit.getText().equals("")&&
                        !phoneEdit.getText().equals("")&&!name.equals("")) {
                    if (isValidPhone(phoneEdit.getText().toString())) {
                        // Posts the filled model for whichever screen listens for SHOP_CLICK, then
                        // closes the activity.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SHOP_CLICK, null, shop));
                        getActivity().finish();
                    } else {
                        showToast("手机号码错误");
                    }
                } else {
                    showToast("请填写完整信息");
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onEventMainThread(ClickEvent clickEvent) {
        super.onEventMainThread(clickEvent);
        switch (clickEvent.type) {
            //选择自提点
            case SELECT_SELECT:
                // The event data must be a SelectAddressModel. Its id is kept for the ShopModel
                // built on submit.
                SelectAddressModel addressModel = (SelectAddressModel) clickEvent.data;
                addressText.setText(addressModel.getAddress());
                shopId = addressModel.getId();
                Log.e("自提id-----",shopId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. The contact's id and display name are read first, then its
        // phone rows are queried by that id.
        if (resultCode == -1) {
            ContentResolver reContentResolverol = getActivity().getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);

            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = "";
            // Each phone row overwrites the fields, so the last number listed wins. Separators are
            // removed before the number is shown.
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                nameEdit.setText(name);
                phoneEdit.setText(removePhoneSeparators(phoneNumber));
            }
            phone.close();

        }
    }


    /**
     * 手机号正则
     */
    public static boolean isValidPhone(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // The whole string must be 11 digits: 1, then 3, 5, 7 or 8, then 9 more digits. Example:
        // "13812345678" passes, while "12812345678" and "+8613812345678" fail.
        String str = "[1][3578]\\d{9}";
        return mobiles.matches(str);
    }

    /**
     * 读取手机联系人去空格去-
     */
    public static String removePhoneSeparators(String contactNumber) {
        // Example: "138-1234 5678" becomes "13812345678".
        String contactNum = contactNumber;
        contactNum = contactNumber.replaceAll(" ", "");
        contactNum = contactNum.replaceAll("-", "");
        return contactNum;
    }


}
