/*
 * Robolectric tests of the shop page (StoreActivity) against the stub store: reaching it from a
 * product, switching its tabs and sorts, following and unfollowing it, and searching one of its
 * categories. Rows are told apart by the view-type constants HEAD to GOODS. The test subscribes to
 * the default EventBus and counts STORE_HOME_SUCCESS events in loads. open() waits for three such
 * loads, while tapHeart and assertShows note the count before a tap and wait until it grows. Tests
 * that change stub data save it first and put it back in finally.
 */
package com.garralia.webview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garralia.webview.activity.CollectionActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.StoreActivity;
import com.garralia.webview.activity.StoreSearchListActivity;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The view types of the shop page's rows: header, tab row, picks, sort bar and goods.
     */
    private static final int HEAD = 1040, TABS = 1041, PICKS = 1042, SORTS = 1043, GOODS = 1044;
    private MainActivity main;
    /**
     * STORE_HOME_SUCCESS events since setUp, summed over every shop page the test opens.
     */
    private int loads;

    @Before
    public void setUp() {
        TestShop.store();
        main = TestShop.start(MainActivity.class, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestShop.closeAll();
    }

    @Test
    public void goToTheShopFromAProductShowsTheShopAndItsGoods() {
        ActivityNavigator.getInstance().openProductDetail(main, "1008", 2);
        ProductDetailActivity detail = TestShop.start(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity());
        // The shop name is filled in only once the product has loaded, so it is waited for before
        // being tapped.
        TestShop.await(() -> ((TextView) detail.findViewById(R.id.tvShopName)).getText().length() > 0);
        detail.findViewById(R.id.tvShopName).performClick();
        RecyclerView rows = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("数码专营店", text(TestShop.row(rows, 0), R.id.tvShopName));
        // One pick row and two goods rows come after the header and tabs. names() reads them in
        // that order.
        assertEquals(Arrays.asList(HEAD, TABS, PICKS, GOODS, GOODS), types(rows));
        assertEquals(Arrays.asList("智能手机X1 黑色 64G", "智能手机X1", "蓝牙耳机"), names(rows));
        // Row 4 is the second goods row, "蓝牙耳机". Its tap opens a product screen with the id extra
        // "5".
        TestShop.row(rows, 4).itemView.performClick();
        Intent next = shadowOf((StoreActivity) rows.getContext()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void tabsAndSortsReloadTheShopsGoods() {
        RecyclerView rows = openShop("MQ", "1");
        // The all-goods tab adds the sort bar as row 2 and lists goods under it.
        TestShop.row(rows, 1).itemView.findViewById(R.id.llAllGoods).performClick();
        TestShop.await(() -> types(rows).contains(SORTS));
        assertEquals(Arrays.asList("红富士苹果", "每日坚果", "纯棉T恤"), names(rows));
        // The sort bar's holder is fetched once and its views are tapped across the reloads that
        // follow.
        RecyclerView.ViewHolder sorts = TestShop.row(rows, 2);
        // Sorting by sales puts 每日坚果 first. The price tab then sorts cheapest first, and a second
        // tap reverses the order.
        sorts.itemView.findViewById(R.id.tvSaleNum).performClick();
        TestShop.await(() -> names(rows).equals(Arrays.asList("每日坚果", "红富士苹果", "纯棉T恤")));
        sorts.itemView.findViewById(R.id.tvSearchPrice).performClick();
        TestShop.await(() -> names(rows).equals(Arrays.asList("红富士苹果", "每日坚果", "纯棉T恤")));
        sorts.itemView.findViewById(R.id.tvSearchPrice).performClick();
        TestShop.await(() -> names(rows).equals(Arrays.asList("纯棉T恤", "每日坚果", "红富士苹果")));

        // The today-new tab drops the sort bar and shows its goods as pick rows, in the order the
        // asserts give.
        TestShop.row(rows, 1).itemView.findViewById(R.id.llTodayNew).performClick();
        TestShop.await(() -> !types(rows).contains(SORTS));
        assertEquals(Arrays.asList(HEAD, TABS, PICKS, PICKS, PICKS), types(rows));
        assertEquals(Arrays.asList("纯棉T恤", "每日坚果", "红富士苹果"), names(rows));
    }

    @Test
    public void followingAndUnfollowingChangeTheShopOnServerAndScreen() {
        // The follow taps change the stub member and shop themselves, so their follow list and fan
        // count are copied here and put back afterwards.
        TestShop.login();
        Model.Member member = TestShop.store().member("test");
        Model.Shop shop = TestShop.store().shop(2);
        List<Integer> saved = new ArrayList<>(member.followShops);
        int fans = shop.followCount;
        try {
            ActivityNavigator.getInstance().openCollection(main, false);
            CollectionActivity followed = TestShop.start(CollectionActivity.class, shadowOf(main).getNextStartedActivity());
            RecyclerView shops = (RecyclerView) followed.findViewById(R.id.recycleView);
            TestShop.await(() -> shops.getAdapter().getItemCount() > 1);
            // The first followed shop is expected to be shop 2, as the checks on followShops below
            // assume.
            TestShop.row(shops, 0).itemView.performClick();
            RecyclerView rows = open(shadowOf(followed).getNextStartedActivity());
            assertEquals("已关注", text(TestShop.row(rows, 0), R.id.tvCollection));

            // The first tap unfollows shop 2 and drops its fans by one; the second tap follows it
            // again and restores the count.
            tapHeart(rows);
            assertFalse(member.followShops.contains(2));
            assertShows(rows, "关注", fans - 1);
            tapHeart(rows);
            assertTrue(member.followShops.contains(2));
            assertShows(rows, "已关注", fans);
        } finally {
            member.followShops.clear();
            member.followShops.addAll(saved);
            shop.followCount = fans;
        }
    }

    @Test
    public void aShopsCategoryListsItsGoodsAndASearchWithoutResultsSaysSo() {
        RecyclerView rows = openShop("Mw", "3");
        StoreActivity store = (StoreActivity) rows.getContext();
        // The category labels are filled only after the shop loads, so they are waited for before
        // searchCategory reads them.
        TestShop.await(() -> ((TextView) store.findViewById(R.id.type_one)).getText().length() > 0);
        assertEquals("智能手机X1", firstGoods(searchCategory(store, R.id.type_two, "智能手机")));
        StoreSearchListActivity list = searchCategory(store, R.id.type_one, "耳机");
        assertEquals("蓝牙耳机", firstGoods(list));
        assertEquals(View.GONE, list.findViewById(R.id.layTip).getVisibility());

        TextView box = (TextView) list.findViewById(R.id.etSearchName);
        box.setText("没有这种东西");
        // Sends the search action as the keyboard would, starting a search in place on the same
        // list screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestShop.await(() -> list.findViewById(R.id.layTip).isShown());
        assertEquals("没有找到相关商品|", TestShop.text(list.findViewById(R.id.layTip)));
    }

    /** Taps the shop's category with the label and gives the search list it opens, with its two rows in. */
    private static StoreSearchListActivity searchCategory(StoreActivity store, int id, String label) {
        // Checking the label first makes sure the tap below goes to the category the caller meant.
        assertEquals(label, ((TextView) store.findViewById(id)).getText().toString());
        // reType is tapped before the category label is tapped.
        store.findViewById(R.id.reType).performClick();
        store.findViewById(id).performClick();
        StoreSearchListActivity list = TestShop.start(StoreSearchListActivity.class, shadowOf(store).getNextStartedActivity());
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycleView_account);
        TestShop.await(() -> goods.getAdapter().getItemCount() == 2);
        return list;
    }

    private static String firstGoods(StoreSearchListActivity list) {
        return text(TestShop.row((RecyclerView) list.findViewById(R.id.recycleView_account), 0), R.id.tvHotGoodsName_Small);
    }

    /** Taps the heart and waits for the reload the shop makes at once. */
    private void tapHeart(RecyclerView rows) {
        // The count is read before the tap, so a load that arrives during the tap still counts as
        // new.
        int before = loads;
        TestShop.row(rows, 0).itemView.findViewById(R.id.re_att).performClick();
        TestShop.await(() -> loads > before);
    }

    /**
     * Reloads the shop's home tab and checks its follow state and fans. (The shop's own reload
     * races the follow request, so the check makes one of its own.)
     */
    private void assertShows(RecyclerView rows, String state, int fans) {
        int before = loads;
        TestShop.row(rows, 1).itemView.findViewById(R.id.llStore).performClick();
        TestShop.await(() -> loads > before);
        assertEquals(state, text(TestShop.row(rows, 0), R.id.tvCollection));
        // The fans label is the count followed by "人 ", so 12 fans read "12人 ".
        assertEquals(fans + "人 ", text(TestShop.row(rows, 0), R.id.tvFans));
    }

    private RecyclerView openShop(String idCipher, String shopId) {
        ActivityNavigator.getInstance().openStore(main, "", idCipher, shopId, "0");
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens the shop and waits for its three loads: two on start (its own and the base screen's)
     * and the one the tab row asks for when first shown.
     */
    private RecyclerView open(Intent intent) {
        StoreActivity store = TestShop.start(StoreActivity.class, intent);
        RecyclerView rows = (RecyclerView) store.findViewById(R.id.recycleView);
        // More than two rows means the header and the tab row are both in place.
        TestShop.await(() -> types(rows).size() > 2);
        // The tab row is fetched so that it is shown, which makes it ask for the third load.
        TestShop.row(rows, 1);
        TestShop.await(() -> loads >= 3);
        return rows;
    }

    /**
     * The bus finds this handler by its public name onEventMainThread and calls it on the main
     * thread.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.type == DataEvent.Type.STORE_HOME_SUCCESS) {
            loads++;
        }
    }

    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The goods names of the shop's rows, in order. */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        List<Integer> types = types(rows);
        for (int i = 0; i < types.size(); i++) {
            // Only pick and goods rows carry a goods name, in tvContent_commend; header, tab and
            // sort rows are skipped.
            if (types.get(i) == PICKS || types.get(i) == GOODS) {
                names.add(text(TestShop.row(rows, i), R.id.tvContent_commend));
            }
        }
        return names;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
