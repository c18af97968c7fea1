/*
 * Robolectric tests of the cart tab in MainActivity, run against the shop store reached through
 * TestShop. Each test adds cart lines for the "test" member to the store, opens the cart, clicks
 * views and waits with TestShop.await until totals, ticks and rows match the store. setUp saves
 * and empties the member's cart, and tearDown closes the screens and writes the saved lines back,
 * so every test starts from an empty cart. Helpers find a row by its title among the children of a
 * RecyclerView laid out at a fixed size. Tests that change stock or the follow list restore them
 * in finally blocks.
 */
package com.garralia.webview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.widget.BeautyNumView;
import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.GoodsCouponActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.TotalActivity;
import com.garralia.webview.fragment.ShopCartFragment;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ShopCartModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The "test" member's record in the store; tests add cart lines to it and read its cart and
     * follow list to see what the app changed.
     */
    private Model.Member member;
    /**
     * Copy of the cart taken in setUp and written back in tearDown, so lines a test adds do not
     * reach the next test.
     */
    private List<Model.CartLine> savedCart;
    /**
     * Set by openCart or by the sign-in test; click, text, total and cart look views up in it, so
     * they need it set first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestShop.login();
        member = TestShop.store().member("test");
        savedCart = new ArrayList<>(member.cart);
        member.cart.clear();
    }

    @After
    public void tearDown() {
        // Closes screens first, then refills the same cart list in place with clear and addAll
        // rather than assigning a new list.
        TestShop.closeAll();
        member.cart.clear();
        member.cart.addAll(savedCart);
    }

    @Test
    public void ticksOneGoodsAndShowsItsTotal() {
        openCart(put(1001, 2), put(1003, 1));
        TestShop.await(() -> total().endsWith("¥79.70") && MainActivity.messageTip.isShown());
        assertEquals("3", MainActivity.messageTip.getText().toString());
        // Select-all is on, so tapping it unticks every line and the total drops to 0.00; ticking
        // only the oranges then gives 19.90 and a settle count of 1.
        click(R.id.tvSelectAll);
        TestShop.await(() -> total().endsWith("¥0.00"));
        row("赣南脐橙").findViewById(R.id.ivCheck).performClick();
        TestShop.await(() -> total().endsWith("¥19.90"));
        assertEquals("去结算(1)", text(R.id.tvSettle));
        click(R.id.tvSettle);
        // The settle intent carries the ticked goods under "buyInfo"; only goods 1003 may be in
        // it, so the unticked apples are left out.
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), settle.getComponent().getClassName());
        List<ShopCartModel.CartGoodsList> goods = (List<ShopCartModel.CartGoodsList>) settle.getSerializableExtra("buyInfo");
        assertEquals(1, goods.size());
        assertEquals(1003, goods.get(0).getGoodsId());
    }

    @Test
    public void quantityStaysBetweenOneAndTheStock() {
        // The Goods object is shared store state, so its stock is saved here and put back in
        // finally.
        Model.Goods oranges = TestShop.store().goods(1003);
        int stock = oranges.stock;
        oranges.stock = 3;
        try {
            Model.CartLine line = put(1003, 1);
            openCart(line);
            TestShop.await(() -> total().endsWith("¥19.90"));
            // At count 1 the minus step is refused with a toast and the count stays 1; plus then
            // makes 2 x 19.90 = 39.80.
            step("赣南脐橙", "-");
            assertEquals("至少选1件", ShadowToast.getTextOfLatestToast());
            step("赣南脐橙", "+");
            TestShop.await(() -> line.count == 2 && total().endsWith("¥39.80"));

            // The stock fell to 2 meanwhile: the server refuses 3, and the count and limit follow it.
            oranges.stock = 2;
            step("赣南脐橙", "+");
            // Asking for 3 against a stock of 2 fails: the shown count falls back to 2, the total
            // stays 39.80 and the store line keeps 2.
            TestShop.await(() -> count("赣南脐橙").equals("2") && total().endsWith("¥39.80"));
            assertEquals(2, line.count);
            // With the limit now 2, a further plus is refused with a toast naming 2 and the shown
            // count does not move.
            step("赣南脐橙", "+");
            assertEquals("最多可选2件", ShadowToast.getTextOfLatestToast());
            assertEquals("2", count("赣南脐橙"));
        } finally {
            oranges.stock = stock;
        }
    }

    @Test
    public void shopAndAllTicks() {
        // Apples 29.90 + nuts 1004 at 53.10 + oranges 19.90 = 102.90; unticking the shop row
        // "示例自营" leaves only the oranges' 19.90, so the first two goods belong to that shop.
        openCart(put(1001, 1), put(1004, 1), put(1003, 1));
        TestShop.await(() -> total().endsWith("¥102.90"));
        assertTrue(main.findViewById(R.id.tvSelectAll).isSelected());
        row("示例自营").findViewById(R.id.ivCheck).performClick();
        TestShop.await(() -> total().endsWith("¥19.90"));
        assertFalse(row("每日坚果").findViewById(R.id.ivCheck).isSelected());
        assertFalse(main.findViewById(R.id.tvSelectAll).isSelected());
        // The ticks show it: the unticked shop, goods and select-all look alike and unlike the ticked goods.
        int unticked = tick(((ImageView) row("示例自营").findViewById(R.id.ivCheck)).getDrawable());
        assertEquals(unticked, tick(((ImageView) row("每日坚果").findViewById(R.id.ivCheck)).getDrawable()));
        assertEquals(unticked, tick(((TextView) main.findViewById(R.id.tvSelectAll)).getCompoundDrawables()[0]));
        assertNotEquals(unticked, tick(((ImageView) row("赣南脐橙").findViewById(R.id.ivCheck)).getDrawable()));
        // Ticking the shop again brings back all three goods, and select-all turns itself back on
        // because every shop is ticked.
        row("示例自营").findViewById(R.id.ivCheck).performClick();
        TestShop.await(() -> total().endsWith("¥102.90"));
        assertTrue(main.findViewById(R.id.tvSelectAll).isSelected());
        click(R.id.tvSelectAll);
        TestShop.await(() -> total().endsWith("¥0.00"));
        assertFalse(row("果园小店").findViewById(R.id.ivCheck).isSelected());
        // With nothing ticked, settle only shows a toast and starts no activity.
        click(R.id.tvSettle);
        assertEquals("您还没有选择商品哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The shop row's tvActivity opens the coupon screen for that shop's goods ids, here just
        // "1003".
        row("果园小店").findViewById(R.id.tvActivity).performClick();
        Intent coupons = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsCouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("1003", coupons.getStringExtra("ids"));
        // Tapping a goods row's re view opens the product detail with the goods id passed as a
        // string.
        row("每日坚果").findViewById(R.id.re).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("id"));
        // Waits until the adapter holds more than 10 items, so the earphones row exists among the
        // laid-out children before row() looks for it.
        TestShop.await(() -> cartList().getAdapter().getItemCount() > 10);
        row("蓝牙耳机 白色").performClick();
        assertEquals("1008", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void promotionFollowAndDelete() {
        // Following writes goods ids into the shared member record, so the follow list is copied
        // and restored in finally.
        List<Integer> followed = new ArrayList<>(member.followGoods);
        try {
            openCart(put(1004, 1), put(1001, 1));
            // Before any promotion: nuts 53.10 + apples 29.90 = 83.00.
            TestShop.await(() -> total().endsWith("¥83.00"));
            row("限时九折").performClick();
            // The promotion row starts TotalActivity after a delay, so the test waits for the
            // intent and then builds that screen itself from it.
            TestShop.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            TotalActivity promotions = TestShop.start(TotalActivity.class, shadowOf(main).getNextStartedActivity());
            RecyclerView list = laidOut((RecyclerView) promotions.findViewById(R.id.activity_recyclerView));
            // Choosing the last listed promotion reprices the cart to 88.90, which is 5.90 above
            // 83.00.
            list.getChildAt(list.getChildCount() - 1).performClick();
            TestShop.await(() -> total().endsWith("¥88.90"));

            main.findViewById(R.id.tv_title_right).performClick();
            click(R.id.tvFollow);
            // Follow and delete each ask for confirmation in a dialog; its confirmPay view
            // confirms.
            ShadowDialog.getLatestDialog().findViewById(R.id.confrimPay).performClick();
            // Following adds every goods in the cart, here 1001 and 1004, to the member's follow
            // list in the store.
            TestShop.await(() -> member.followGoods.contains(1001) && member.followGoods.contains(1004));
            click(R.id.tvDelete);
            ShadowDialog.getLatestDialog().findViewById(R.id.confrimPay).performClick();
            // After deletion the store cart is empty and the first row is the empty row with
            // tvGuanag; tapping that view hides the cart fragment and selects the home tab.
            TestShop.await(() -> member.cart.isEmpty() && cartList().getChildAt(0).findViewById(R.id.tvGuanag) != null);
            cartList().getChildAt(0).findViewById(R.id.tvGuanag).performClick();
            // Idles the main looper so the fragment switch has run before the hidden state is
            // read.
            shadowOf(main.getMainLooper()).idle();
            assertTrue(cart().isHidden());
            assertTrue(main.findViewById(R.id.tabHome).isSelected());
        } finally {
            member.followGoods.clear();
            member.followGoods.addAll(followed);
        }
    }

    @Test
    public void cartTabFollowsSignInAndLogOut() {
        // The line goes straight into the store cart, so the member's cart has goods to show once
        // signed in.
        member.cart.add(put(1003, 1));
        UserManager.getInstance().logout();
        // Opened after logout, so the cart tab first shows the guest's empty row.
        main = TestShop.start(MainActivity.class, null);
        click(R.id.tabCart);
        TestShop.await(this::empty);
        // Going to the "me" tab before login and back to the cart afterwards makes the cart load
        // for the signed-in member.
        click(R.id.tabMy);
        TestShop.login();
        click(R.id.tabCart);
        TestShop.await(() -> shows("赣南脐橙"));
        // Logging out while the cart is open brings back the empty row without reopening the tab.
        UserManager.getInstance().logout();
        TestShop.await(this::empty);
    }

    /**
     * Builds a line with a fresh store id but does not add it to any cart; openCart or the caller
     * does that.
     */
    private Model.CartLine put(int goodsId, int count) {
        Model.CartLine line = new Model.CartLine();
        line.id = TestShop.store().newId();
        line.goodsId = goodsId;
        line.count = count;
        return line;
    }

    /** Puts the lines in the member's cart on the stand-in and opens the cart tab. */
    private void openCart(Model.CartLine... lines) {
        for (Model.CartLine line : lines) {
            member.cart.add(line);
        }
        main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabCart).performClick();
        // Idles the main looper so the cart fragment is attached and its first load has run before
        // tests look for views.
        shadowOf(main.getMainLooper()).idle();
    }

    /**
     * Gives null while no cart fragment has been added; cartList then throws NullPointerException,
     * which shows and empty catch while polling.
     */
    private ShopCartFragment cart() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                return (ShopCartFragment) f;
            }
        }
        return null;
    }

    private RecyclerView cartList() {
        // Lays the list out on every call, so its children match the adapter's current data.
        return laidOut((RecyclerView) cart().getView().findViewById(R.id.recyclerView));
    }

    /** The cart row whose title is the text. */
    private View row(String title) {
        // Only laid-out children are searched, and children without a tvTitle view are skipped.
        RecyclerView list = cartList();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tvTitle);
            if (t != null && t.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        // Throwing makes a missing row fail the test at its call site; shows turns the error into
        // false for polling.
        throw new AssertionError("no row " + title);
    }

    private boolean shows(String title) {
        try {
            return row(title) != null;
        } catch (AssertionError | NullPointerException e) {
            return false;
        }
    }

    /** The cart shows its empty row (the guest's cart here). */
    private boolean empty() {
        try {
            // getChildAt(0) is null on an empty list, which gives the NullPointerException caught
            // below.
            return cartList().getChildAt(0).findViewById(R.id.tvGuanag) != null;
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void step(String title, String sign) {
        // The number view's minus and plus controls are found by their tags "-" and "+".
        row(title).findViewById(R.id.bnvNum).findViewWithTag(sign).performClick();
    }

    private String count(String title) {
        // Reads the count shown in the number view's edit field, which the quantity test compares
        // with the store line's count.
        return ((BeautyNumView) row(title).findViewById(R.id.bnvNum)).numberEdit.getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring exactly 1000 x 8000 and laying out makes the RecyclerView attach rows for that
        // area, so getChildAt and findViewById can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /** The colour a tick shows now. */
    private static int tick(Drawable drawable) {
        // getCurrent gives the drawable for the view's present state, such as selected or not; it
        // is cast to GradientDrawable and its default colour is compared.
        return ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String total() {
        // Tests match the end of this text, as in "¥79.70", so any text before the amount does not
        // matter.
        return text(R.id.tvAllPrice);
    }
}
