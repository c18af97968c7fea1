/*
 * Base class for the app's support-library fragments that fixes the lifecycle order: onCreateView
 * inflates getLayoutId(), and onViewCreated calls initViews and then either calls loadData or
 * shows a no-network layer. onCreate and onDestroy register and unregister the fragment with the
 * default EventBus. Subclasses receive results through the onEventMainThread overloads and filter
 * them by getCacheKey(), the same key they pass to their request engines and whose library cache
 * is cleared on destroy. Toast and loading helpers delegate to the host when it is a BaseActivity
 * and fall back to local widgets otherwise. Glide requests follow onResume and onPause.
 */
package com.garralia.webview.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.BrowserLibrary;
import com.garralia.library.utils.Logger;
import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.receiver.ConnectivityChangeReceiver;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {

    protected Logger logger = new Logger(this.getClass());

    /**
     * 设置布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图组件
     */
    protected abstract void initViews(View view);

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 默认为false
     * true时 如果无网络 显示无网络层(layNoNetwork)并隐藏内容部分
     * false时 不隐藏内容部分
     */
    protected boolean usesNetworkLayout() {
        // A subclass returning true must also have layNoNetwork and tvReload in its layout; if
        // either is missing, onViewCreated falls back to loading at once.
        return false;
    }

    /**
     * @return 内容布局id，无网络时隐藏该内容，显示无网络层
     */
    @IdRes
    protected int getContentId() {
        // The default 0 is passed to findViewById as is; every use of contentLayout is
        // null-checked, so a missing content view is simply skipped.
        return 0;
    }

    private View contentLayout; // 内容布局
    private View noNetworkLayout; // 无网络提示层

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews runs first so the subclass's views and listeners exist before loadData can be
        // called further down.
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图组件
        initViews(view);

        // 获取内容布局
        contentLayout = view.findViewById(getContentId());

        // Becomes true only when the subclass opts in and both the no-network layer and its reload
        // button are found.
        boolean hasNetworkLayout = false;
        if (usesNetworkLayout()) {
            // 使用了网络提示层的控件
            noNetworkLayout = view.findViewById(R.id.layNoNetwork);
            if (noNetworkLayout != null) {
                View tvReload = view.findViewById(R.id.tvReload);
                if (tvReload != null) {
                    hasNetworkLayout = true;
                    tvReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap while the static isConnected flag is still false does nothing;
                            // once connected, it restores the content and loads again.
                            if (ConnectivityChangeReceiver.isConnected) {
                                if (contentLayout != null) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                                noNetworkLayout.setVisibility(View.GONE);
                                loadData();
                            }
                        }
                    });
                }
            }
        }
        if (hasNetworkLayout) {
            // Connected: content shown, layer hidden and data loaded now; offline: content hidden,
            // layer shown and no request made until a reload tap succeeds.
            if (ConnectivityChangeReceiver.isConnected) {
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                noNetworkLayout.setVisibility(View.GONE);
                loadData();
            } else {
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a usable layer, data always loads whatever the connection state, and a
            // hidden content view is made visible first.
            if (contentLayout != null && contentLayout.getVisibility() !=
                    View.VISIBLE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    protected void setTitle(String title) {
        // Passes zero icons and null side texts, so only the centre text stays visible.
        setTitleBar(0, null, title, null, 0);
    }

    protected void setTitleBar(int leftIcon, String centerText) {
        setTitleBar(leftIcon, null, centerText, null, 0);
    }

    protected void setTitleBar(int leftIcon, String centerText, String rightText) {
        setTitleBar(leftIcon, null, centerText, rightText, 0);
    }

    protected void setTitleBar(int leftIcon, String centerText, int rightIcon) {
        setTitleBar(leftIcon, null, centerText, null, rightIcon);
    }

    protected void setTitleBar(String leftText, String centerText, String rightText) {
        setTitleBar(0, leftText, centerText, rightText, 0);
    }

    /**
     * A zero icon or null text hides its view; the left icon and left text both call onLeftClick,
     * and the right icon and right text both call onRightClick.
     */
    protected void setTitleBar(int leftIcon, String leftText, String centerText, String rightText, int rightIcon) {
        View contentView = getView();
        // getView() is null before onCreateView returns and after the view is destroyed, and then
        // the call does nothing; otherwise all five title views must exist in the layout, as they
        // are used without null checks.
        if (contentView != null) {
            ImageView ivTitleLeft = (ImageView) contentView.findViewById(R.id.iv_title_left);
            ImageView ivTitleRight = (ImageView) contentView.findViewById(R.id.iv_title_right);
            TextView tvTitleLeft = (TextView) contentView.findViewById(R.id.tv_title_left);
            TextView tvTitleContent = (TextView) contentView.findViewById(R.id.tv_title_content);
            TextView tvTitleRight = (TextView) contentView.findViewById(R.id.tv_title_right);

            if (leftIcon == 0) {
                ivTitleLeft.setVisibility(View.GONE);
            } else {
                ivTitleLeft.setVisibility(View.VISIBLE);
                ivTitleLeft.setImageResource(leftIcon);
                ivTitleLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLeftClick(view);
                    }
                });
            }

            if (rightIcon == 0) {
                ivTitleRight.setVisibility(View.GONE);
            } else {
                ivTitleRight.setVisibility(View.VISIBLE);
                ivTitleRight.setImageResource(rightIcon);
                ivTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightClick(view);
                    }
                });
            }

            if (leftText == null) {
                tvTitleLeft.setVisibility(View.GONE);
            } else {
                tvTitleLeft.setVisibility(View.VISIBLE);
                tvTitleLeft.setText(leftText);
                tvTitleLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLeftClick(view);
                    }
                });
            }

            if (centerText == null) {
                tvTitleContent.setVisibility(View.GONE);
            } else {
                tvTitleContent.setVisibility(View.VISIBLE);
                tvTitleContent.setText(centerText);
            }

            if (rightText == null) {
                tvTitleRight.setVisibility(View.GONE);
            } else {
                tvTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setText(rightText);
                tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightClick(view);
                    }
                });
            }
        }
    }

    /**
     * Empty hooks for subclasses, reached only through the listeners that setTitleBar installs.
     */
    protected void onLeftClick(View view) {

    }

    protected void onRightClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving for as long as
        // the instance lives, even while its view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    private void onInit() {

    }

    /**
     * 用于保存该Fragment中的网络请求引擎加载数据
     */
    private String cacheKey = null;

    /**
     * 获取该Fragment请求引擎的Key
     */
    protected String getCacheKey() {
        if (cacheKey == null) {
            // Built from this instance's hash, e.g.
            // "com.garralia.webview.fragment.AllCouponFragment-12345678". It is computed once and
            // cached.
            cacheKey = this.getClass().getName() + "-" + this.hashCode();
        }
        return cacheKey;
    }

    /**
     * 用户操作后触发
     */
    public void onEventMainThread(CheckedEvent event) {

    }

    /**
     * 获取数据后调用
     */
    public void onEventMainThread(DataEvent event) {

    }

    /**
     * 用户操作后触发
     */
    public void onEventMainThread(ClickEvent event) {
    }

    /**
     * Toast提示
     */
    protected void showToast(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(message);
        } else {
            Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private Dialog loadingDialog;
    private TextView loadingText;

    /**
     * 显示加载框
     */
    protected void showLoading(final String text) {
        // A BaseActivity host owns the loading dialog; otherwise the fragment builds its own on
        // the UI thread, which requires the fragment to be attached because getActivity() is used
        // directly.
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).showLoading(text);
        } else {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog and its label are built together once and reused by later calls.
                    if (loadingDialog == null || loadingText == null) {
                        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading, null);
                        loadingText = (TextView) loadingView.findViewById(R.id.tv_content);
                        loadingDialog = new Dialog(getActivity(), R.style.dialog_transparent);
                        // Not cancelable, so the key listener below is the only way the user can
                        // close it.
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(loadingView);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                // Back dismisses the dialog and finishes the whole host activity;
                                // returning false leaves the key unconsumed.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialogInterface.dismiss();
                                    getActivity().finish();
                                }
                                return false;
                            }
                        });
                    }
                    // A null text hides only the label; the rest of layout_loading stays shown.
                    if (text == null) {
                        loadingText.setVisibility(View.GONE);
                    } else {
                        loadingText.setVisibility(View.VISIBLE);
                        loadingText.setText(text);
                    }
                    loadingDialog.show();
                }
            });

        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).hideLoading();
        } else {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses only a dialog this fragment built and that is showing, so a call
                    // without an earlier showLoading does nothing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed here and paused in onPause, so Glide loads tied to this fragment stop while it
        // is not in the foreground.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onDestroy() {
        // clear引擎的缓存
        BrowserLibrary.getInstance().clearCache(getCacheKey());
        // The cache cleared above uses the key subclasses gave their engines; unregistering
        // afterwards ends DataEvent delivery to this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
