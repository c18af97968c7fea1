/*
 * Robolectric tests of settling the cart into an order, pricing it with coupons and points,
 * choosing address and invoice, and paying. Every test starts with the "test" member's cart
 * holding only two apples (goods 1001), opens the cart from MainActivity and settles it, then
 * starts each following screen itself from the intent TestShop.started hands back. Amounts are
 * checked on screen and against the order and member records in the store. tearDown restores the
 * cart, drops orders made during the test, sets coupons that were unused at the start back to
 * unused, and restores balance and points.
 */
package com.garralia.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.library.picture.PictureSelector;
import com.garralia.webview.activity.BillActivity;
import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.OrderAddressManagerActivity;
import com.garralia.webview.activity.OrderCouponActivity;
import com.garralia.webview.activity.OrderDetailActivity;
import com.garralia.webview.activity.PayFinishActivity;
import com.garralia.webview.activity.PaymentActivity;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import shopstub.Model;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation from the cart, submitting and paying. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private Model.Member member;
    private List<Model.CartLine> savedCart;
    /**
     * Orders present before the test; tearDown keeps only these in the store.
     */
    private List<Model.Order> savedOrders;
    /**
     * Coupons unused at setUp; any the test spends are set back to unused, while ones used earlier
     * stay as they are.
     */
    private List<Model.MemberCoupon> unusedCoupons;
    private double savedBalance;
    private int savedScore;

    @Before
    public void setUp() {
        // Two apples at 29.90 plus 10.00 freight give the 69.80 most tests expect: 59.80 + 10.00 =
        // 69.80.
        TestShop.login();
        member = TestShop.store().member("test");
        savedCart = new ArrayList<>(member.cart);
        savedOrders = new ArrayList<>(TestShop.store().data.orders);
        unusedCoupons = member.coupons.stream().filter(c -> c.isUse == 0).collect(Collectors.toList());
        savedBalance = member.balance;
        savedScore = member.score;
        member.cart.clear();
        Model.CartLine apples = new Model.CartLine();
        apples.id = TestShop.store().newId();
        apples.goodsId = 1001;
        apples.count = 2;
        member.cart.add(apples);
    }

    @After
    public void tearDown() {
        TestShop.closeAll();
        member.cart.clear();
        member.cart.addAll(savedCart);
        // retainAll keeps only orders that were in the saved list, removing those the test
        // submitted.
        TestShop.store().data.orders.retainAll(savedOrders);
        unusedCoupons.forEach(c -> c.isUse = 0);
        member.balance = savedBalance;
        member.score = savedScore;
    }

    @Test
    public void settleSubmitAndPayFromTheBalance() {
        ConfrimOrderActivity confirm = confirmFromCart();
        // The confirm screen fills in the member's default consignee.
        assertEquals("张三", text(confirm, R.id.tvOrderName));
        PaymentActivity pay = submit(confirm);
        assertEquals("¥69.80", text(pay, R.id.tvPayMoney));
        // Read after submitting, so the deduction is measured from the balance just before
        // payment.
        double balance = member.balance;

        pay.findViewById(R.id.tvBalancePay).performClick();
        // Balance payment leads to the finish screen; by then the order is paid (status 1) and
        // 69.80 has left the balance.
        PayFinishActivity finished = TestShop.start(PayFinishActivity.class, TestShop.started(PayFinishActivity.class));
        Model.Order order = newestOrder();
        assertEquals(1, order.status);
        assertEquals(balance - 69.80, member.balance, 0.001);
        assertEquals("张三", order.consignee);

        RecyclerView rows = (RecyclerView) finished.findViewById(R.id.recycleView);
        // The finish screen loads its list after a delay; row 0 is the head holding the order and
        // home links.
        TestShop.await(() -> rows.getAdapter().getItemCount() > 0);
        View head = TestShop.row(rows, 0).itemView;
        head.findViewById(R.id.tvSelectOrder).performClick();
        // The order link passes an OrderModel whose id must be the newest order's.
        assertEquals(order.id, ((OrderModel) TestShop.started(OrderDetailActivity.class).getSerializableExtra("orderModel")).getOrderId());
        head.findViewById(R.id.tvGoHome).performClick();
        // Going home restarts MainActivity with KEY_TYPE 1.
        assertEquals(1, TestShop.started(MainActivity.class).getIntExtra("KEY_TYPE", 0));
    }

    @Test
    public void couponsAndPointsRepriceTheOrder() {
        ConfrimOrderActivity confirm = confirmFromCart();
        confirm.findViewById(R.id.rtOrderConvon).performClick();
        OrderCouponActivity coupons = TestShop.start(OrderCouponActivity.class, TestShop.started(OrderCouponActivity.class));
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.couponRecyclerView);
        TestShop.await(() -> TestShop.row(list, "现金券") != null);
        // The first tap selects the cash coupon (69.80 - 10 = 59.80), the second unselects it
        // (69.80) and the third selects it again, so the confirm screen reprices on each toggle.
        TestShop.row(list, "现金券").performClick();
        TestShop.await(() -> text(confirm, R.id.tvOrderEndMoney).equals("¥ 59.80"));
        TestShop.row(list, "现金券").performClick();
        TestShop.await(() -> text(confirm, R.id.tvOrderEndMoney).equals("¥ 69.80"));
        TestShop.row(list, "现金券").performClick();
        TestShop.await(() -> text(confirm, R.id.tvOrderEndMoney).equals("¥ 59.80"));
        coupons.findViewById(R.id.bnt_confrim).performClick();
        // Confirming the coupon screen writes the discount "-¥10.00" onto the confirm screen.
        assertEquals("-¥10.00", text(confirm, R.id.tvOrderConvon));

        confirm.findViewById(R.id.open).performClick();
        // Turning on points (open) takes another 10 off at once: 59.80 - 10 = 49.80.
        assertEquals("¥ 49.80", text(confirm, R.id.tvOrderEndMoney));
        int score = member.score;
        confirm.findViewById(R.id.butOrderPay).performClick();
        // With points in use, submitting first asks for the password in a dialog; confirmPay in it
        // starts the payment screen.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.editloginpw)).setText("123456");
        password.findViewById(R.id.confrimPay).performClick();
        PaymentActivity pay = TestShop.start(PaymentActivity.class, TestShop.started(PaymentActivity.class));

        assertEquals("¥49.80", text(pay, R.id.tvPayMoney));
        assertEquals(49.80, newestOrder().payable(), 0.001);
        // The submitted order spends 1000 points and stores 49.80 as payable.
        assertEquals(score - 1000, member.score);
    }

    @Test
    public void pointsAreOfferedOnSelfOperatedGoodsOfExactlyTwenty() {
        Model.Goods apples = TestShop.store().goods(1001);
        double price = apples.price;
        // Apples repriced to 10: 2 x 10 + 10 freight = 30.00, and with 1500 points the screen
        // offers 1000 of them for 10 yuan.
        apples.price = 10;
        member.score = 1500;
        try {
            ConfrimOrderActivity confirm = confirmFromCart("去结算(2)", "¥30.00");
            assertEquals("共1500积分,可用1000积分,抵10元", text(confirm, R.id.tvOrderScore));
        } finally {
            // The Goods record is shared store state, so its price is restored in finally.
            apples.price = price;
        }
    }

    @Test
    public void anAddressIsNeededAndNoInvoiceIsSentWhenNoneIsWanted() {
        List<Model.Address> addresses = new ArrayList<>(member.addresses);
        // With no addresses, submitting shows a toast; idling 300 ms lets any delayed submit run
        // before the order count is compared.
        member.addresses.clear();
        ConfrimOrderActivity confirm = confirmFromCart();
        int orders = TestShop.store().orders(member.userId).size();
        confirm.findViewById(R.id.butOrderPay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(orders, TestShop.store().orders(member.userId).size());

        // Addresses restored before the picker opens, which then lists all of them; tapping index
        // 1 fills consignee "李四".
        member.addresses.addAll(addresses);
        confirm.findViewById(R.id.address_gone).performClick();
        OrderAddressManagerActivity picker = TestShop.start(OrderAddressManagerActivity.class, TestShop.started(OrderAddressManagerActivity.class));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycleView_send);
        TestShop.await(() -> list.getAdapter().getItemCount() == addresses.size());
        TestShop.row(list, 1).itemView.performClick();
        assertEquals("李四", text(confirm, R.id.tvOrderName));
        confirm.findViewById(R.id.rtOrderCon).performClick();
        BillActivity bill = TestShop.start(BillActivity.class, TestShop.started(BillActivity.class));
        // bnt_no on the invoice screen sets the no-invoice label; the order submitted then has
        // isInvoice 0 and the picked consignee.
        bill.findViewById(R.id.bnt_no).performClick();
        assertEquals("不开发票", text(confirm, R.id.tvOrderCon));

        submit(confirm);
        assertEquals("李四", newestOrder().consignee);
        assertEquals(0, newestOrder().isInvoice);
    }

    @Test
    public void aPickedInvoicePictureFillsOnlyItsOwnSlot() {
        // BillActivity is started directly with type "0", without the confirm screen.
        BillActivity bill = TestShop.start(BillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("type", "0"));
        bill.findViewById(R.id.tvAddValueSpecialBill).performClick();
        shadowOf(getMainLooper()).idle();
        bill.findViewById(R.id.pic01).performClick();
        Intent picker = shadowOf(bill).getNextStartedActivity();
        // Returning a picture path for pic01's picker request hides only tv01, while tv02 and tv03
        // stay visible.
        shadowOf(bill).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_IMAGE_PATH, "/sdcard/licence.jpg"));
        assertEquals(View.GONE, bill.findViewById(R.id.tv01).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv02).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv03).getVisibility());
    }

    @Test
    public void aShortBalanceIsRefusedAndWeChatLeavesTheOrderUnpaid() {
        PaymentActivity pay = submit(confirmFromCart());
        Model.Order order = newestOrder();
        // The balance is cut to 50 after submitting, below the 69.80 due, so balance payment is
        // refused with a toast.
        member.balance = 50;
        pay.findViewById(R.id.tvBalancePay).performClick();
        TestShop.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.tvWeixinPay).performClick();
        // WeChat payment puts its parameters, which include the order id, into
        // WXPayEntryActivity.payParams; no activity starts, the order stays at status 0 and the
        // balance stays 50.
        TestShop.await(() -> WXPayEntryActivity.payParams != null && WXPayEntryActivity.payParams.contains(order.id + ""));
        assertEquals(0, order.status);
        assertEquals(50, member.balance, 0.001);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMergedSubmissionPaysAllItsOrders() {
        Model.CartLine dress = new Model.CartLine();
        dress.id = TestShop.store().newId();
        // A dress (goods 1012) joins the apples, so settle counts 3 pieces and the total for all
        // of them is 238.80.
        dress.goodsId = 1012;
        dress.count = 1;
        member.cart.add(dress);
        PaymentActivity pay = submit(confirmFromCart("去结算(3)", "¥238.80"));
        pay.findViewById(R.id.tvBalancePay).performClick();
        TestShop.started(PayFinishActivity.class);
        // The two newest orders share one trade number, one balance payment marks both paid, and
        // the balance falls by the full 238.80.
        List<Model.Order> trade = TestShop.store().orders(member.userId).subList(0, 2);
        assertEquals(trade.get(0).tradeNo, trade.get(1).tradeNo);
        assertEquals(1, trade.get(0).status);
        assertEquals(1, trade.get(1).status);
        assertEquals(savedBalance - 238.80, member.balance, 0.001);
    }

    /** Settles the cart's apples (2 x 29.90, 10.00 freight) and waits for the priced order screen. */
    private ConfrimOrderActivity confirmFromCart() {
        return confirmFromCart("去结算(2)", "¥69.80");
    }

    private ConfrimOrderActivity confirmFromCart(String settle, String total) {
        MainActivity main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabCart).performClick();
        // Waits until tvSettle exists and shows the expected label, e.g. "去结算(2)" for two apples.
        TestShop.await(() -> main.findViewById(R.id.tvSettle) != null && text(main, R.id.tvSettle).equals(settle));
        main.findViewById(R.id.tvSettle).performClick();
        ConfrimOrderActivity confirm = TestShop.start(ConfrimOrderActivity.class, TestShop.started(ConfrimOrderActivity.class));
        // The points line starts with "共" once loaded, so both total and points are ready; toasts
        // are then reset so later checks see only newer ones.
        TestShop.await(() -> text(confirm, R.id.tvOrderEndMoney).equals(total) && text(confirm, R.id.tvOrderScore).startsWith("共"));
        ShadowToast.reset();
        return confirm;
    }

    private PaymentActivity submit(ConfrimOrderActivity confirm) {
        confirm.findViewById(R.id.butOrderPay).performClick();
        // Submits without points; with points a password dialog comes first, as
        // couponsAndPointsRepriceTheOrder shows.
        return TestShop.start(PaymentActivity.class, TestShop.started(PaymentActivity.class));
    }

    private Model.Order newestOrder() {
        // Relies on orders(userId) listing the newest order first.
        return TestShop.store().orders(member.userId).get(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
