/*
 * A per-version preference flag chooses between the guide pager and the splash path, and the flag
 * is cleared as soon as the guide is shown. Leaving the guide reveals the splash image with a
 * start button. That happens either when a drag ends on the last page or 2000 ms after a
 * DAOHANG_CLICK event. The start button and the splash path both post openMainTask on viewPager.
 * That task opens the main activity with argument 1 and finishes. onDestroy removes it so it
 * cannot fire after the screen is gone.
 */
package com.garralia.webview.activity;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.R;
import com.garralia.webview.adapter.FragmentListPagerAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.util.AppInfoUtils;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.fragment.OneIndexFragment;
import com.garralia.webview.fragment.ThreeIndexFragment;
import com.garralia.webview.fragment.TwoIndexFragment;
import com.garralia.webview.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three guide pages on the first launch of a version. Otherwise it shows the splash image
 * for 2000 ms, then opens the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView splashImage;
    private Button startButton;

    private List<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;
    private boolean isLastPageReached;

    /**
     * A single shared Runnable, so removeCallbacks can cancel or restart exactly this pending
     * open.
     */
    private final Runnable openMainTask = new Runnable() {
        @Override
        public void run() {
            ActivityNavigator.getInstance().openMainActivity(WelcomeActivity.this, 1);
            finish();
        }
    };

    //显示引导页,若用户第一次打开App时设为true,Sp中取值
    private static final String FIRST_LAUNCH_KEY = "KEY_FIRST";

    @Override
    protected int getLayoutId() {
        // 半透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // If the first child of the content view is exactly status-bar height, it is removed.
            // The next child is then set not to fit system windows, so the layout draws under the
            // translucent bar.
            ViewGroup systemContent = (ViewGroup) findViewById(android.R.id.content);
            View oldDecorView = systemContent.getChildAt(0);
            if (oldDecorView != null && oldDecorView.getLayoutParams() != null && oldDecorView.getLayoutParams().height == ScreenUtils.getStatusBarHeight(this)) {
                systemContent.removeView(oldDecorView);
            }
            if(systemContent.getChildAt(0) != null){
                ViewCompat.setFitsSystemWindows(systemContent.getChildAt(0), false);
            }
        }
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        splashImage = (ImageView) findViewById(R.id.imageView);
        startButton = (Button) findViewById(R.id.bnt_welcome);

        // The key includes the version name, so each version has its own flag. Guide pages show
        // while the stored value is true; with nothing stored (a version's first launch), the
        // default true shows them.
        Boolean is_FIRST = SharedPrefs.getBoolean(this, FIRST_LAUNCH_KEY + AppInfoUtils.getVersionName(this), true);
        if (is_FIRST) {
            // The flag is cleared as soon as the guide is shown, so it will not appear on the next
            // launch even if the user leaves midway.
            SharedPrefs.putBoolean(this, FIRST_LAUNCH_KEY + AppInfoUtils.getVersionName(this), false);

            fragments = new ArrayList<>();
            fragments.add(new OneIndexFragment());
            fragments.add(new TwoIndexFragment());
            fragments.add(new ThreeIndexFragment());
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps all three guide fragments alive while the user pages.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Swiping onto the last page goes DRAGGING, SETTLING, IDLE, and SETTLING sets
                    // the flag, so that swipe does not show the button. A drag on the last page
                    // that ends without settling, such as trying to swipe past it, goes DRAGGING
                    // then IDLE and shows it.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            isLastPageReached = false;

                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isLastPageReached) {
                                showStartButton();
                            }
                            isLastPageReached = true;

                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            isLastPageReached = true;

                            break;
                        default:
                            break;

                    }
                }
            });
        } else {
            enterAfterDelay();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // viewPager is assigned in initViews, and this removes a pending open that has not run
        // yet.
        viewPager.removeCallbacks(openMainTask);
        super.onDestroy();
    }

    private void enterAfterDelay() {
        // Normal launch: the pager is hidden and only the splash image shows until openMainTask
        // runs.
        viewPager.setVisibility(View.GONE);
        splashImage.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        viewPager.postDelayed(openMainTask, 2000);
    }

    private void showStartButton() {
        viewPager.setVisibility(View.GONE);
        splashImage.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the tap, the main screen still opens 2000 ms later, and a later tap
                // restarts that wait instead of posting another open.
                viewPager.removeCallbacks(openMainTask);
                viewPager.postDelayed(openMainTask, 2000);
            }
        });
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case DAOHANG_CLICK:
                // The flag is already false on the guide path, so this write only matters if the
                // event arrives otherwise. The start button appears 2000 ms later.
                SharedPrefs.putBoolean(this, FIRST_LAUNCH_KEY + AppInfoUtils.getVersionName(this), false);

                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showStartButton();
                    }
                }, 2000);
                break;
        }
    }
}
