/*
 * Robolectric tests that drive the order list and order detail screens against the shop data held
 * by TestShop.store(). Each test logs in, adds its own orders to the store through order(), opens
 * a screen, taps views and then checks both the screen and the store objects the app changed.
 * Every order made is also kept in made, so close() can take exactly those orders out of the store
 * after screens are closed. The helpers list() and rows() find a tab's RecyclerView through the
 * fragment whose ARG_PAGE argument equals the tab index, and count only its order rows. The
 * helpers asked() and confirm() find a showing AlertDialog by its message text and press its
 * positive button.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.OrderActivity;
import com.garralia.webview.activity.OrderDetailActivity;
import com.garralia.webview.activity.PaymentActivity;
import com.garralia.webview.activity.PostCommentActivity;
import com.garralia.webview.activity.WebViewActivity;
import com.garralia.webview.model.OrderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders: the status tabs, an order's detail and what can be done to it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Tab indices for TabLayout.getTabAt, also matched against each fragment's ARG_PAGE in list();
     * tabs 1 and 3 are used by number in eachTabListsTheOrdersOfItsStatus.
     */
    private static final int ALL = 0;
    private static final int TO_PAY = 2;
    private static final int TO_REVIEW = 4;
    /** How long the stand-in gives an unpaid order to be paid. */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;

    /**
     * Every order added by order(), in creation order; deletingAnOrderRemovesItsOwnRow relies on
     * index 0 being its first order.
     */
    private final List<Model.Order> made = new ArrayList<>();

    @Before
    public void logIn() {
        // order() and count() both look up member "test", so every test starts logged in.
        TestShop.login();
    }

    @After
    public void close() {
        TestShop.closeAll();
        // Only this test's orders are removed, so orders the store held before the test stay for
        // the next one; an order a test already deleted is simply absent here.
        TestShop.store().data.orders.removeAll(made);
    }

    @Test
    public void cancelAnUnpaidOrderAndSeeItMoveToItsTab() {
        Model.Order order = order(0, "要取消的苹果", 0);
        order.regionName = "北京 北京市 东城区";
        MainActivity main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> main.findViewById(R.id.layPay) != null);
        main.findViewById(R.id.layPay).performClick();
        // The Intent the tap started is used to build the OrderActivity, so the list opens exactly
        // as the tab's entry asks.
        OrderActivity orders = TestShop.start(OrderActivity.class, TestShop.started(OrderActivity.class));
        // rows() returns -1 until the tab's fragment has a view, so this wait cannot pass before
        // the list exists.
        TestShop.await(() -> rows(orders, TO_PAY) == count(o -> o.status == 0));

        TestShop.row(list(orders, TO_PAY), "要取消的苹果").findViewById(R.id.orderDetail).performClick();
        OrderDetailActivity detail = TestShop.start(OrderDetailActivity.class, TestShop.started(OrderDetailActivity.class));
        TextView cancel = (TextView) detail.findViewById(R.id.tvBottomTitleLeft);
        // Both the text and a listener are awaited so the click below lands on a wired button, not
        // on a placeholder.
        TestShop.await(() -> cancel.getText().toString().equals("取消订单") && cancel.hasOnClickListeners());
        RecyclerView head = (RecyclerView) detail.findViewById(R.id.recycleView);
        // Row 0 of the detail list carries the address, which must be the regionName set on the
        // order above.
        assertEquals(order.regionName, ((TextView) TestShop.row(head, 0).itemView.findViewById(R.id.address)).getText().toString());
        cancel.performClick();
        confirm("取消订单后，本单享有的优惠可能会一并取消。是否继续？");
        TestShop.await(detail::isFinishing);

        // The cancel confirmed in the dialog leaves the order at status 4, the state the ALL tab
        // then labels as cancelled.
        assertEquals(4, order.status);
        // The pay tab's row count must follow the store again, now one status 0 order fewer.
        TestShop.await(() -> rows(orders, TO_PAY) == count(o -> o.status == 0));
        ((TabLayout) orders.findViewById(R.id.tabLayoutOrder)).getTabAt(ALL).select();
        // list() is null until the ALL tab's fragment is made, so it is checked before row() is
        // used.
        TestShop.await(() -> list(orders, ALL) != null && TestShop.row(list(orders, ALL), "要取消的苹果") != null);
        assertTrue(TestShop.text(TestShop.row(list(orders, ALL), "要取消的苹果")).contains("已取消"));
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        // One order per status 0 to 4. The status 3 order gets isComment "1", so it does not count
        // for the review tab.
        order(0, "待付款的", 0);
        order(1, "待发货的", 0);
        order(2, "待收货的", 0);
        order(3, "已评价的", 0).isComment = "1";
        order(4, "已取消的", 0);
        OrderActivity orders = TestShop.start(OrderActivity.class, allOrders());
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tabLayoutOrder);
        // Expected row counts per tab index, computed from the store with the same rules as the
        // tabs. Other orders of member "test" are counted too. With only the five orders made
        // above, the array would be {5, 1, 1, 2, 0}: status 3; status 0; status 1, 2 or 6; status
        // 3 not yet reviewed.
        int[] expected = {
                count(o -> true),
                count(o -> o.status == 3),
                count(o -> o.status == 0),
                count(o -> o.status == 1 || o.status == 2 || o.status == 6),
                count(o -> o.status == 3 && o.isComment.equals("0"))};
        for (int tab = ALL; tab <= TO_REVIEW; tab++) {
            tabs.getTabAt(tab).select();
            // The lambda below needs an effectively final copy of the loop variable.
            int shown = tab;
            TestShop.await(() -> rows(orders, shown) == expected[shown]);
        }
        // Each row offers only what its state allows (X: the delete icon).
        assertEquals("查看物流|确认收货|", buttons(list(orders, 3), "待收货的"));
        tabs.getTabAt(ALL).select();
        TestShop.await(() -> rows(orders, ALL) == expected[ALL]);
        assertEquals("立即支付|", buttons(list(orders, ALL), "待付款的"));
        assertEquals("", buttons(list(orders, ALL), "待发货的"));
        assertEquals("查看物流|确认收货|", buttons(list(orders, ALL), "待收货的"));
        assertEquals("X|再次购买|", buttons(list(orders, ALL), "已评价的"));
    }

    /** The delete icon and the buttons that the order's row shows. */
    private static String buttons(RecyclerView list, String goods) {
        View row = TestShop.row(list, goods);
        // isShown() is false when the view or any parent is hidden, so a row whose bar is hidden
        // adds nothing. For example, a row with only the right button gives its text plus "|", and
        // "" means nothing is shown.
        String shown = row.findViewById(R.id.icOrderDelete).isShown() ? "X|" : "";
        for (int id : new int[]{R.id.tvBottomTitleLeft, R.id.confirmTakeGoods}) {
            TextView button = (TextView) row.findViewById(id);
            shown += button.isShown() ? button.getText() + "|" : "";
        }
        return shown;
    }

    @Test
    public void payingOneOrderOfATradeFromItsDetailPaysThatOrderAlone() {
        Model.Order other = order(0, "同单的橙子", 0);
        Model.Order order = order(0, "要付的苹果", 0);
        // Sharing the tradeNo puts both orders in one trade; the test then checks that paying from
        // one order's detail leaves the other unpaid.
        other.tradeNo = order.tradeNo;
        Model.Member member = TestShop.store().member("test");
        // The balance is read before paying to check the deduction and is written back at the end,
        // since the member object is shared with later tests.
        double balance = member.balance;
        OrderActivity orders = TestShop.start(OrderActivity.class, allOrders());
        TestShop.await(() -> list(orders, ALL) != null && TestShop.row(list(orders, ALL), "要付的苹果") != null);
        TestShop.row(list(orders, ALL), "要付的苹果").findViewById(R.id.orderDetail).performClick();
        OrderDetailActivity detail = TestShop.start(OrderDetailActivity.class, TestShop.started(OrderDetailActivity.class));
        TextView pay = (TextView) detail.findViewById(R.id.confirmTakeGoods);
        TestShop.await(() -> pay.getText().toString().equals("立即支付") && pay.hasOnClickListeners());
        pay.performClick();
        PaymentActivity payment = TestShop.start(PaymentActivity.class, TestShop.started(PaymentActivity.class));
        payment.findViewById(R.id.tvBalancePay).performClick();
        TestShop.await(() -> order.status == 1);
        assertEquals(0, other.status);
        // The expected balance is the old balance less order.payable(), compared with a 0.001
        // tolerance because doubles are subtracted.
        assertEquals(balance - order.payable(), member.balance, 0.001);
        member.balance = balance;
    }

    @Test
    public void anUnpaidOrderIsCancelledWhenItsCountdownEnds() {
        // An age of PAY_WINDOW - 6000 leaves six seconds of the pay window, so the countdown runs
        // out while the test waits.
        Model.Order order = order(0, "红富士苹果", PAY_WINDOW - 6000);
        OrderDetailActivity detail = detail(order);
        TextView time = (TextView) detail.findViewById(R.id.tvTime);
        TestShop.await(() -> time.getText().toString().equals("00小时00分钟"));
        TestShop.await(detail::isFinishing);
        assertEquals(4, order.status);
    }

    @Test
    public void leavingAnUnpaidOrderStopsItsCountdown() {
        // Three seconds are left, and the screen is left before they pass.
        Model.Order order = order(0, "红富士苹果", PAY_WINDOW - 3000);
        OrderDetailActivity detail = detail(order);
        TextView pay = (TextView) detail.findViewById(R.id.confirmTakeGoods);
        TestShop.await(() -> pay.getText().toString().equals("立即支付"));
        detail.findViewById(R.id.iv_title_left).performClick();
        assertTrue(detail.isFinishing());
        TestShop.closeAll();
        // The wait runs on the wall clock until two seconds past the window's end. The order must
        // still be unpaid, so a countdown must not outlive its closed screen.
        long over = order.addTime + PAY_WINDOW + 2000;
        TestShop.await(() -> System.currentTimeMillis() > over);
        assertEquals(0, order.status);
    }

    @Test
    public void deletingAnOrderRemovesItsOwnRow() {
        order(3, "先买的", 0);
        order(3, "后买的", 0);
        OrderActivity orders = TestShop.start(OrderActivity.class, allOrders());
        TestShop.await(() -> rows(orders, ALL) == count(o -> true));
        int before = rows(orders, ALL);
        TestShop.row(list(orders, ALL), "先买的").findViewById(R.id.icOrderDelete).performClick();
        // Exactly one such dialog must be showing, so one tap may not ask twice.
        assertEquals(1, asked("确定删除订单吗").size());
        confirm("确定删除订单吗");

        TestShop.await(() -> rows(orders, ALL) == before - 1);
        // made.get(0) is the order named "先买的", so both the store and the list must have lost that
        // order and kept the other.
        assertFalse(TestShop.store().data.orders.contains(made.get(0)));
        assertNull(TestShop.row(list(orders, ALL), "先买的"));
        assertNotNull(TestShop.row(list(orders, ALL), "后买的"));
    }

    @Test
    public void aReceivedGoodsCanBeReturnedAndReviewed() {
        Model.Order order = order(3, "红富士苹果", 0);
        OrderDetailActivity detail = detail(order);
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.recycleView);
        // A one-goods order's detail list has four items; item 2 is the goods row with the return
        // and review buttons.
        TestShop.await(() -> goods.getAdapter().getItemCount() == 4);
        View row = TestShop.row(goods, 2).itemView;
        row.findViewById(R.id.tvBottomTitleLeft).performClick();
        // The return page's path carries the user id, the order id and the id of the order's
        // single goods line.
        assertTrue(TestShop.started(WebViewActivity.class).getStringExtra("PATH").endsWith(
                "returnFirst.jsp?dhsUserId=" + order.userId + "&orderId=" + order.id + "&orderGoodsId=" + order.goods.get(0).id));

        row.findViewById(R.id.tvBottomTitleAdd).performClick();
        PostCommentActivity post = TestShop.start(PostCommentActivity.class, TestShop.started(PostCommentActivity.class));
        ((EditText) post.findViewById(R.id.etContent)).setText("很新鲜");
        post.findViewById(R.id.tvCommitComment).performClick();
        TestShop.await(detail::isFinishing);
        // The review text lands on the goods line and the order's isComment becomes "1".
        assertEquals("很新鲜", order.goods.get(0).comment);
        assertEquals("1", order.isComment);
    }

    /** An order of the member made on the stand-in, added age ms ago, with one goods. */
    private Model.Order order(int status, String goodsName, long age) {
        // Ids come from store.newId(), and sn and tradeNo are built from the order's id. For
        // example, id 57 gives "S57" and "T57", so each order is its own trade unless a test
        // overwrites tradeNo. addTime is now minus age, so age 0 means just made.
        Model.Order o = new Model.Order();
        o.id = TestShop.store().newId();
        o.userId = TestShop.store().member("test").userId;
        o.shopId = 1;
        o.sn = "S" + o.id;
        o.tradeNo = "T" + o.id;
        o.status = status;
        o.addTime = System.currentTimeMillis() - age;
        o.goodsAmount = 29.9;
        o.freight = 10;
        Model.OrderGoods g = new Model.OrderGoods();
        g.id = TestShop.store().newId();
        g.goodsId = 1001;
        g.goodsName = goodsName;
        g.goodsImg = "img/goods/apple-1.png";
        g.specVal = "5斤装";
        g.goodsPrice = 29.9;
        g.goodsCount = 1;
        o.goods.add(g);
        TestShop.store().data.orders.add(o);
        made.add(o);
        return o;
    }

    private static int count(Predicate<Model.Order> test) {
        // The long count of the stream is narrowed to int to compare with rows().
        return (int) TestShop.store().orders(TestShop.store().member("test").userId).stream().filter(test).count();
    }

    /** The detail screen as the order list opens it. */
    private OrderDetailActivity detail(Model.Order order) {
        // Only the order id is set on the model, and "type" is empty, as in the list's Intent.
        OrderModel model = new OrderModel();
        model.setOrderId(order.id);
        return TestShop.start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderModel", model).putExtra("type", ""));
    }

    /** The Intent the navigator makes for all orders (openOrder "0"). */
    private static Intent allOrders() {
        // "0" under PAYMENT_KEY selects the ALL tab.
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra(OrderActivity.PAYMENT_KEY, "0");
    }

    /** The questions with this text now on screen. */
    private static List<AlertDialog> asked(String question) {
        List<AlertDialog> asked = new ArrayList<>();
        // getShownDialogs also returns dialogs already dismissed, hence the isShowing() check.
        // Dialogs without a message view give null and are skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && dialog.isShowing() && message != null && message.getText().toString().equals(question)) {
                asked.add((AlertDialog) dialog);
            }
        }
        return asked;
    }

    private static void confirm(String question) {
        TestShop.await(() -> !asked(question).isEmpty());
        // The first matching dialog is confirmed; asked() is called again because the wait only
        // checks that the list is not empty.
        asked(question).get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The order list of the tab, once the tab has been made. */
    private static RecyclerView list(OrderActivity orders, int tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold the fragments of several tabs at once. The -1 default
            // keeps fragments without ARG_PAGE from matching any tab, and a fragment without a
            // view yet is passed over.
            if (f.getArguments() != null && f.getArguments().getInt("ARG_PAGE", -1) == tab && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.orderRecycleView);
            }
        }
        return null;
    }

    /** The tab's order rows (the list's load-more footer left out). */
    private static int rows(OrderActivity orders, int tab) {
        RecyclerView list = list(orders, tab);
        if (list == null) {
            // -1 never equals a count of zero or more, so waits on rows() keep waiting until the
            // list is made.
            return -1;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        int n = 0;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Only item view types of 1024 or more count as order rows. For example, three orders
            // plus a footer give an item count of 4 but a result of 3.
            n += adapter.getItemViewType(p) >= 1024 ? 1 : 0;
        }
        return n;
    }
}
