/*
 * Robolectric tests of the "me" tab's points and balance screens and of the phone credit and data
 * top-ups, run against the stub store from TestShop. Each test starts at the main screen, taps a
 * view, checks which activity the resulting Intent targets and builds that activity with it, one
 * screen at a time. The expected texts are worked out from the member's live model: its balance,
 * its score, its score logs and its serviceOrders JSON, which the store extends when a top-up is
 * paid. The default EventBus is rebuilt before each test.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garralia.webview.activity.AccountBalanceActivity;
import com.garralia.webview.activity.AccountDetailActivity;
import com.garralia.webview.activity.AccountPayActivity;
import com.garralia.webview.activity.CountActivity;
import com.garralia.webview.activity.CountFlowActivity;
import com.garralia.webview.activity.CreditActivity;
import com.garralia.webview.activity.CreditDetailActivity;
import com.garralia.webview.activity.FlowFinishActivity;
import com.garralia.webview.activity.HistoryActivity;
import com.garralia.webview.activity.HistoryDetailActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.PayFinishActivity;
import com.garralia.webview.activity.PaymentActivity;
import com.garralia.webview.activity.PopActivity;
import com.garralia.webview.activity.RuleActivity;
import com.garralia.webview.activity.SelectHisActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopstub.Model;

import static com.garralia.webview.CollectionTest.click;
import static com.garralia.webview.CollectionTest.layout;
import static com.garralia.webview.CollectionTest.main;
import static com.garralia.webview.CollectionTest.me;
import static com.garralia.webview.CollectionTest.row;
import static com.garralia.webview.CollectionTest.rowOrNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Points, balance and phone credit / mobile data top-ups, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Runs before every test, so subscribers left over from an earlier test do not receive this
     * test's events.
     */
    @Before
    public void setUp() throws Exception {
        CollectionTest.freshEventBus();
    }

    @Test
    public void phoneTopUpFromBalanceLowersBalanceAndListsOrder() {
        // Taken before login so that its balance can be read before paying and compared
        // afterwards.
        Model.Member m = TestShop.store().member("test");
        TestShop.login();
        MainActivity main = main();
        // Returns the Intent the main screen started for the tap.
        Intent tap = click(main, R.id.tvPhoneRecharge);
        assertEquals(CountActivity.class.getName(), tap.getComponent().getClassName());
        CountActivity count = Robolectric.buildActivity(CountActivity.class, tap).setup().get();
        ((TextView) count.findViewById(R.id.edittext_phone)).setText("13812345678");
        double before = m.balance;
        // Picks package 1 of the phone grid; this screen has no separate buy button, so the grid
        // tap itself opens the confirmation.
        PaymentActivity payment = pay(pick(count, R.id.gridview_phone, 1, null));
        assertEquals(PayFinishActivity.class.getName(), next(payment).getComponent().getClassName());
        String price = last(m).get("amountStr").getAsString();
        // Expected balance is the old one minus the order's price, to two decimals; with a balance
        // of 500 and a price of 49.80 it is "450.20".
        String balance = String.format("%.2f", before - Double.parseDouble(price));

        // Switching tabs away and back is what the test relies on to make the "me" tab show the
        // new balance.
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> text(me(main), R.id.tvBalance).equals(balance));
        AccountBalanceActivity account = Robolectric.buildActivity(AccountBalanceActivity.class,
                click(main, R.id.layBalance)).setup().get();
        assertEquals("¥" + balance, ((TextView) account.findViewById(R.id.tvBalance)).getText().toString());

        HistoryActivity history = open(HistoryActivity.class, count,
                () -> count.findViewById(R.id.tv_title_right).performClick());
        // The order is found by the number of the newest service order, and its paid amount must
        // equal that order's price.
        View order = row(history, R.id.recycleView_histry, "订单号: " + last(m).get("sn").getAsString());
        assertEquals("实付款：¥" + price, text(order, R.id.tvPays));
    }

    @Test
    public void dataTopUpFromBalanceFinishesOnFlowScreenAndHistoryFiltersByKind() {
        Model.Member m = TestShop.store().member("test");
        TestShop.login();
        MainActivity main = main();
        Intent tap = click(main, R.id.tvFlowRecharge);
        assertEquals(CountFlowActivity.class.getName(), tap.getComponent().getClassName());
        CountFlowActivity flow = Robolectric.buildActivity(CountFlowActivity.class, tap).setup().get();
        ((TextView) flow.findViewById(R.id.edittext_phone)).setText("13012345678");
        // On the data screen a package is chosen in the grid and then flow_shopping must be tapped
        // to open the confirmation.
        PaymentActivity payment = pay(pick(flow, R.id.gridview_flow, 0, R.id.flow_shopping));
        String sn = last(m).get("sn").getAsString();
        // A data top-up ends on FlowFinishActivity, not on PayFinishActivity as a phone top-up
        // does.
        Intent done = next(payment);
        assertEquals(FlowFinishActivity.class.getName(), done.getComponent().getClassName());
        FlowFinishActivity finish = Robolectric.buildActivity(FlowFinishActivity.class, done).setup().get();
        HistoryDetailActivity detail = open(HistoryDetailActivity.class, finish,
                () -> finish.findViewById(R.id.tvSelectOrder).performClick());
        TestShop.await(() -> text(detail, R.id.tvSn).equals("订单编号：" + sn));
        assertEquals(Arrays.asList("已完成", "流量面值：1G", "余额支付"),
                Arrays.asList(text(detail, R.id.tvState), text(detail, R.id.tvPayMoney), text(detail, R.id.tvPayUse)));

        HistoryActivity history = open(HistoryActivity.class, flow,
                () -> flow.findViewById(R.id.tv_title_right).performClick());
        // The store must already hold a phone-credit order; otherwise first returns null and this
        // line throws.
        String phoneSn = "订单号: " + first(m, "0").get("sn").getAsString();
        // The phone-credit order is listed before filtering; after tvSelectFlow it must disappear
        // while the data order stays.
        row(history, R.id.recycleView_histry, phoneSn);
        SelectHisActivity select = open(SelectHisActivity.class, history,
                () -> history.findViewById(R.id.tv_title_right).performClick());
        select.findViewById(R.id.tvSelectFlow).performClick();
        TestShop.await(() -> rowOrNull(history, R.id.recycleView_histry, phoneSn) == null);
        row(history, R.id.recycleView_histry, "订单号: " + sn);
    }

    @Test
    public void topUpScreensRefuseWrongPhoneNumbersAndNameTheCarrier() {
        TestShop.login();
        MainActivity main = main();
        // Opened through the navigator directly, so the phone field starts empty.
        CountActivity count = open(CountActivity.class, main, () -> ActivityNavigator.getInstance().openCount(main, "", "0", "", ""));
        TextView phone = (TextView) count.findViewById(R.id.edittext_phone);
        // Ten digits: tapping a package shows the wrong-number toast and starts no screen.
        phone.setText("1381234567");
        GridView grid = (GridView) count.findViewById(R.id.gridview_phone);
        // Grid items exist only once the window has been laid out, so the test waits for layout
        // and for at least one child.
        TestShop.await(() -> layout(count.getWindow().getDecorView()) != null && grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(count).getNextStartedActivity());
        // With a valid eleven-digit number the screen shows the carrier label for its prefix.
        phone.setText("13312345678");
        assertEquals("(中国电信)", text(count, R.id.text_phone));

        CountFlowActivity flow = open(CountFlowActivity.class, count, () -> count.findViewById(R.id.tvSelectFlow).performClick());
        ((TextView) flow.findViewById(R.id.edittext_phone)).setText("130123456");
        flow.findViewById(R.id.flow_shopping).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(flow).getNextStartedActivity());
    }

    @Test
    public void pointsShowSummaryPagedDetailWithSourcesAndRules() {
        Model.Member m = TestShop.store().member("test");
        // Each entry is a log type, a source type, the text the detail list shows for it and the
        // sign shown before its amount.
        String[][] logs = {{"0", "3", "商品评论", "+"}, {"0", "4", "订单取消", "+"}, {"1", "1", "订单抵扣", "-"}};
        // Adds 21 logs cycling through the three kinds, amounts 100 to 120; each is inserted at
        // index 0, so the last log added comes first.
        for (int i = 0; i < 21; i++) {
            Model.Log l = new Model.Log();
            l.id = TestShop.store().newId();
            l.type = logs[i % 3][0];
            l.sourceType = logs[i % 3][1];
            l.amount = 100 + i;
            m.scoreLogs.add(0, l);
        }
        // The last element of the list: the i = 0 log unless the member already had score logs, in
        // which case the last of those.
        Model.Log oldest = m.scoreLogs.get(m.scoreLogs.size() - 1);
        TestShop.login();
        MainActivity main = main();
        TestShop.await(() -> text(me(main), R.id.tvScore).equals(String.valueOf(m.score)));
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, click(main, R.id.layScore)).setup().get();
        assertEquals(String.valueOf(m.score), text(credit, R.id.tvScoreDetail));
        TestShop.await(() -> layout(credit.getWindow().getDecorView()).findViewById(R.id.tvCreditType) != null);
        assertEquals(4, ((android.widget.ListView) credit.findViewById(R.id.lv)).getAdapter().getCount());

        CreditDetailActivity detail = open(CreditDetailActivity.class, credit,
                () -> credit.findViewById(R.id.rela_credit).performClick());
        for (String[] log : logs) {
            View r = row(detail, R.id.lv_detail, log[2]);
            assertEquals(log[3], text(r, R.id.tvCreditNum).substring(0, 1));
        }
        // The sign follows the type ("0" gives "+") and the amount is shown as an integer; a type
        // "0" log of 100 gives "+100".
        String oldestAmount = (oldest.type.equals("0") ? "+" : "-") + (int) Math.abs(oldest.amount);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.lv_detail);
        // On a screen shorter than the page, scrolling to its end pages in the older points.
        layout(list, 1000);
        TestShop.await(() -> {
            // Each poll scrolls far down to reach the end and load the next page; half of
            // Integer.MAX_VALUE leaves room to add the current offset without overflowing.
            list.scrollBy(0, Integer.MAX_VALUE / 2);
            return rowOrNull(detail, R.id.lv_detail, oldestAmount) != null;
        });

        credit.findViewById(R.id.tv_title_right).performClick();
        assertEquals(RuleActivity.class.getName(), next(credit).getComponent().getClassName());
    }

    @Test
    public void balanceShowsStatementAndTopUpGoesToWeChatOnly() {
        Model.Member m = TestShop.store().member("test");
        TestShop.login();
        MainActivity main = main();
        TestShop.await(() -> text(me(main), R.id.tvBalance).equals(String.format("%.2f", m.balance)));
        AccountBalanceActivity account = Robolectric.buildActivity(AccountBalanceActivity.class,
                click(main, R.id.layBalance)).setup().get();
        assertEquals(String.format("¥%.2f", m.balance), text(account, R.id.tvBalance));

        AccountDetailActivity statement = open(AccountDetailActivity.class, account,
                () -> account.findViewById(R.id.tv_title_right).performClick());
        // The statement must hold a top-up row showing "+500.00", so the store's member must come
        // with such an entry.
        assertEquals("+500.00", text(row(statement, R.id.rvAccount, "账户充值"), R.id.tvMoneys));

        AccountPayActivity topUp = open(AccountPayActivity.class, account,
                () -> account.findViewById(R.id.tvRecharge).performClick());
        // An empty amount is refused with a toast before anything is started.
        topUp.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) topUp.findViewById(R.id.etMoney)).setText("100");
        topUp.findViewById(R.id.tvConfirm).performClick();
        TestShop.await(topUp::isFinishing);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, next(topUp)).setup().get();
        assertEquals("¥100.00", text(payment, R.id.tvPayMoney));
        // When topping up the balance itself, paying from the balance is hidden.
        assertEquals(View.GONE, payment.findViewById(R.id.tvBalancePay).getVisibility());
        // Cleared first so that the wait below sees this payment's parameters and not ones left by
        // an earlier test.
        WXPayEntryActivity.payParams = null;
        payment.findViewById(R.id.tvWeixinPay).performClick();
        TestShop.await(() -> WXPayEntryActivity.payParams != null);
        // Only the first and third parameters are checked: the amount to two decimals and the
        // value "2".
        assertEquals(Arrays.asList("100.00", "2"),
                Arrays.asList(WXPayEntryActivity.payParams.get(0), WXPayEntryActivity.payParams.get(2)));
    }

    /** Picks a package of the grid (with a valid number typed), confirms it and pays from the balance. */
    private static PaymentActivity pay(PopActivity pop) {
        // Confirms the package, waits for the confirmation to close, opens the payment screen it
        // started and pays from the balance, which closes that screen too.
        pop.findViewById(R.id.pay_button).performClick();
        TestShop.await(pop::isFinishing);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, next(pop)).setup().get();
        payment.findViewById(R.id.tvBalancePay).performClick();
        TestShop.await(payment::isFinishing);
        return payment;
    }

    /** Taps a package of the grid, then the buy button when there is one, and opens the confirmation. */
    private static PopActivity pick(Activity screen, int gridId, int position, Integer buyId) {
        GridView grid = (GridView) screen.findViewById(gridId);
        // getChildAt needs the grid laid out with more children than the position, or it returns
        // null.
        TestShop.await(() -> layout(screen.getWindow().getDecorView()) != null && grid.getChildCount() > position);
        // The position is passed as both the position and the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        if (buyId != null) {
            screen.findViewById(buyId).performClick();
        }
        // The confirmation is whatever the grid tap or the buy button started last.
        return Robolectric.buildActivity(PopActivity.class, next(screen)).setup().get();
    }

    /**
     * Runs the action, then checks that the screen it started is of the expected class before
     * building it.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from, Runnable action) {
        action.run();
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Consumes the Intent, so a second call returns the next started one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The member's newest top-up order. */
    private static JsonObject last(Model.Member m) {
        // Treats the last element as the newest, which holds as long as the store appends new
        // orders at the end.
        return m.serviceOrders.get(m.serviceOrders.size() - 1).getAsJsonObject();
    }

    /** The member's first top-up order of a kind (0 phone credit, 1 data). */
    private static JsonObject first(Model.Member m, String type) {
        // Returns the first order whose "type" matches, or null when the member has none of that
        // kind.
        for (JsonElement e : m.serviceOrders) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
