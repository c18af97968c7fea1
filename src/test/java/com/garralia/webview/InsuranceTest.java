/*
 * Drives the insurance screens under Robolectric against the shop data that TestShop holds, and
 * takes expected texts from that store rather than fixing them in the test. Each test logs in
 * first, reaches the me tab through meTab and taps an entry. It then builds the next screen from
 * the intent the previous screen queued, so screens are chained the way the app starts them. One
 * test edits the shared store and puts the value back in a finally block, because other tests read
 * the same order.
 */
package com.garralia.webview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garralia.webview.activity.FinanceDetailActivity;
import com.garralia.webview.activity.InsuranceActivity;
import com.garralia.webview.activity.InsuranceBuyActivity;
import com.garralia.webview.activity.InsuranceMyActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.IdEncoder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @Test
    public void myInsuranceOrdersShowTheMembersOrders() {
        TestShop.login();
        MainActivity main = meTab();
        main.findViewById(R.id.tvMyInsurance).performClick();
        InsuranceMyActivity my = Robolectric.buildActivity(InsuranceMyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) my.findViewById(R.id.recyclerView);
        // The wait needs the first child to carry an order_num view, not just any child. Reading
        // the row before that would fail on a null view.
        TestShop.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.order_num) != null);
        // Expected values come from the first stored order, so the checks follow the fixture data
        // rather than fixed strings.
        JsonObject order = TestShop.store().data.content.getAsJsonArray("insuranceOrders").get(0).getAsJsonObject();
        View row = list.getChildAt(0);
        assertEquals("订单编号：" + order.get("orderId").getAsString(), text(row, R.id.order_num));
        assertEquals("投保时间：" + order.get("appTm").getAsString(), text(row, R.id.order_time));
        assertEquals(order.get("productName").getAsString(), text(row, R.id.name));

        // Tapping the row queues a FinanceDetailActivity intent on the list screen. Its extras
        // decide what the detail screen shows.
        row.performClick();
        FinanceDetailActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        assertEquals("投保份数：" + order.get("applyNum").getAsString(), text(detail.getWindow().getDecorView(), R.id.text4));
        // The premium is expected with a currency sign and one space before the stored amount.
        assertEquals("￥ " + order.get("totalPremium").getAsString(), text(detail.getWindow().getDecorView(), R.id.text8));
    }

    @Test
    public void noOrdersShowsTheEmptyViewAndGuestsAreSentToLogin() {
        TestShop.login();
        JsonObject order = TestShop.store().data.content.getAsJsonArray("insuranceOrders").get(0).getAsJsonObject();
        // Reassigning the first order to user 0 takes it off the logged-in member before the
        // screen asks for orders.
        order.addProperty("userId", 0);
        try {
            InsuranceMyActivity my = Robolectric.buildActivity(InsuranceMyActivity.class).setup().get();
            TestShop.await(() -> my.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, my.findViewById(R.id.recyclerView).getVisibility());
        } finally {
            // Restores the member's id even when an assertion fails, so tests that read the first
            // order still find it owned by "test".
            order.addProperty("userId", TestShop.store().member("test").userId);
        }

        // Once logged out, both insurance entries on the me tab must start LoginActivity instead
        // of their own screens.
        UserManager.getInstance().logout();
        MainActivity main = meTab();
        main.findViewById(R.id.tvMyInsurance).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tvBuyInsurance).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingChecksThePhoneThenOpensTheInsurersPage() {
        TestShop.login();
        MainActivity main = meTab();
        main.findViewById(R.id.tvBuyInsurance).performClick();
        InsuranceBuyActivity buy = Robolectric.buildActivity(InsuranceBuyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) buy.findViewById(R.id.recyclerView);
        // Running the main looper lets the list bind its rows before the adapter and children are
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount()); // the banner and three products
        // Child 1 is the first product, the row right after the banner.
        assertEquals("示例在线少儿无忧综合保障", text(list.getChildAt(1), R.id.tv_title));

        list.getChildAt(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View form = popup.getContentView();
        TextView phone = (TextView) form.findViewById(R.id.et_pop);
        TextView error = (TextView) form.findViewById(R.id.tv_error);
        // Ten digits fail the local format check, and the error is set at once, so no wait is
        // needed. The check waits for the text "please enter a correct phone number".
        phone.setText("1380000000");
        form.findViewById(R.id.bt_finance).performClick();
        assertEquals("请输入正确的手机号", error.getText().toString());

        // Eleven digits pass the format check but belong to no member. That answer comes back
        // later, hence the wait, and no screen may be started.
        phone.setText("13900000000");
        form.findViewById(R.id.bt_finance).performClick();
        TestShop.await(() -> error.getText().toString().equals("该手机号不是本店会员"));
        assertNull(shadowOf(buy).getNextStartedActivity());

        phone.setText(TestShop.store().member("test").phone);
        form.findViewById(R.id.bt_finance).performClick();
        // With the member's own phone the popup closes and the phone field is emptied before the
        // insurer page is opened.
        TestShop.await(() -> !popup.isShowing());
        assertEquals("", phone.getText().toString());
        Intent page = shadowOf(buy).getNextStartedActivity();
        // The page path carries the member's id, encoded by IdEncoder, after a fixed source
        // prefix.
        String path = "/insurer-wx/order/goPage/xueping.do?source=DHS_" + IdEncoder.encode(TestShop.store().member("test").userId);
        assertEquals("http://test.insurance.example" + path, page.getStringExtra("url"));
        InsuranceActivity insurer = Robolectric.buildActivity(InsuranceActivity.class, page).setup().get();
        // The intent names the insurer's host, but the web view must load the same path from the
        // test server's base URL.
        assertEquals(TestShop.SERVER.baseUrl() + path, shadowOf((WebView) insurer.findViewById(R.id.webView)).getLastLoadedUrl());
        insurer.findViewById(R.id.back).performClick();
        // Back finishes only the insurer page and leaves the buy list open beneath it.
        assertTrue(insurer.isFinishing());
        assertFalse(buy.isFinishing());
    }

    /**
     * The me tab's views exist only after tabMy is tapped, so callers wait for tvMyInsurance to
     * appear before they use it.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> main.findViewById(R.id.tvMyInsurance) != null);
        return main;
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
