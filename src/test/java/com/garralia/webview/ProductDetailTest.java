/*
 * Robolectric tests for the product detail screen and the screens it opens: the spec chooser,
 * coupons, promotions, packages and the shop page. Each test logs in, empties member "test"'s cart
 * and starts MainActivity. Detail screens are opened through the Intent ActivityNavigator builds
 * from main, and then the test taps through them while checking the screen and the store objects.
 * Store fields a test changes are saved first and written back in a finally block, and tearDown()
 * puts the saved cart back. While the test object is registered on EventBus, onEvent() records
 * every ClickEvent type in clicks.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.library.widget.BeautyNumView;
import com.garralia.webview.activity.ChoiceActivity;
import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.GoodsCouponActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.SuitActivity;
import com.garralia.webview.activity.TotalActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.ShopCartModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import shopstub.Model;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * The store's member object; tests change it in place and the store sees the change.
     */
    private Model.Member member;
    /**
     * A copy of the cart taken before it is emptied, because member.cart is the store's own list.
     */
    private List<Model.CartLine> savedCart;
    private MainActivity main;
    /**
     * Filled only while this object is registered on EventBus, which only
     * stockLimitsWhatCanBeAdded does.
     */
    private final List<ClickEvent.Type> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        TestShop.login();
        member = TestShop.store().member("test");
        savedCart = new ArrayList<>(member.cart);
        member.cart.clear();
        // main is only the activity the navigator starts detail screens from in intent().
        main = TestShop.start(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        TestShop.closeAll();
        member.cart.clear();
        member.cart.addAll(savedCart);
    }

    @Test
    public void addsTheChosenSpecToTheCart() {
        ProductDetailActivity detail = open("1005", 2);
        WebView description = (WebView) detail.findViewById(R.id.webview);
        // Opening goods 1005 loads the description of product 4. The expected URL is the test
        // server's base URL plus that path.
        assertEquals(TestShop.SERVER.baseUrl() + "/shop//jsp/app/goodsDetail/do/detail.jsp?pid=4", shadowOf(description).getLastLoadedUrl());
        detail.findViewById(R.id.tvAddShopCar).performClick();
        // The chooser is built by a controller kept here so it can be destroyed explicitly below.
        ActivityController<ChoiceActivity> chooser = Robolectric.buildActivity(ChoiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // Spec index 1 is chosen, and the chooser's price follows it.
        tag(chooser.get(), R.id.flowlayoutSpec, 1).performClick();
        assertEquals("¥2299.00", text(chooser.get(), R.id.tvMoney_select));
        // An emptied count goes back to the last one when the screen is laid out.
        EditText count = ((BeautyNumView) chooser.get().findViewById(R.id.beautyNumView)).numberEdit;
        count.setText("");
        // Running the main looper's pending tasks is what puts the emptied count back to 1.
        shadowOf(getMainLooper()).idle();
        assertEquals("1", count.getText().toString());
        chooser.get().findViewById(R.id.addShopCar).performClick();
        TestShop.await(() -> chooser.get().isFinishing());
        // A finished screen is destroyed at once, so the new count must already be on its way.
        chooser.destroy();
        // The detail's tip then shows one cart line, stored as goods 1006 with count 1: spec 1 of
        // goods 1005 is goods 1006.
        TestShop.await(() -> text(detail, R.id.tvMessageTip).equals("1"));
        assertEquals(1, member.cart.size());
        assertEquals(1006, member.cart.get(0).goodsId);
        assertEquals(1, member.cart.get(0).count);
    }

    @Test
    public void specChoiceFollowsTheShownGoods() {
        // Built by a controller so the back-key path below can destroy it.
        ActivityController<ProductDetailActivity> first = Robolectric.buildActivity(ProductDetailActivity.class, intent("1006", 2)).setup();
        ProductDetailActivity detail = first.get();
        TestShop.await(() -> text(detail, R.id.tvGoodsTitle).length() > 0);
        ChoiceActivity chooser = openChooser(detail);
        // Opened for goods 1006, the chooser starts on colour 0 and spec 1.
        assertTrue(((CheckBox) tag(chooser, R.id.flowlayout, 0)).isChecked());
        assertTrue(((CheckBox) tag(chooser, R.id.flowlayoutSpec, 1)).isChecked());
        tag(chooser, R.id.flowlayoutSpec, 0).performClick();
        // Cancel closes the chooser after spec 0 has been chosen.
        chooser.findViewById(R.id.ivCancel).performClick();

        // Opened again, the chooser starts on the spec chosen before, and the page follows its price.
        assertTrue(((CheckBox) tag(openChooser(detail), R.id.flowlayoutSpec, 0)).isChecked());
        // The page now shows spec 0's name and price.
        assertEquals("64G", text(detail, R.id.normal_type));
        assertEquals("¥1999.00", text(detail, R.id.tvminPrice));

        // Left by the back key, the choice is not carried to the next visit.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Destroying the page after the back key is the step whose effect the next visit checks.
        first.destroy();
        ProductDetailActivity next = open("1006", 2);
        assertTrue(((CheckBox) tag(openChooser(next), R.id.flowlayoutSpec, 1)).isChecked());
    }

    @Test
    public void stockLimitsWhatCanBeAdded() {
        ChoiceActivity tShirt = openChooser(open("1009", 2));
        // A spec tag without a click listener cannot be chosen; size 2 of goods 1009 is sold out.
        assertTrue(tag(tShirt, R.id.flowlayoutSpec, 1).hasOnClickListeners());
        assertFalse(tag(tShirt, R.id.flowlayoutSpec, 2).hasOnClickListeners());
        // The last size is sold out, but the chosen first one can still be added.
        assertTrue(tShirt.findViewById(R.id.addShopCar).hasOnClickListeners());

        Model.Goods dress = TestShop.store().goods(1012);
        // The stock is saved and written back in finally.
        int stock = dress.stock;
        ProductDetailActivity dressPage = open("1012", 2);
        ChoiceActivity chooser = openChooser(dressPage);
        // The stock drops only after the chooser is open, so the chooser still offers the add and
        // the refusal comes when adding.
        dress.stock = 0;
        EventBus.getDefault().register(this);
        try {
            chooser.findViewById(R.id.addShopCar).performClick();
            TestShop.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
            // The toast count is taken first, so the second wait needs a new toast from the page's
            // own button rather than re-reading the chooser's.
            int toasts = ShadowToast.shownToastCount();
            dressPage.findViewById(R.id.tvAddShopCar).performClick();
            TestShop.await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        } finally {
            dress.stock = stock;
            EventBus.getDefault().unregister(this);
        }
        // A refused add is not reported as added, so the cart keeps its state.
        assertFalse(clicks.contains(ClickEvent.Type.ADD_SHOP_CART_SUCCESS));
        assertFalse(chooser.isFinishing());
        assertTrue(member.cart.isEmpty());
    }

    @Test
    public void buyingASpecOfAnotherColourTakesItsPromotionPrice() {
        // Activity 0's goods list is changed in place so 1006 is promoted. The finally block
        // removes it by value; Integer.valueOf makes remove take an object, not an index.
        List<Integer> promoted = TestShop.store().data.activities.get(0).goodsIds;
        promoted.add(1006);
        try {
            ProductDetailActivity phone = open("1005", 2);
            phone.findViewById(R.id.tvBuy).performClick();
            ChoiceActivity chooser = (ChoiceActivity) next(phone);
            // The specs shown are those of the colour tapped last.
            tag(chooser, R.id.flowlayout, 1).performClick();
            // Colour 1 has a single spec, so the spec tags follow the colour last tapped.
            assertEquals(1, ((ViewGroup) chooser.findViewById(R.id.flowlayoutSpec)).getChildCount());
            tag(chooser, R.id.flowlayout, 0).performClick();
            tag(chooser, R.id.flowlayoutSpec, 1).performClick();
            // 2069.10 is 2299.00 × 0.9, against the 2299.00 shown for this spec in
            // addsTheChosenSpecToTheCart.
            assertEquals("¥2069.10", text(chooser, R.id.tvMoney_select));
            chooser.findViewById(R.id.addShopCar).performClick();
            Intent buy = shadowOf(chooser).getNextStartedActivity();
            // buyInfo carries the lines to buy, and its first line is goods 1006 at the promoted
            // price, as a string.
            ShopCartModel.CartGoodsList goods = ((List<ShopCartModel.CartGoodsList>) buy.getSerializableExtra("buyInfo")).get(0);
            assertEquals(1006, goods.getGoodsId());
            assertEquals("2069.10", goods.getPrice());
        } finally {
            promoted.remove(Integer.valueOf(1006));
        }
    }

    @Test
    public void shop30SellsOnlyToLevelThreeMembers() {
        Model.Shop shop = TestShop.store().shop(2);
        Model.Prod oranges = TestShop.store().prod(2);
        // Shop 2 and product 2 are renumbered 30 so goods 1003 belongs to shop 30; the finally
        // block restores both and member level 3.
        shop.id = 30;
        oranges.shopId = 30;
        try {
            UserManager.getInstance().logout();
            ProductDetailActivity guest = open("1003", 2);
            guest.findViewById(R.id.tvAddShopCar).performClick();
            guest.findViewById(R.id.tvBuy).performClick();
            // As a guest, neither tap starts any screen.
            assertNull(shadowOf(guest).getNextStartedActivity());

            member.level = 2;
            TestShop.login();
            // Level 2 taps add too; the cart size check below shows that this tap added nothing.
            open("1003", 2).findViewById(R.id.tvAddShopCar).performClick();

            member.level = 3;
            TestShop.login();
            ProductDetailActivity detail = open("1003", 2);
            detail.findViewById(R.id.tvAddShopCar).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
            TestShop.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            // Only the level 3 member's tap added the goods, and adding took no spec choice.
            assertEquals(1, member.cart.size());
            assertEquals(1003, member.cart.get(0).goodsId);
            assertEquals(1, member.cart.get(0).count);
            // The cart kept under no user and this device's id is empty, so no tap went to a guest
            // cart.
            assertTrue(TestShop.store().cart(null, UserManager.getInstance().getDeviceId()).isEmpty());
            detail.findViewById(R.id.tvBuy).performClick();
            Intent buy = shadowOf(detail).getNextStartedActivity();
            // For this goods, buying goes straight to order confirmation with no chooser, and the
            // image it carries is an absolute http URL.
            assertEquals(ConfrimOrderActivity.class.getName(), buy.getComponent().getClassName());
            ShopCartModel.CartGoodsList goods = ((List<ShopCartModel.CartGoodsList>) buy.getSerializableExtra("buyInfo")).get(0);
            assertEquals(1003, goods.getGoodsId());
            assertTrue(goods.getGoodsImg().startsWith("http://"));
        } finally {
            shop.id = 2;
            oranges.shopId = 2;
            member.level = 3;
        }
    }

    @Test
    public void collectsTheGoodsOfAProductOpenedById() {
        // Integer.valueOf makes remove drop the value 1004, not the item at index 1004.
        member.followGoods.remove(Integer.valueOf(1004));
        // Type 1 opens by product id 3. Collecting records goods 1004, and tapping again takes it
        // off.
        ProductDetailActivity detail = open("3", 1);
        detail.findViewById(R.id.tvCollect).performClick();
        TestShop.await(() -> member.followGoods.contains(1004));
        detail.findViewById(R.id.tvCollect).performClick();
        TestShop.await(() -> !member.followGoods.contains(1004));
        assertFalse(member.followGoods.contains(3));
    }

    @Test
    public void claimsACouponOfTheGoods() {
        List<Model.MemberCoupon> held = new ArrayList<>(member.coupons);
        Model.Coupon fruitShop = TestShop.store().coupon(4);
        int received = fruitShop.received;
        // Coupon 4 is removed first so claiming it shows as a change. The finally block restores
        // the list and the coupon's received count.
        member.coupons.removeIf(c -> c.couponId == 4);
        try {
            ProductDetailActivity oranges = open("1003", 2);
            oranges.findViewById(R.id.rlCoupon).performClick();
            GoodsCouponActivity coupons = (GoodsCouponActivity) next(oranges);
            ListView list = (ListView) coupons.findViewById(R.id.lvCoupon);
            TestShop.await(() -> list.getAdapter() != null);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Coupon ids are strings here, so "4" is compared with equals.
                if (((CouponModel.CouponData) list.getAdapter().getItem(i)).getId().equals("4")) {
                    shadowOf(list).performItemClick(i);
                }
            }
            TestShop.await(() -> member.coupons.stream().anyMatch(c -> c.couponId == 4));
        } finally {
            member.coupons.clear();
            member.coupons.addAll(held);
            fruitShop.received = received;
        }
    }

    @Test
    public void buysAPackageFromThePromotions() {
        ProductDetailActivity nuts = open("1004", 2);
        // The promotion entry gets its listener only once the page has loaded.
        TestShop.await(() -> nuts.findViewById(R.id.promotion).hasOnClickListeners());
        nuts.findViewById(R.id.promotion).performClick();
        TotalActivity promotions = (TotalActivity) next(nuts);
        // A RecyclerView has no child views until it is measured and laid out. Child 1 is the
        // second promotion.
        laidOut(promotions, R.id.activity_recyclerView).getChildAt(1).findViewById(R.id.tvAc).performClick();
        SuitActivity suits = (SuitActivity) next(promotions);
        View suit = laidOut(suits, R.id.recycleView_suit).getChildAt(0);
        suit.findViewById(R.id.ivUp).performClick();
        suit.findViewById(R.id.bnt_buy).performClick();
        Intent buy = shadowOf(suits).getNextStartedActivity();
        assertEquals(ConfrimOrderActivity.class.getName(), buy.getComponent().getClassName());
        // A package buy reaches order confirmation with type 3 and two lines in buyInfo.
        assertEquals(3, buy.getIntExtra("type", 0));
        assertEquals(2, ((List<?>) buy.getSerializableExtra("buyInfo")).size());
    }

    @Test
    public void unfollowingAShopCountsItsFansOnTheGoodsPages() {
        // An EventBus subscriber from TestShop; the test requires that the 1001 page is not among
        // its recorded subscribers.
        TestShop.Failures failures = new TestShop.Failures();
        EventBus.getDefault().register(failures);
        Model.Shop shop = TestShop.store().shop(2);
        int fans = shop.followCount;
        List<Integer> followed = new ArrayList<>(member.followShops);
        try {
            ProductDetailActivity selfRun = open("1001", 2);
            ProductDetailActivity oranges = open("1003", 2);
            // The 1003 page shows shop 2's follower count.
            assertEquals(String.valueOf(fans), text(oranges, R.id.tvFollowCount));
            oranges.findViewById(R.id.tvShopName).performClick();
            RecyclerView rows = (RecyclerView) next(oranges).findViewById(R.id.recycleView);
            TestShop.await(() -> rows.getAdapter().getItemCount() > 0);
            TestShop.row(rows, 0).itemView.findViewById(R.id.re_att).performClick();
            TestShop.await(() -> !member.followShops.contains(2));
            // The page already open follows the unfollow. For example, 120 fans become 119.
            assertEquals(String.valueOf(fans - 1), text(oranges, R.id.tvFollowCount));
            assertFalse(failures.subscribers.contains(selfRun));
        } finally {
            EventBus.getDefault().unregister(failures);
            member.followShops.clear();
            member.followShops.addAll(followed);
            shop.followCount = fans;
        }
    }

    /**
     * EventBus of this version calls public methods named onEvent by their parameter type.
     */
    public void onEvent(ClickEvent event) {
        clicks.add(event.type);
    }

    private Intent intent(String id, int type) {
        ActivityNavigator.getInstance().openProductDetail(main, id, type);
        // The Intent the navigator started from main; main never shows it, and the caller starts
        // the screen itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private ProductDetailActivity open(String id, int type) {
        ProductDetailActivity detail = TestShop.start(ProductDetailActivity.class, intent(id, type));
        // A non-empty title means the goods data has reached the page.
        TestShop.await(() -> text(detail, R.id.tvGoodsTitle).length() > 0);
        return detail;
    }

    private static ChoiceActivity openChooser(ProductDetailActivity detail) {
        detail.findViewById(R.id.rl_Spec).performClick();
        return (ChoiceActivity) next(detail);
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Starts whatever screen from asked for next; an unknown class fails the test.
            return TestShop.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The child at index of a tag layout such as the colour or spec row.
     */
    private static View tag(Activity a, int layout, int index) {
        return ((ViewGroup) a.findViewById(layout)).getChildAt(index);
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // Lays the list out at 1000 by 3000 pixels so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
