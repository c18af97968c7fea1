/*
 * Drives the O2O screens, home, shop, search and address picking, under Robolectric, building each
 * next screen from the intent the previous one queued. The shop test follows goods from a category
 * list into the spec picker, the cart bar and panel, the category badges, and the shop's call
 * dialog. Because the tests tap rows by adapter position, they depend on the order of the data
 * served to the screens. The main looper is idled or advanced by fixed times so that rows bind and
 * delayed view work runs before assertions.
 */
package com.garralia.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.o2o.activity.HomeActivity;
import com.garralia.webview.o2o.activity.SearchActivity;
import com.garralia.webview.o2o.activity.SelectAddressActivity;
import com.garralia.webview.o2o.activity.ShopActivity;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shopstub.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class O2oTest {
    /** The stand-in, started before a screen sends its first request. */
    private final ShopServer server = TestShop.SERVER;

    @Test
    public void shopListOpensShopWhoseGoodsGoToTheCart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView shops = home.findViewById(R.id.recyclerView);
        // Position 1 of the shop list is tapped. Its click queues the ShopActivity intent read on
        // the next line.
        shops.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // An add counts the goods on its row and its category, opens the spec picker, and the cart bar opens the panel.
        RecyclerView goods = ((ViewGroup) shop.findViewById(R.id.fl_goods)).findViewById(R.id.recyclerView);
        View row = goods.findViewHolderForAdapterPosition(1).itemView;
        // The row must be laid out on screen, or its views would not behave as in the app.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        row.findViewById(R.id.image_add).performClick();
        TextView count = row.findViewById(R.id.tv_goods_num);
        assertEquals("1", count.getText().toString());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Advancing the clock by 600 ms lets delayed work after an add finish. The count must
        // still be shown afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, count.getVisibility());
        RecyclerView types = shop.findViewById(R.id.recyclerView_type);
        // Category 0's badge counts the one add made on its goods row.
        assertEquals("1", ((TextView) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num)).getText().toString());

        // The picker is closed before the cart bar is tapped. The panel is then checked for height
        // and rows once layout has run.
        picker.dismiss();
        shop.findViewById(R.id.rl_bottom).performClick();
        View panel = shop.findViewById(R.id.shop_car);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(getMainLooper()).idle();
        RecyclerView cart = panel.findViewById(R.id.recyclerView);
        assertTrue(cart.getHeight() > 0 && cart.getChildCount() > 0);

        // After an add in an opened category, a later category counts its own adds; its child row opens right under it.
        addInCategory(shop, types, 0);
        addInCategory(shop, types, 2);
        // After adds at category positions 0 and 2, the badge at position 1 reads 1 and the row at
        // position 3 shows no badge.
        assertEquals("1", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_num).getVisibility());

        // The shop tab's phone dialog asks for the call permission before it calls, and closes on 取消.
        TestShop.rearmClicks();
        shop.findViewById(R.id.image_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.tvPosition).performClick();
        // Without the permission, the first tap on tvPosition only requests CALL_PHONE. Once it is
        // granted, the same tap starts an ACTION_CALL intent.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.tvPosition).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(shop).getNextStartedActivity().getAction());
        // The cancel button closes the dialog.
        call.findViewById(R.id.tvNeigative).performClick();
        assertFalse(call.isShowing());
    }

    /** Taps the category row at the position, adds the first goods of its list and closes the spec picker. */
    private static void addInCategory(ShopActivity shop, RecyclerView types, int position) {
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the tapped category's goods list rebind before its row at position 1 is
        // used.
        shadowOf(getMainLooper()).idle();
        RecyclerView goods = ((ViewGroup) shop.findViewById(R.id.fl_goods)).findViewById(R.id.recyclerView);
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_add).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Advancing 600 ms runs the delayed work after the add, so the next category tap sees a
        // settled screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void searchMoreRowOpensMoreGoods() {
        TestShop.rearmClicks();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        // Idling runs the search for "apple" that typing starts, so results bind.
        shadowOf(getMainLooper()).idle();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Scrolling to position 5 and idling binds the "view more" row, which otherwise would not
        // have a view holder.
        results.scrollToPosition(5);
        shadowOf(getMainLooper()).idle();
        View more = results.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.container);
        assertTrue(more.getHeight() > 0);
        assertEquals("查看更多", ((TextView) more.findViewById(R.id.tv_show)).getText().toString());
        more.performClick();
        // Tapping "view more" grows the results to 19 rows.
        assertEquals(19, results.getAdapter().getItemCount());
    }

    @Test
    public void addressScreenSuggestsPlacesForKeyword() {
        // The property is split by "|" into a place name, an address, a latitude and a longitude.
        // The home screen's address label must show the first field.
        System.setProperty(TencentLocationManager.SETTING, "建国门|北京市东城区建国门内大街|39.908|116.435");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestShop.await(() -> ((TextView) home.findViewById(R.id.tv_address)).getText().toString().equals("建国门"));
        home.findViewById(R.id.tv_address).performClick();
        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) address.findViewById(R.id.et_address)).setText("建国");
        RecyclerView keywords = address.findViewById(R.id.recyclerView_keyword);
        // Typing "建国" must bring back two keyword suggestions. The looper is then idled so their
        // rows are laid out with a width.
        TestShop.await(() -> keywords.getAdapter().getItemCount() == 2);
        shadowOf(getMainLooper()).idle();
        View first = keywords.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(first.getWidth() > 0);
        assertEquals("建国门", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The first suggestion shows the place name and street address.
        assertEquals("北京市东城区建国门内大街", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
    }
}
