/*
 * Robolectric tests of the member's coupon screens, the coupon centre and an order's coupon
 * picker. They drive real activities by clicks and check the results against the logged-in
 * member's coupon list in the shared test store. Each test logs in with a failure recorder
 * registered on the EventBus, and ends by calling TestShop.closeAll. Tests that change
 * member.coupons restore it afterwards so the next test sees the seed data. The page, tab and
 * offer helpers first wait for pager pages and centre rows, which load asynchronously.
 */
package com.garralia.webview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.CouponActivity;
import com.garralia.webview.activity.LeadingCenterActivity;
import com.garralia.webview.activity.OrderCouponActivity;
import com.garralia.webview.activity.UseCouponRuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static com.garralia.webview.TestShop.row;
import static com.garralia.webview.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /** The seed's free-shipping coupon of the fruit shop, the only one the member doesn't hold. */
    private static final int FREE_SHIPPING = 4;

    /**
     * Collects what the activities report on the EventBus; the second test reads its subscribers
     * to check which coupon tabs took part.
     */
    private final TestShop.Failures failures = new TestShop.Failures();
    /**
     * The store's own member object, not a copy: the tests change its coupons list in place to set
     * up each case.
     */
    private Model.Member member;

    /**
     * The recorder is registered before login so it is already listening while login runs.
     */
    @Before
    public void logIn() {
        EventBus.getDefault().register(failures);
        TestShop.login();
        member = TestShop.store().member("test");
    }

    /**
     * Closes the activities before unregistering, so events they post while closing still reach
     * the recorder.
     */
    @After
    public void close() {
        TestShop.closeAll();
        EventBus.getDefault().unregister(failures);
    }

    @Test
    public void claimACouponAndFindItUnderUnused() {
        // Guarantees the coupon is not held yet, so the centre offers it instead of showing it as
        // used up.
        member.coupons.removeIf(c -> c.couponId == FREE_SHIPPING);
        CouponActivity mine = TestShop.start(CouponActivity.class, myCoupons());
        // The button on the unused tab leads to the coupon centre; the started Intent is kept so
        // the centre can be opened a second time below.
        page(mine, 0).findViewById(R.id.rlconfrim).performClick();
        Intent centreIntent = shadowOf(mine).getNextStartedActivity();
        LeadingCenterActivity centre = TestShop.start(LeadingCenterActivity.class, centreIntent);
        View claimed = offer(centre, "包邮券");
        // A coupon the member holds is shown used up, not offered.
        View holding = offer(centre, "满199");
        // A held coupon shows the tvOver label in place of the claim button textView8, and no
        // textView9 tag.
        assertEquals(View.GONE, holding.findViewById(R.id.textView8).getVisibility());
        assertEquals(View.VISIBLE, holding.findViewById(R.id.tvOver).getVisibility());
        assertEquals("已领完", ((TextView) holding.findViewById(R.id.tvOver)).getText().toString());
        assertEquals(View.GONE, holding.findViewById(R.id.textView9).getVisibility());
        claimed.findViewById(R.id.textView8).performClick();
        // Claiming is asynchronous, so the test waits for the claimed tag to appear before reading
        // it.
        TestShop.await(() -> claimed.findViewById(R.id.textView9).getVisibility() == View.VISIBLE);
        assertEquals("已领取", ((TextView) claimed.findViewById(R.id.textView9)).getText().toString());
        // Exactly one entry with this id, so a single click claims the coupon once and does not
        // duplicate it.
        assertEquals(1, held(FREE_SHIPPING));

        // The centre opened anew no longer offers it.
        View again = offer(TestShop.start(LeadingCenterActivity.class, centreIntent), "包邮券");
        assertEquals(View.GONE, again.findViewById(R.id.textView8).getVisibility());

        // A new CouponActivity reloads the list, so the claimed coupon must appear on the unused
        // tab.
        RecyclerView unused = (RecyclerView) page(TestShop.start(CouponActivity.class, myCoupons()), 0)
                .findViewById(R.id.coupon_recyclerView);
        TestShop.await(() -> row(unused, "包邮券") != null);
        assertTrue(text(row(unused, "包邮券")).contains("未使用"));
        // Removes the claimed coupon again so the store matches the seed for the other tests.
        member.coupons.removeIf(c -> c.couponId == FREE_SHIPPING);
    }

    @Test
    public void theTabsSortTheCouponsAndAnEmptyTabShowsItsEmptyState() {
        // Takes out every used coupon (isUse 1) so the used tab has nothing to show; the finally
        // block adds them back.
        List<Model.MemberCoupon> used = member.coupons.stream().filter(c -> c.isUse == 1).collect(Collectors.toList());
        member.coupons.removeAll(used);
        try {
            CouponActivity mine = TestShop.start(CouponActivity.class, myCoupons());
            RecyclerView unused = (RecyclerView) page(mine, 0).findViewById(R.id.coupon_recyclerView);
            TestShop.await(() -> row(unused, "折扣券") != null);
            assertTrue(text(row(unused, "折扣券")).contains("9折|"));
            // The unused tab has coupons, so its empty-state block stays hidden.
            assertEquals(View.GONE, page(mine, 0).findViewById(R.id.rlconfrim).getVisibility());

            View usedPage = page(mine, 1);
            // The used tab is empty, so it shows the empty-state block and hides the list's
            // refresh layout.
            TestShop.await(() -> usedPage.findViewById(R.id.rlconfrim).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, usedPage.findViewById(R.id.layRefresh).getVisibility());
            assertEquals("暂无优惠券|去领券|", text(usedPage.findViewById(R.id.rlconfrim)));
            // The empty used tab's fragment must not be among the recorder's subscribers.
            assertFalse(failures.subscribers.contains(tab(mine, 1)));

            RecyclerView expired = (RecyclerView) page(mine, 2).findViewById(R.id.coupon_recyclerView);
            TestShop.await(() -> row(expired, "已过期") != null);
            // The expired tab lists only expired coupons, with no row still marked unused.
            assertNull(row(expired, "未使用"));

            // The title bar's right button opens the coupon rules.
            mine.findViewById(R.id.tv_title_right).performClick();
            assertEquals(UseCouponRuleActivity.class.getName(),
                    shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        } finally {
            member.coupons.addAll(used);
        }
    }

    @Test
    public void anOrderListsTheCouponsItCannotUseApart() {
        // A buy-now order of the test shop, which has both coupons it can use and coupons it
        // cannot.
        ConfrimOrderActivity order = TestShop.start(ConfrimOrderActivity.class, TestShop.buyNow());
        TextView total = (TextView) order.findViewById(R.id.tvOrderEndMoney);
        // Waits for the order total to hold more than one character before tapping the coupon row.
        TestShop.await(() -> total.getText().length() > 1);
        order.findViewById(R.id.rtOrderConvon).performClick();
        OrderCouponActivity coupons = TestShop.start(OrderCouponActivity.class, shadowOf(order).getNextStartedActivity());
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewpager_order);
        // Selects page 1 so its fragment creates a view before the list is looked up.
        pager.setCurrentItem(1);
        String title = pager.getAdapter().getPageTitle(1).toString();
        ListView unusable = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.couponListview);
        assertNotNull(unusable.getAdapter());
        // The tab title carries the count of the list it heads, for example 2 rows give the title
        // with (2).
        assertEquals("不可用优惠券(" + unusable.getAdapter().getCount() + ")", title);
        View first = unusable.getAdapter().getView(0, null, unusable);
        // Unusable coupons are drawn at exactly half opacity; the delta of 0 demands the exact
        // value.
        assertEquals(0.5f, first.findViewById(R.id.autolin).getAlpha(), 0);
    }

    /** The Intent the navigator makes for my coupons (openCoupon). */
    private static Intent myCoupons() {
        // A plain Intent without extras, so the activity opens on its default tab.
        return new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
    }

    /** The tab's page, once the tabs have come with the member's coupon counts. */
    private static View page(CouponActivity coupons, int position) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.goodsdetail_viewpager);
        TestShop.await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        TestShop.await(() -> tab(coupons, position).getView() != null);
        return tab(coupons, position).getView();
    }

    /**
     * Looks the fragment up through the pager's FragmentPagerAdapter at the same position used by
     * page.
     */
    private static Fragment tab(CouponActivity coupons, int position) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.goodsdetail_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The coupon centre's row for the coupon, made and bound by the centre's own adapter. */
    private static View offer(LeadingCenterActivity centre, String text) {
        RecyclerView offers = (RecyclerView) centre.findViewById(R.id.leading_recyclerView);
        TestShop.await(() -> offers.getAdapter().getItemCount() > 1);
        for (int i = 0; i < offers.getAdapter().getItemCount(); i++) {
            View row = TestShop.row(offers, i).itemView;
            if (text(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no coupon " + text);
    }

    /**
     * Counts the member's entries with this coupon id, so 1 after a single claim and 0 after the
     * cleanup.
     */
    private int held(int couponId) {
        return (int) member.coupons.stream().filter(c -> c.couponId == couponId).count();
    }
}
