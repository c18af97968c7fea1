/*
 * Robolectric tests of the home tab's feed and category pages, the category grid and browser,
 * pull-to-refresh and the chosen location. Before each test MainActivity is started and the test
 * waits until the home feed has loaded as far as its more-goods title. Rows are found by their
 * adapter view type, and names reads each row's title, so the assertions follow the feed's
 * structure and not fixed positions. Tests that change store data restore it in finally, and every
 * started activity is closed after each test.
 */
package com.garralia.webview;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.webview.activity.AddressActivity;
import com.garralia.webview.activity.GoodGoodsDetialActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.fragment.GoodsListFragment;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.fragment.TypeListFragment;
import com.garralia.webview.fragment.TypeTwoFragment;
import com.garralia.webview.model.AddressModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Adapter view types of the feed's rows, compared with getItemViewType.
     */
    private static final int HOT = 1002, MORE_TITLE = 1004, TILE = 1053, ARTICLE = 1074;
    private MainActivity main;

    @After
    public void tearDown() {
        TestShop.closeAll();
    }

    @Before
    public void setUp() {
        TestShop.store();
        main = TestShop.start(MainActivity.class, null);
        // The feed is ready once the page with tabId 10086 exists and has at least one more-goods
        // title row.
        TestShop.await(() -> page(10086) != null && positions(page(10086), MORE_TITLE).size() > 0);
    }

    @Test
    public void homeTabShowsTheShopsCategoriesAndGoods() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout_home)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The home tab comes first, then one tab per category in the store.
        assertEquals(Arrays.asList("首页", "生鲜", "数码", "服饰"), titles);
        // The feed fills the tab under its bar; the hidden category grid lies over it, taking no room.
        View pager = main.findViewById(R.id.viewpager_home), grid = main.findViewById(R.id.rv_all_classification);
        int[] feedAt = new int[2], gridAt = new int[2];
        pager.getLocationInWindow(feedAt);
        grid.getLocationInWindow(gridAt);
        // Equal window tops show that the grid lies over the pager and does not push it down.
        assertEquals(feedAt[1], gridAt[1]);
        // The pager takes its parent's full height, so the hidden grid uses no room.
        assertEquals(((View) pager.getParent()).getHeight(), pager.getHeight());
        RecyclerView feed = page(10086);
        assertEquals(Arrays.asList("红富士苹果 5斤装", "赣南脐橙 3斤装", "智能手机X1 黑色 64G"), names(feed, HOT));
        // The second hot row opens goods 1003 as detail type 2.
        TestShop.row(feed, positions(feed, HOT).get(1)).itemView.performClick();
        assertDetail("1003", 2);
        TestShop.row(feed, positions(feed, ARTICLE).get(0)).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodGoodsDetialActivity.class.getName(), article.getComponent().getClassName());
        // The first article row opens the article detail with id 1.
        assertEquals("1", article.getStringExtra("id"));
    }

    @Test
    public void feedPagesMoreGoodsToTheEndOnlyWhenScrolled() {
        RecyclerView feed = page(10086);
        // Page 1 of the goods tiles holds six rows, so the feed waits until exactly six are
        // loaded.
        TestShop.await(() -> positions(feed, TILE).size() == 6);
        // Hot goods, then articles, then page 1's goods under their title; a layout asks for no more.
        List<Integer> hot = positions(feed, HOT), articles = positions(feed, ARTICLE), tiles = positions(feed, TILE);
        assertTrue(hot.get(hot.size() - 1) < articles.get(0));
        assertTrue(articles.get(articles.size() - 1) < positions(feed, MORE_TITLE).get(0));
        assertTrue(positions(feed, MORE_TITLE).get(0) < tiles.get(0));
        assertEquals(6, tiles.size());
        List<String> first = names(feed, TILE);
        // Scrolls far past the end to trigger loading the next page.
        feed.scrollBy(0, Integer.MAX_VALUE / 2);
        TestShop.await(() -> positions(feed, TILE).size() == 7);
        // The next page is appended: the first six tiles keep their order and a seventh follows.
        assertEquals(first, names(feed, TILE).subList(0, 6));
        // Loading more adds tiles but no second title row.
        assertEquals(1, positions(feed, MORE_TITLE).size());
    }

    @Test
    public void categoryPageShowsItsBannerAndGoods() {
        ((ViewPager) main.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        // Category pages load asynchronously after the pager switches to them.
        TestShop.await(() -> page(1) != null && positions(page(1), TILE).size() > 0);
        RecyclerView fresh = page(1);
        assertEquals(Arrays.asList("红富士苹果", "赣南脐橙", "每日坚果"), names(fresh, TILE));
        View banner = fresh.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bannerView1);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        assertDetail("1001", 2);
        TestShop.row(fresh, positions(fresh, TILE).get(2)).itemView.performClick();
        // A category tile opens its goods as detail type 1, unlike the banner's type 2.
        assertDetail("3", 1);
    }

    @Test
    public void pullingDownReloadsThePageEvenToAnEmptyOne() {
        // Prod 3 is shown through the shared store list; the copy saved below lets finally undo
        // every change.
        Model.Prod nuts = TestShop.store().prod(3);
        List<Model.Prod> prods = TestShop.store().data.prods;
        List<Model.Prod> saved = new ArrayList<>(prods);
        try {
            // Marking prod 3 hot makes a fourth hot row appear once the feed is pulled to reload.
            nuts.hot = true;
            RecyclerView feed = page(10086);
            pullDown(feed);
            TestShop.await(() -> positions(feed, HOT).size() == 4);
            TestShop.await(() -> positions(feed, TILE).size() == 6);

            ((ViewPager) main.findViewById(R.id.viewpager_home)).setCurrentItem(1);
            TestShop.await(() -> page(1) != null && positions(page(1), TILE).size() == 3);
            // Drops every prod whose catId divided by 100 is 1; for example 105 gives 1 and is
            // removed, 205 gives 2 and stays.
            prods.removeIf(p -> p.catId / 100 == 1);
            pullDown(page(1));
            TestShop.await(() -> positions(page(1), TILE).isEmpty());
            // An emptied page keeps only the rows of types 1001 and -1001, so a reload clears old
            // tiles instead of keeping them.
            assertEquals(Arrays.asList(1001, -1001), types(page(1)));
        } finally {
            nuts.hot = false;
            prods.clear();
            prods.addAll(saved);
        }
    }

    @Test
    public void categoryBrowserAndGridOpenTheSearchListOfACategory() {
        main.findViewById(R.id.show).performClick();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_all_classification);
        // The grid's row 2 selects pager item 3, since item 0 is the home feed.
        TestShop.row(grid, 2).itemView.performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager_home)).getCurrentItem());

        main.findViewById(R.id.tabType).performClick();
        // Idles the looper so the type tab's fragment is created before its list is looked up.
        shadowOf(getMainLooper()).idle();
        ListView left = (ListView) main.findViewById(R.id.listview);
        TestShop.await(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
        // Picking the third category fills the right-hand list; its row 3 is a heading and row 4
        // holds the tile grid under it.
        shadowOf(left).performItemClick(2);
        shadowOf(getMainLooper()).idle();
        RecyclerView right = (RecyclerView) view(main, TypeTwoFragment.class).findViewById(R.id.recyclerView);
        assertEquals("女装", text(TestShop.row(right, 3).itemView, R.id.test));
        RecyclerView tiles = (RecyclerView) TestShop.row(right, 4).itemView.findViewById(R.id.recyclerView);
        TestShop.row(tiles, 0).itemView.findViewById(R.id.item_view).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("MzIx", search.getStringExtra("KEY_SORT_ID"));
        assertEquals("连衣裙", search.getStringExtra("KEY_CONTENT"));
        // The search list is opened with the category's sort id, its name as the content and type
        // 3.
        assertEquals(3, search.getIntExtra("KEY_TYPE", 0));
    }

    @Test
    public void chosenLocationIsShownOnEveryPageAndKept() {
        main.findViewById(R.id.tv_location).performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // what the picker posts when a district is chosen
        AddressModel district = new AddressModel();
        district.setFullName("朝阳区");
        // Clears the log so only logs written while the event below is handled are checked.
        ShadowLog.clear();
        // Posts the same event as a district choice in the picker, with a blank three-slot array.
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.HOME_ADDRESS_CHANGE, null, district, new String[3]));
        assertEquals("朝阳区", text(view(main, HomeFragment2.class), R.id.tv_location));
        // No log under the Event tag shows the event was handled without errors.
        assertTrue(ShadowLog.getLogsForTag("Event").isEmpty());
        main.findViewById(R.id.tabType).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("朝阳区", text(view(main, TypeListFragment.class), R.id.tv_location));
        MainActivity again = TestShop.start(MainActivity.class, null);
        // A new MainActivity must show the district too, so the choice is stored beyond the
        // activity.
        assertEquals("朝阳区", text(view(again, HomeFragment2.class), R.id.tv_location));
    }

    /**
     * Returns the view of the first fragment of the given type in the activity's fragment manager,
     * or null if there is none.
     */
    private static View view(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Finds the loaded GoodsListFragment whose tabId argument matches and returns its list, or
     * null until that page exists.
     */
    private RecyclerView page(int tabId) {
        for (Fragment f : TestShop.homePages(main)) {
            if (f instanceof GoodsListFragment && f.getView() != null && f.getArguments().getInt("tabId") == tabId) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Reads the view type of every adapter position, including rows not laid out.
     */
    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /**
     * Positions whose type matches, in ascending order.
     */
    private static List<Integer> positions(RecyclerView list, int type) {
        List<Integer> found = new ArrayList<>();
        List<Integer> types = types(list);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == type) {
                found.add(i);
            }
        }
        return found;
    }

    /**
     * Builds each matching row through TestShop.row and reads its tvTitle.
     */
    private static List<String> names(RecyclerView list, int type) {
        List<String> names = new ArrayList<>();
        for (int i : positions(list, type)) {
            names.add(text(TestShop.row(list, i).itemView, R.id.tvTitle));
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next Intent the activity started, so each call checks a different click.
     */
    private void assertDetail(String id, int type) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(type, next.getIntExtra("type", 0));
    }

    /** A finger pulling the list down from its top, far past the refresh header. */
    private static void pullDown(RecyclerView list) {
        // Scrolls to the top and waits until the list cannot scroll up, so the gesture pulls the
        // refresh header instead of scrolling.
        list.scrollToPosition(0);
        TestShop.await(() -> !list.canScrollVertically(-1));
        // The touches go to the list's parent, the layout that handles the pull.
        View refreshView = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then twenty moves in steps of 30 to y 600, each timed y ms after the down.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifts at y 600 after 700 ms, past the last move, releasing the pull to start the reload.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
