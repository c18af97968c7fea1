/*
 * Robolectric tests that drive the shop's search flow against the stub store: the search page with
 * its hot words and history, then the result list with its sort tabs, list/grid switch, paging and
 * filter screen. Each test starts from a MainActivity opened in setUp after TestShop.store().
 * Every next screen is started through TestShop.start with the Intent the previous screen queued,
 * and waits go through TestShop.await on what the RecyclerView adapters hold. The test object also
 * subscribes to the default EventBus, counting HOTSEARCH_SUCCESS events in hotLoads so a test can
 * wait for a given number of hot-word loads. tearDown unsubscribes and closes all screens before
 * the next test.
 */
package com.garralia.webview;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garralia.webview.activity.AllTypeActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.SearchActivity;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.activity.SelectActivity;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The seven goods names in the order the default "view more" results show them, which the
     * sales tab brings back.
     */
    private static final List<String> BY_SALES = Arrays.asList("每日坚果", "红富士苹果", "赣南脐橙", "纯棉T恤", "智能手机X1", "蓝牙耳机", "碎花连衣裙");
    private MainActivity main;
    /**
     * HOTSEARCH_SUCCESS events seen since setUp. JUnit makes a new instance for each test, so the
     * count starts at zero in every test.
     */
    private int hotLoads;

    @After
    public void tearDown() {
        // The default bus outlives this instance, so leaving it subscribed would keep feeding
        // events into a finished test.
        EventBus.getDefault().unregister(this);
        TestShop.closeAll();
    }

    @Before
    public void setUp() {
        TestShop.store();
        main = TestShop.start(MainActivity.class, null);
        // The subscription is made after MainActivity has started, so hotLoads counts only events
        // delivered from here on.
        EventBus.getDefault().register(this);
    }

    /**
     * The bus finds this handler by its public name onEventMainThread and calls it on the main
     * thread, so its name and visibility must stay as they are.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.type == DataEvent.Type.HOTSEARCH_SUCCESS) {
            hotLoads++;
        }
    }

    @Test
    public void searchingAKeywordListsOnlyMatchingGoods() {
        main.findViewById(R.id.img_search).performClick();
        SearchActivity search = TestShop.start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recycleView);
        // These three view types are the page's rows before anything is typed, so reaching them
        // means the page has loaded.
        TestShop.await(() -> types(rows).equals(Arrays.asList(1018, 1019, 1032)));
        EditText box = (EditText) search.findViewById(R.id.etSearchName);
        assertEquals("红富士苹果", box.getHint().toString());
        // two loads on start (the page's own and the base screen's), then "换一批" loads a batch
        TestShop.await(() -> hotLoads == 2);
        // Each tap on "换一批" should make exactly one more load. Waiting for the exact count before
        // reading the row means the new batch is in place when its six words are counted.
        TestShop.row(rows, 0).itemView.findViewById(R.id.tvReplace).performClick();
        TestShop.await(() -> hotLoads == 3);
        assertEquals(6, hotWords(rows).getChildCount());
        TestShop.row(rows, 0).itemView.findViewById(R.id.tvReplace).performClick();
        TestShop.await(() -> hotLoads == 4);
        assertEquals(6, hotWords(rows).getChildCount());
        box.setText("耳");
        // Typing part of a word replaces the first row (type 1018) with rows of type 1020, so both
        // conditions are needed before row 0 is read.
        TestShop.await(() -> types(rows).contains(1020) && !types(rows).contains(1018));
        assertEquals("耳机", text(TestShop.row(rows, 0), R.id.tvHistorySearch));
        box.setText("耳机");
        search.findViewById(R.id.tvSearch).performClick();
        // open() waits until the result list holds at least one name.
        SearchListActivity list = open(shadowOf(search).getNextStartedActivity());
        assertEquals(Arrays.asList("蓝牙耳机"), names(list));
        assertEquals(View.GONE, list.findViewById(R.id.layTip).getVisibility());

        box.setText("没有这种东西");
        search.findViewById(R.id.tvSearch).performClick();
        // Started directly, not through open(), because open() would wait forever for names that a
        // search with no results never shows.
        SearchListActivity none = TestShop.start(SearchListActivity.class, shadowOf(search).getNextStartedActivity());
        TestShop.await(() -> none.findViewById(R.id.layTip).isShown());
        assertEquals("没有找到相关商品|", TestShop.text(none.findViewById(R.id.layTip)));
    }

    @Test
    public void historyKeepsTheLatestFirstUntilCleared() {
        // Each word is searched from a fresh page. "手机" is searched twice, yet the history
        // afterwards holds one row for it, placed first, then "苹果": two rows of type 1020 followed
        // by the row of type 1021 that clears the history.
        for (String word : new String[]{"手机", "苹果", "手机"}) {
            SearchActivity search = TestShop.start(SearchActivity.class, null);
            ((EditText) search.findViewById(R.id.etSearchName)).setText(word);
            search.findViewById(R.id.tvSearch).performClick();
        }
        SearchActivity search = TestShop.start(SearchActivity.class, null);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recycleView);
        TestShop.await(() -> types(rows).equals(Arrays.asList(1018, 1019, 1020, 1020, 1021)));
        assertEquals("手机", text(TestShop.row(rows, 2), R.id.tvHistorySearch));
        assertEquals("苹果", text(TestShop.row(rows, 3), R.id.tvHistorySearch));

        // Row 4 is the clear row. Its tap opens a popup, and tvPosition in the popup's content
        // confirms the clearing.
        TestShop.row(rows, 4).itemView.findViewById(R.id.tvClearHistory).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPosition).performClick();
        // No wait is needed here: the rows go back to the starting three as soon as the popup is
        // confirmed.
        assertEquals(Arrays.asList(1018, 1019, 1032), types(rows));
        // emptied, the box's button reads "取消" and closes the page
        EditText box = (EditText) search.findViewById(R.id.etSearchName);
        // The box is filled and then emptied so that its text actually changes down to empty.
        box.setText("手机");
        box.setText("");
        assertEquals("取消", ((TextView) search.findViewById(R.id.tvSearch)).getText().toString());
        search.findViewById(R.id.tvSearch).performClick();
        assertTrue(search.isFinishing());
        // A page opened afterwards still has no history rows, so the clearing was stored and not
        // just shown.
        SearchActivity again = TestShop.start(SearchActivity.class, null);
        RecyclerView rowsAgain = (RecyclerView) again.findViewById(R.id.recycleView);
        TestShop.await(() -> types(rowsAgain).contains(1018));
        assertEquals(Arrays.asList(1018, 1019, 1032), types(rowsAgain));
    }

    @Test
    public void sortTabsOrderTheResultsInListOrGrid() {
        SearchListActivity list = viewMore();
        assertEquals(BY_SALES, names(list));
        list.findViewById(R.id.tvSearchPrice).performClick();
        // The first tap on the price tab sorts cheapest first, with 赣南脐橙 on top. The second tap at
        // the next step reverses this to dearest first.
        TestShop.await(() -> names(list).get(0).equals("赣南脐橙"));
        assertEquals(Arrays.asList("赣南脐橙", "红富士苹果", "每日坚果", "纯棉T恤", "碎花连衣裙", "蓝牙耳机", "智能手机X1"), names(list));
        list.findViewById(R.id.tvSearchPrice).performClick();
        TestShop.await(() -> names(list).get(0).equals("智能手机X1"));
        assertEquals(Arrays.asList("智能手机X1", "蓝牙耳机", "碎花连衣裙", "纯棉T恤", "每日坚果", "红富士苹果", "赣南脐橙"), names(list));
        list.findViewById(R.id.tvSearchCom).performClick(); // order 4: most comments first
        TestShop.await(() -> names(list).get(0).equals("每日坚果"));
        assertEquals(Arrays.asList("每日坚果", "纯棉T恤", "红富士苹果", "蓝牙耳机", "赣南脐橙", "智能手机X1", "碎花连衣裙"), names(list));
        list.findViewById(R.id.tvSearchNum).performClick();
        TestShop.await(() -> names(list).equals(BY_SALES));

        // The layout switch replaces the list with a grid. names() still reads the grid rows
        // because it falls back to the tvtwoitem label.
        list.findViewById(R.id.iv_layout_check).performClick();
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycleView_account);
        assertTrue(goods.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(BY_SALES, names(list));
    }

    @Test
    public void pricesKeepTheirPointInALocaleWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The asserts check that prices still read
        // "59.00" in both the list row and the grid row.
        Locale.setDefault(Locale.GERMANY);
        try {
            SearchListActivity list = viewMore();
            RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycleView_account);
            assertEquals("59.00", text(TestShop.row(goods, 0), R.id.tvHotGoodsPrice_Small));
            list.findViewById(R.id.iv_layout_check).performClick();
            assertEquals("59.00", text(TestShop.row(goods, 0), R.id.tvtwoitemPrice));
        } finally {
            // The default locale is JVM-wide, so it is restored even if an assert fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void resultsComeTenToAPage() {
        // The store's own product list is doubled in place, from 7 to 14, so the results no longer
        // fit on one page of 10.
        List<Model.Prod> prods = TestShop.store().data.prods;
        List<Model.Prod> saved = new ArrayList<>(prods);
        prods.addAll(saved);
        try {
            SearchListActivity list = viewMore();
            assertEquals(10, names(list).size());
            RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycleView_account);
            // Scrolling far past the end reaches the bottom of the list, which loads the next
            // page. The 14 names are the first 10 plus the remaining 4.
            goods.scrollBy(0, Integer.MAX_VALUE / 2);
            TestShop.await(() -> names(list).size() > 10);
            assertEquals(14, names(list).size());
        } finally {
            // The same list object is emptied and refilled rather than replaced, so the store goes
            // on holding it with its original contents.
            prods.clear();
            prods.addAll(saved);
        }
    }

    @Test
    public void filterNarrowsTheResultsByCategoryAndPrice() {
        SearchListActivity list = viewMore();
        list.findViewById(R.id.tvSearchSelect).performClick();
        // The Intent is kept because Robolectric does not deliver activity results on its own; it
        // is handed back to receiveResult later.
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        SelectActivity filter = TestShop.start(SelectActivity.class, filterIntent);
        RecyclerView rows = (RecyclerView) filter.findViewById(R.id.recyclerView);
        TestShop.row(rows, 0).itemView.findViewById(R.id.layAllType).performClick();
        AllTypeActivity types = TestShop.start(AllTypeActivity.class, shadowOf(filter).getNextStartedActivity());
        ExpandableListView tree = (ExpandableListView) types.findViewById(R.id.ex_all);
        TestShop.await(() -> tree.getExpandableListAdapter() != null);
        tree.expandGroup(0);
        // A child click is simulated with the child's view and its flat list position. After group
        // 0 is expanded, child 0 of group 0 sits at flat position 1.
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree),
                tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        assertTrue(types.isFinishing());
        // the choices reload for the category: one brand and the two origins of its fruit
        TestShop.await(() -> SearchTest.types(rows).equals(Arrays.asList(1062, 1064, 1063, 1064, 1065, 1065)));
        assertEquals("食品生鲜/水果", text(TestShop.row(rows, 0), R.id.tvMore));

        ((EditText) TestShop.row(rows, 0).itemView.findViewById(R.id.etMinPrice)).setText("20");
        filter.findViewById(R.id.tvSave).performClick();
        ShadowActivity result = shadowOf(filter);
        // The filter's result code and Intent reach the results screen as its activity result.
        shadowOf(list).receiveResult(filterIntent, result.getResultCode(), result.getResultIntent());
        TestShop.await(() -> names(list).equals(Arrays.asList("红富士苹果")));
        // an origin and a price once chosen come off again
        refilter(list, "江西", "");
        // With "江西" tapped and the price field emptied, only 赣南脐橙 remains.
        TestShop.await(() -> names(list).equals(Arrays.asList("赣南脐橙")));
        // Tapping "江西" again clears that origin. null leaves the price field untouched, and both
        // goods of the chosen category come back.
        refilter(list, "江西", null);
        TestShop.await(() -> names(list).equals(Arrays.asList("红富士苹果", "赣南脐橙")));
    }

    /** Opens the filter on the results, taps the origin and sets the lowest price (when given), and applies it. */
    private static void refilter(SearchListActivity list, String origin, String minPrice) {
        list.findViewById(R.id.tvSearchSelect).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        SelectActivity filter = TestShop.start(SelectActivity.class, intent);
        RecyclerView rows = (RecyclerView) filter.findViewById(R.id.recyclerView);
        // Every row of type 1065 whose label equals the origin is tapped; other rows are left
        // alone.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.getAdapter().getItemViewType(i) == 1065 && text(TestShop.row(rows, i), R.id.tvLabel).equals(origin)) {
                TestShop.row(rows, i).itemView.performClick();
            }
        }
        // null skips the price field, while "" empties it and so drops a lowest price set earlier.
        if (minPrice != null) {
            ((EditText) TestShop.row(rows, 0).itemView.findViewById(R.id.etMinPrice)).setText(minPrice);
        }
        filter.findViewById(R.id.tvSave).performClick();
        shadowOf(list).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** The results of "view more" on the home feed: every goods, by sales. */
    private SearchListActivity viewMore() {
        // The navigator queues the results Intent on the main screen; open() then starts that
        // screen and waits for its first page.
        ActivityNavigator.getInstance().openDefaultSearchList(main);
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static SearchListActivity open(Intent intent) {
        SearchListActivity list = TestShop.start(SearchListActivity.class, intent);
        TestShop.await(() -> !names(list).isEmpty());
        return list;
    }

    /** The goods names of the result list, in the list or the grid form. */
    private static List<String> names(SearchListActivity list) {
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycleView_account);
        List<String> names = new ArrayList<>();
        // The loop stops one short of the item count, leaving the last adapter item unread. With
        // 14 goods, the list at that point holds 15 items.
        for (int i = 0; i < goods.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = TestShop.row(goods, i);
            TextView name = (TextView) row.itemView.findViewById(R.id.tvHotGoodsName_Small);
            // List rows name a goods in tvHotGoodsName_Small and grid rows in tvtwoitem, so a row
            // without the first label is read through the second.
            names.add((name != null ? name : (TextView) row.itemView.findViewById(R.id.tvtwoitem)).getText().toString());
        }
        return names;
    }

    /** The hot words the first row shows. */
    private static ViewGroup hotWords(RecyclerView rows) {
        // The flow layout holds one child view per hot word, so its child count is the number of
        // words shown.
        return (ViewGroup) TestShop.row(rows, 0).itemView.findViewById(R.id.flowlayout);
    }

    /**
     * The view type of each adapter position, in order, which is how the tests tell what kinds of
     * rows a page shows.
     */
    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
