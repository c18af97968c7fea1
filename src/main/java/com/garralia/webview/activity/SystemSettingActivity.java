/*
 * Settings screen whose rows (message, cache, about, feedback) and logout button all report to one
 * onClick switch keyed by view id. findViews must run before setListeners, because setListeners
 * uses the fields that findViews assigns. Cache cleaning opens a custom dialog whose two buttons
 * also use this activity as listener, so their ids are handled in the same switch. Logout asks for
 * confirmation, signs the user out, sends a cart-count query, opens login and finishes. The
 * query's reply arrives as a DataEvent matched by this screen's tag and is re-posted as an ADD_NUM
 * ClickEvent.
 */
package com.garralia.webview.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.AppInfoUtils;
import com.garralia.webview.util.CacheUtils;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.ShopCartNumEngine;

import de.greenrobot.event.EventBus;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout acceptMessageLayout;

    private RelativeLayout cleanCacheLayout;

    private RelativeLayout aboutLayout;

    private RelativeLayout feedbackLayout;

    private TextView exitButton;

    private TextView cacheText;

    private TextView negativeButton;//弹窗中的取消按钮

    private TextView positiveButton;//弹窗中的确定按钮

    private TextView tipText;//弹窗中的提示文字

    private Dialog cleanCacheDialog;//清理缓存的弹窗

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.system_setting), null);
        // Order matters: setListeners calls methods on the views that findViews looks up.
        findViews();
        setListeners();
    }

    @Override
    protected void loadData() {

    }

    private void setListeners() {

        acceptMessageLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    private void findViews() {

        acceptMessageLayout = (RelativeLayout) findViewById(R.id.acceptMessage);
        cleanCacheLayout = (RelativeLayout) findViewById(R.id.cleanCache);
        aboutLayout = (RelativeLayout) findViewById(R.id.settingAbout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.helpFeedback);
        exitButton = (TextView) findViewById(R.id.exitAccount);
        cacheText = (TextView) findViewById(R.id.tvCache);
        //显示当前程序的缓存信息
        cacheText.setText(CacheUtils.formatSize(CacheUtils.getCacheSize(this)));
        ((TextView) findViewById(R.id.tvVersionName)).setText(AppInfoUtils.getVersionName(this));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.settingAbout:
                //关于界面
                ActivityNavigator.getInstance().openAbout(this);
                break;
            case R.id.exitAccount:
                new AlertDialog.Builder(this)
                        .setMessage("确定退出登录吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // With no logged-in user, only a toast is shown: no logout, report
                                // or navigation takes place.
                                if (UserManager.getInstance().getUser() == null) {

                                    showToast("您还没有登录");

                                } else {

                                    // logout runs before reportLogout, so the branch reportLogout
                                    // takes depends on what getUser returns after logout.
                                    UserManager.getInstance().logout();
                                    reportLogout();
                                    ActivityNavigator.getInstance().openLogin(SystemSettingActivity.this);
                                    finish();
                                    dialog.dismiss();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        })
                        .show();
                break;
            case R.id.helpFeedback:
                // 帮助反馈
                ActivityNavigator.getInstance().openHelpFeedback(this);
                break;

            case R.id.cleanCache:
                showCleanCacheDialog();
                break;
            // The two dialog ids reach this switch because showCleanCacheDialog sets this activity
            // as their listener, so cleanCacheDialog is already assigned when these cases run.
            case R.id.tvPosition://清理确定按钮
                //清除缓存 并更新显示的缓存大小
                CacheUtils.clearAppData(this);
                CacheUtils.clearCache(this);
                cacheText.setText(CacheUtils.formatSize(CacheUtils.getCacheSize(this)));
                cleanCacheDialog.dismiss();
                break;
            case R.id.tvNeigative://取消按钮
                cleanCacheDialog.dismiss();
                break;
            default:
                break;
        }
    }

    //退出登录时上报userId
    public void reportLogout() {
        // Sends either the user id as a string with an empty device id, or an empty user id with
        // the device id when no user is present.
        UserModel loginModel = UserManager.getInstance().getUser();
        // The engine is built with this screen's tag so its reply can be told apart in
        // onEventMainThread.
        ShopCartNumEngine numEngine = new ShopCartNumEngine(getTag());//查询购物车数量
        if (loginModel != null) {
            numEngine.setParams(loginModel.getDhsUserId() + "", "");
        } else {
            numEngine.setParams("", UserManager.getInstance().getDeviceId());//无用户
        }
        numEngine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only replies whose message equals this screen's tag are handled, which filters out
        // events meant for other screens.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case SHOPNUM_SUCCESS:
                    String num = (String) event.data;
                    // Forwards the count string unchanged as the data of an ADD_NUM event.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, num));
                    break;
            }
        }
    }

    /**
     * Descripition:显示清理缓存弹窗
     */
    private void showCleanCacheDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_search, null);
        // Each call builds a new dialog and overwrites the dialog and button fields, so they
        // always refer to the most recent dialog.
        cleanCacheDialog = new android.app.AlertDialog.Builder(this).create();
        // show() comes first because an AlertDialog builds its own content on the first show;
        // setting the window content after that replaces it with dialogView.
        cleanCacheDialog.show();
        cleanCacheDialog.getWindow().setContentView(dialogView);
        cleanCacheDialog.setCanceledOnTouchOutside(true);
        negativeButton = (TextView) dialogView.findViewById(R.id.tvNeigative);
        positiveButton = (TextView) dialogView.findViewById(R.id.tvPosition);
        tipText = (TextView) dialogView.findViewById(R.id.tvTip);
        tipText.setText(getResources().getString(R.string.sure_clean_cache));
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }
}
