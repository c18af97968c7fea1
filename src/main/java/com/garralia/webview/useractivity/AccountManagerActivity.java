/*
 * Shows the logged-in user's profile and edits the birthday and avatar on this screen, while
 * nickname, sex, security, address and binding changes open other screens through
 * ActivityNavigator. For the birthday, the date picker hands the chosen date to saveBirthday,
 * which sends an update request. For the avatar, the picker result goes to uploadAvatar, which
 * uploads the file and then sends an update with the server path. Both requests carry getTag(),
 * and the DataEvent handler uses headChanged to tell which one succeeded before saving the result
 * into the user held by UserManager. ClickEvents posted by the nickname and sex screens refresh
 * the matching labels here.
 */
package com.garralia.webview.useractivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.picture.PictureSelector;
import com.garralia.library.utils.DateFormatUtil;
import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.FileUploader;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.UpdateUserInfoEngine;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    // 账户安全
    private RelativeLayout accountSafeLayout;
    // 修改用户名
    private RelativeLayout userNameLayout;
    // 修改性别
    private RelativeLayout sexLayout;
    // 修改头像
    private RelativeLayout headLayout;
    // 修改生日
    private RelativeLayout birthdayLayout;
    // 收货地址
    private RelativeLayout addressLayout;
    // 账号绑定
    private RelativeLayout bindLayout;
    // 用户名
    private TextView userNameText;
    // 用户性别
    private TextView genderText;
    // 生日
    private TextView birthdayText;
    // 用户类型
    private TextView userTypeText;
    // 头像
    private ImageView headImage;
    // 昵称
    private TextView nickNameText;
    /**
     * Snapshot of the stored user, taken in initViews and taken again on each successful update so
     * that edits saved by other screens are kept.
     */
    private UserModel user;
    /**
     * Date parts shared by the birthday click handler, which seeds them with today, and the picker
     * listener, which overwrites them with the chosen date; month is zero-based as Calendar and
     * DatePicker use it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Birthday text shown after a successful save, in year-month-day form without zero padding,
     * such as 1990-3-5.
     */
    private String birthdayString;
    /**
     * Holds the local file path from the picture picker first, then the server's relativePath once
     * the upload succeeds; the success handler builds the avatar address from the later value.
     */
    private String relativePath = "";

    /**
     * Set only after an avatar update request is sent, so the next success event is read as the
     * avatar update rather than the birthday update; it is cleared when that event is handled.
     */
    private boolean headChanged = false;
    /**
     * Parsed birthday whose epoch milliseconds are both sent to the server and stored in the user.
     */
    private Date birthDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.account_manager), null);

        bindViews();
        setClickListeners();
        // Must follow bindViews, because the labels filled below are the fields it assigns.
        user = UserManager.getInstance().getUser();

        userNameText.setText(user.getUserName());
        // The stored birthday is a string of epoch milliseconds; Long.parseLong turns it into a
        // number that formatDate renders as yyyy-MM-dd.
        String date = DateFormatUtil.formatDate(Long.parseLong(user.getBirthday()), "yyyy-MM-dd");
        birthdayText.setText(date);
        if (user.getHeadImg() != null) {
            Glide.with(this).load(user.getHeadImg()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).bitmapTransform(new CropCircleTransformation(this)).crossFade().into(headImage);
        }

        // Gender codes: 1 shows 男, 2 shows 女, and any other value, including 0, shows 保密, the same
        // codes ReviseSexActivity sends.
        if (user.getGender() == 1) {
            genderText.setText("男");
        } else if (user.getGender() == 2) {
            genderText.setText("女");
        } else {
            genderText.setText("保密");
        }

        nickNameText.setText(user.getNickName());
        // A type of 1 shows 普通用户; every other value shows 超级用户.
        if (user.getType() == 1) {
            userTypeText.setText("普通用户");
        } else {
            userTypeText.setText("超级用户");
        }
    }

    @Override
    protected void loadData() {
    }

    private void setClickListeners() {
        accountSafeLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
    }

    private void bindViews() {
        accountSafeLayout = (RelativeLayout) findViewById(R.id.accountSafe);
        userNameLayout = (RelativeLayout) findViewById(R.id.rlUserName);
        sexLayout = (RelativeLayout) findViewById(R.id.rlSex);
        headLayout = (RelativeLayout) findViewById(R.id.rlHead);
        addressLayout = (RelativeLayout) findViewById(R.id.takeGoodsAddress);
        bindLayout = (RelativeLayout) findViewById(R.id.accountBind);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        genderText = (TextView) findViewById(R.id.tvGender);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rlBirthday);
        birthdayText = (TextView) findViewById(R.id.tvBirthday);
        headImage = (ImageView) findViewById(R.id.ivUser);
        userTypeText = (TextView) findViewById(R.id.tvUserBody);
        nickNameText = (TextView) findViewById(R.id.tvNickName);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only responses from engines created with this activity's tag are handled, so update
        // results meant for other screens are ignored.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case CHANGEINFO_SUCCESS:
                    // The nickname and sex screens save their changes to the stored user; start
                    // from it so this save keeps them.
                    user = UserManager.getInstance().getUser();
                    if (headChanged) {
                        headChanged = false;
                        // The avatar address is a fixed server prefix joined to the relativePath
                        // returned by the upload, and the same string is saved into the user.
                        Glide.with(this).load("http://203.0.113.10:8080/" + relativePath).placeholder(R.drawable.user_head_mg).error(R.drawable.user_head_mg).bitmapTransform(new CropCircleTransformation(this)).crossFade().into(headImage);
                        user.setHeadImg("http://203.0.113.10:8080/" + relativePath);
                        UserManager.getInstance().setUser(user);
                        // Passes the new relativePath to any subscriber listening for HEADIMG_ICON
                        // so that other views can refresh the avatar.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.HEADIMG_ICON, null, relativePath));
                    } else {
                        // Reached for the birthday update, the only other request this screen
                        // sends; birthdayString and birthDate were filled in saveBirthday before
                        // that request went out.
                        birthdayText.setText(birthdayString);
                        user.setBirthday(String.valueOf(birthDate.getTime()));
                        UserManager.getInstance().setUser(user);
                    }
                    break;
                case CHANDEINFO_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        // Receives the events that ReviseNameActivity and ReviseSexActivity post after a
        // successful save; event.data already holds the text to display.
        switch (event.type) {
            case CHANGE_USER_NAME:
                nickNameText.setText(event.data.toString());
                break;

            case CHANGE_SEX:
                Log.e("aaa", (String) event.data);
                genderText.setText(event.data.toString());
                break;
        }
    }

    /**
     * Invoked when the user confirms a date in the dialog opened from the birthday row.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            AccountManagerActivity.this.year = year;
            month = monthOfYear;
            day = dayOfMonth;

            saveBirthday();

        }

        private void saveBirthday() {
            // DatePicker months start at 0, so one is added; picking 5 March 1990 arrives as
            // monthOfYear 2 and becomes "1990-3-5", which the yyyy-MM-dd pattern still parses.
            birthdayString = year + "-" + (month + 1) + "-" + day;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthDate = sdf.parse(birthdayString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            UpdateUserInfoEngine engine = new UpdateUserInfoEngine(getTag(), "http://www.mall.example/shop//interface/member/do/updateUserMess.jsp");
            // Judging by the calls in this file and the revise screens, the third argument picks
            // the field to update (1 avatar, 2 nickname, 3 gender, 4 birthday); the other slots
            // get empty strings, or -1 for gender.
            engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 4, "", "", -1, String.valueOf(birthDate.getTime()));
            engine.execute();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code expected back from the PictureSelector started by the avatar row;
                // the result carries the chosen image's path under IMAGE_PATH.
                case 16154:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("IMAGE_PATH")) {
                        relativePath = data.getExtras().getString("IMAGE_PATH", "");
                        if (relativePath != null && relativePath.length() > 0) {
                            File file = new File(relativePath);
                            uploadAvatar(file);
                        }
                    }
                    break;
            }
        }
    }

    // 上传得到头像的URL
    public void uploadAvatar(File avatar) {
        String encodeFileName = null;
        try {
            // The file name is percent-encoded as UTF-8 because it goes into the query string as
            // originalName.
            encodeFileName = URLEncoder.encode(avatar.getName(), "UTF-8");
            Log.e("L",encodeFileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String url = "http://www.mall.example/shop//component/upload/uploadify" + "?originalName=" + encodeFileName +
                "&remoteCallbackClass=" + "com.up72.component.upload.callback.UploadCallbackImpl";
        // The file is posted under the form field name Filedata, and the callback receives the
        // server's reply as an object whose toString() is parsed as JSON.
        FileUploader.upload(avatar, url, "Filedata", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG", result + "");
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    JSONObject data = obj.optJSONObject("data");
                    // A reply without a data object ends the flow here: no profile update is sent,
                    // so the avatar on screen stays as it was.
                    if (data == null) {
                        logger.debug("fail");
                        return;
                    }
                    relativePath = data.optString("relativePath");
                    UpdateUserInfoEngine engine = new UpdateUserInfoEngine(getTag(), "http://www.mall.example/shop//interface/member/do/updateUserMess.jsp");
                    engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 1, relativePath, "", -1, "");
                    engine.execute();
                    // Set after the update request is sent; the DataEvent handler reads it to
                    // treat the next success as the avatar change.
                    headChanged = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                logger.debug("fail");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 账户安全
            case R.id.accountSafe:
                ActivityNavigator.getInstance().openAccountSafe(AccountManagerActivity.this);
                break;

            // 修改用户名
            case R.id.rlUserName:
                ActivityNavigator.getInstance().openReviseName(this);
                break;

            // 修改性别
            case R.id.rlSex:
                ActivityNavigator.getInstance().openReviseSex(this);
                break;

            // 修改头像
            case R.id.rlHead:
                PictureSelector.with(this)
                        .showCamera()
                        .enableCrop()
                        .start();
                break;

            // 修改生日
            case R.id.rlBirthday:
                // Seeds the picker with today's date; the fields assigned here are overwritten by
                // onDateSet when the user confirms.
                Calendar c = Calendar.getInstance(Locale.CHINA);
                Date mydate = new Date(); // 获取当前日期Date对象
                c.setTime(mydate); // 为Calendar对象设置时间为当前日期
                year = c.get(Calendar.YEAR); // 获取Calendar对象中的年
                month = c.get(Calendar.MONTH); // 获取Calendar对象中的月
                day = c.get(Calendar.DAY_OF_MONTH); // 获取这个月的第几天
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.Dialog, dateSetListener, year, month, day);
                dialog.show();
                break;

            // 收货地址
            case R.id.takeGoodsAddress:
                ActivityNavigator.getInstance().openAddressManager(AccountManagerActivity.this);
                break;

            // 账号绑定
            case R.id.accountBind:
                ActivityNavigator.getInstance().openAccountBind(AccountManagerActivity.this);
                break;
        }

    }
}
