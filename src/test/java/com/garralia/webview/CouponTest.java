package com.garralia.webview;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.activity.CouponActivity;
import com.garralia.webview.activity.LeadingCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.Model;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void explore() {
        TestShop.login();
        Model.Member m = TestShop.store().member("test");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.goodsdetail_viewpager);
        TestShop.await(() -> pager.getAdapter() != null);
        View page0 = null;
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            System.out.println("TITLE " + pager.getAdapter().getPageTitle(tab));
            RecyclerView rv = (RecyclerView) page.findViewById(R.id.coupon_recyclerView);
            int t = tab;
            TestShop.await(() -> rv.getAdapter().getItemCount() > 0 || t == 1);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 10000);
            if (tab == 0) page0 = page;
            System.out.println("TAB " + tab + " count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " text " + texts(rv) + " refreshVis " + page.findViewById(R.id.layRefresh).getVisibility() + " emptyVis " + page.findViewById(R.id.rlconfrim).getVisibility());
        }
        coupons.findViewById(R.id.tv_title_right).performClick();
        System.out.println("RULE " + shadowOf(coupons).getNextStartedActivity());
        page0.findViewById(R.id.rlconfrim).performClick();
        Intent next = shadowOf(coupons).getNextStartedActivity();
        System.out.println("NEXT " + next);
        LeadingCenterActivity centre = Robolectric.buildActivity(LeadingCenterActivity.class, next).setup().get();
        RecyclerView crv = (RecyclerView) centre.findViewById(R.id.leading_recyclerView);
        TestShop.await(() -> crv.getAdapter().getItemCount() > 1);
        crv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        crv.layout(0, 0, 1000, 10000);
        for (int i = 0; i < crv.getChildCount(); i++) System.out.println("ROW " + i + " " + texts(crv.getChildAt(i)));
        int before = m.coupons.size();
        for (int i = 0; i < crv.getChildCount(); i++) {
            if (texts(crv.getChildAt(i)).contains("包邮券")) {
                crv.getChildAt(i).findViewById(R.id.textView8).performClick();
            }
        }
        TestShop.await(() -> m.coupons.size() > before);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        crv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        crv.layout(0, 0, 1000, 10000);
        for (int i = 0; i < 4; i++) System.out.println("VIS " + i + " " + crv.getChildAt(i).findViewById(R.id.textView8).getVisibility());
        System.out.println("CLAIMED " + m.coupons.size() + " toast " + ShadowToast.getTextOfLatestToast());
        LeadingCenterActivity centre2 = Robolectric.buildActivity(LeadingCenterActivity.class, next).setup().get();
        RecyclerView crv2 = (RecyclerView) centre2.findViewById(R.id.leading_recyclerView);
        TestShop.await(() -> crv2.getAdapter().getItemCount() > 1);
        crv2.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        crv2.layout(0, 0, 1000, 10000);
        for (int i = 0; i < crv2.getChildCount(); i++) {
            if (texts(crv2.getChildAt(i)).contains("包邮券")) {
                System.out.println("AGAIN vis " + crv2.getChildAt(i).findViewById(R.id.textView8).getVisibility());
                crv2.getChildAt(i).findViewById(R.id.textView8).performClick();
            }
        }
        for (int k = 0; k < 20; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); try { Thread.sleep(50);} catch (Exception e) {} }
        System.out.println("AFTER AGAIN " + m.coupons.size() + " toast " + ShadowToast.getTextOfLatestToast());
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
