/*
 * Base class for the app's screens, fixing the start-up order in onCreate: register on the
 * EventBus, inflate the layout, bind ButterKnife, run initViews, then load data. Subclasses supply
 * getLayoutId, initViews and loadData, and may opt into an offline check and name a content view
 * that is swapped with a no-network layout. Shared helpers cover a title bar that hides every slot
 * given no value, one reusable loading dialog and one toast at a time. A per-instance tag lets
 * subclasses match DataEvents to their own requests and lets onDestroy cancel those requests.
 * Glide image requests are paused and resumed with the screen.
 */
package com.garralia.webview.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garralia.library.BrowserLibrary;
import com.garralia.library.utils.Logger;
import com.garralia.webview.R;
import com.garralia.webview.autolayout.AutoLayoutActivity;
import com.garralia.webview.util.ActivityHelper;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.receiver.ConnectivityChangeReceiver;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

/**
 * 类描述：所有Activity的基类
 */

public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * Created with getClass(), so log output is labelled with the concrete subclass rather than
     * BaseActivity.
     */
    protected Logger logger = new Logger(getClass());

    /**
     * 获取当前Activity布局文件的id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图操作,如setTitleBar,findViewById等
     */
    protected abstract void initViews();

    /**
     * 0.当前Activity是否需要监听网络
     */
    protected boolean needsNetworkCheck() {
        // With the default false, onCreate calls loadData straight away, whatever the connection
        // state.
        return false;
    }

    /**
     * 0.获取内容View的id
     */
    @IdRes
    protected int getContentId() {
        // With the default 0, every use of contentView below first checks it for null.
        return 0;
    }

    /**
     * 1.加载服务器数据
     */
    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        // Registers before initViews and loadData start any request, so the resulting events have
        // a receiver; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout, and it must precede initViews so bound fields are ready there.
        ButterKnife.bind(this);
        initViews();

        // Looked up after initViews, so the id returned by getContentId refers to the inflated
        // layout.
        contentView = findViewById(getContentId());

        // 只有无网络布局和重新加载按钮都存在时才处理网络状态
        boolean networkChecker = false;
        if (needsNetworkCheck()) {
            noNetworkLayout = findViewById(R.id.layNoNetwork);
            if (noNetworkLayout != null) {
                View retry = findViewById(R.id.tvReload);
                if (retry != null) {
                    networkChecker = true;
                    // The reload button only acts while connected; a click while offline leaves
                    // the no-network layout showing and loads nothing.
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A static flag on ConnectivityChangeReceiver, read at click time
                            // rather than when the listener is set.
                            if (ConnectivityChangeReceiver.isConnected) {//有网络
                                if (contentView != null) {
                                    contentView.setVisibility(View.VISIBLE);
                                }

                                noNetworkLayout.setVisibility(View.GONE);
                                loadData();
                            }
                        }
                    });
                }
            }
        }

        // Example: a subclass that opts in, has both views and starts offline gets its content
        // hidden and the no-network layout shown, and loadData waits for a reload click while
        // connected. Without the checker, loadData always runs once here.
        if (networkChecker) {
            if (ConnectivityChangeReceiver.isConnected) {//有网络
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }

                noNetworkLayout.setVisibility(View.GONE);
                loadData();
            } else {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Forces the content visible in case the layout declares it hidden, since no offline
            // layout will take its place.
            if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
            }

            loadData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    // 设置标题中间文字
    protected void setCenterTitle(String centerTitle) {
        // Passing 0 and null for both sides hides every side slot and leaves only the centre text.
        updateTitleBar(0, null, centerTitle, null, 0);
    }

    // 设置标题左侧图片、中间文字
    protected void setTitleBar(@DrawableRes int leftDrawableRes, String centerTitle) {
        updateTitleBar(leftDrawableRes, null, centerTitle, null, 0);
    }

    // 设置标题左侧图片、中间文字、右侧文字
    protected void setTitleBar(@DrawableRes int leftDrawableRes, String centerTitle, String rightTitle) {
        updateTitleBar(leftDrawableRes, null, centerTitle, rightTitle, 0);
    }

    // 设置标题左侧图片、中间文字、右侧图片
    protected void setTitleBar(@DrawableRes int leftDrawableRes, String centerTitle, @DrawableRes int rightDrawableRes) {
        updateTitleBar(leftDrawableRes, null, centerTitle, null, rightDrawableRes);
    }

    // 设置标题左中右文字
    protected void setTitleBarAll(String leftTitle, String centerTitle, String rightTitle) {
        updateTitleBar(0, leftTitle, centerTitle, rightTitle, 0);
    }

    /**
     * Each slot is looked up by id and skipped when the layout lacks it. A 0 drawable or a null
     * text hides its slot, while an empty string still shows one. Example: setTitleBar(ic_back,
     * "X", "") shows the back image and "X", plus an empty right text whose clicks still reach
     * onRightClick.
     */
    protected void updateTitleBar(@DrawableRes int leftDrawableRes, String leftTitle, String centerTitle, String rightTitle,
                                  @DrawableRes int rightDrawableRes) {
        ImageView titleLeftImg = (ImageView) findViewById(R.id.iv_title_left);
        ImageView titleRightImg = (ImageView) findViewById(R.id.iv_title_right);
        TextView titleLeftText = (TextView) findViewById(R.id.tv_title_left);
        TextView titleCenterText = (TextView) findViewById(R.id.tv_title_content);
        TextView titleRightText = (TextView) findViewById(R.id.tv_title_right);

        if (titleLeftImg != null) {
            if (leftDrawableRes == 0) {
                titleLeftImg.setVisibility(View.GONE);
            } else {
                titleLeftImg.setVisibility(View.VISIBLE);
                titleLeftImg.setImageResource(leftDrawableRes);
                // The left image and the left text share onBackClick, and the right image and the
                // right text share onRightClick, so subclasses override one method per side.
                titleLeftImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick(v);
                    }
                });
            }
        }

        if (titleRightImg != null) {
            if (rightDrawableRes == 0) {
                titleRightImg.setVisibility(View.GONE);
            } else {
                titleRightImg.setVisibility(View.VISIBLE);
                titleRightImg.setImageResource(rightDrawableRes);
                titleRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRightClick(v);
                    }
                });
            }
        }

        if (titleLeftText != null) {
            if (leftTitle == null) {
                titleLeftText.setVisibility(View.GONE);
            } else {
                titleLeftText.setVisibility(View.VISIBLE);
                titleLeftText.setText(leftTitle);
                titleLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick(v);
                    }
                });
            }
        }

        if (titleCenterText != null) {
            if (centerTitle == null) {
                titleCenterText.setVisibility(View.GONE);
            } else {
                titleCenterText.setVisibility(View.VISIBLE);
                titleCenterText.setText(centerTitle);
            }
        }

        if (titleRightText != null) {
            if (rightTitle == null) {
                titleRightText.setVisibility(View.GONE);
            } else {
                titleRightText.setVisibility(View.VISIBLE);
                titleRightText.setText(rightTitle);
                titleRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRightClick(v);
                    }
                });
            }
        }
    }

    protected void onBackClick(View v) {
        // The default back action closes the screen; finish below also turns off the exit
        // animation.
        finish();
    }

    /**
     * Does nothing by default; subclasses that show a right title or image override it.
     */
    protected void onRightClick(View v) {
    }

    /**
     * The loading dialog and its text are created together, on first use in showLoading, and then
     * reused.
     */
    private Dialog loadingDialog;
    private TextView loadingText;

    /**
     * Set only when needsNetworkCheck is true; otherwise it stays null and is never touched.
     */
    private View noNetworkLayout;
    private View contentView;

    /**
     * 接收CheckedEvent事件，默认不处理
     *
     * @param event 事件
     */
    public void onEventMainThread(CheckedEvent event) {

    }

    /**
     * 接收服务器回调的数据事件，默认不处理
     *
     * @param event 事件
     */
    public void onEventMainThread(DataEvent event) {

    }

    /**
     * 处理全局事件
     */
    public void onEventMainThread(ClickEvent clickEvent) {

    }

    /**
     * Holds at most one toast so that a new message replaces the one on screen instead of queueing
     * behind it.
     */
    Toast toast = null;

    public void showToast(String content) {
        // cancelToast clears the field, so the null check always passes and each call builds a new
        // long toast with the given content.
        cancelToast();
        if (toast == null) {
            toast = Toast.makeText(this,content,  Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * 显示加载框
     */
    public void showLoading(final String msg) {
        // Posted to the UI thread so background callers can use it. A null msg hides the text
        // line, and show is skipped when the dialog is already up, so repeated calls only update
        // the text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.loadingDialog == null || BaseActivity.this.loadingText == null) {
                    View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_loading, null);
                    BaseActivity.this.loadingText = (TextView) view.findViewById(R.id.tv_content);
                    BaseActivity.this.loadingDialog = new Dialog(BaseActivity.this, R.style.dialog_transparent);
                    BaseActivity.this.loadingDialog.setContentView(view);
                }

                if (msg == null) {
                    BaseActivity.this.loadingText.setVisibility(View.GONE);
                } else {
                    BaseActivity.this.loadingText.setVisibility(View.VISIBLE);
                    BaseActivity.this.loadingText.setText(msg);
                }

                if (!BaseActivity.this.loadingDialog.isShowing()) {
                    BaseActivity.this.loadingDialog.show();
                }
            }
        });
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Also posted to the UI thread, and it does nothing when the dialog was never created or
        // is already hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.loadingDialog != null && BaseActivity.this.loadingDialog.isShowing()) {
                    BaseActivity.this.loadingDialog.dismiss();
                }
            }
        });
    }

    // 请求数据TAG
    private String tag = null;

    protected String getTag() {
        // Built once and then returned unchanged, so the tag given to a request in loadData equals
        // the one compared in onEventMainThread.
        if (tag == null) {
            // Built from this instance's hash, so results and cancellation are matched per screen.
            tag = getClass().getName() + "-" + hashCode();
        }
        return tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Image loads started through Glide for this screen run only while it is in the
        // foreground; onPause pauses them again.
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
        // Cancelling here keeps a long toast from staying on screen after the user leaves.
        cancelToast();
    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish, so closing the screen plays no exit animation.
        overridePendingTransition(0, 0);
        cancelToast();

    }

    @Override
    protected void onDestroy() {
        // Cancels requests started with this screen's tag and then unregisters, so this instance
        // receives no further events.
        BrowserLibrary.getInstance().cancel(getTag());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        cancelToast();

    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast=null;
        }
    }
}
