/*
 * Robolectric tests of screens reached from MainActivity's "me" tab: messages, followed goods and
 * shops, the search over followed goods, and browsing history. Tests seed the "test" member in the
 * store, log in, tap a view of the tab through click, build the started screen with Robolectric
 * and wait until rows show the expected text, checking both the screen and the member's lists in
 * the store. Each test first replaces EventBus's default instance. Static helpers lay views out at
 * a fixed size and search each list child recursively for an exact text.
 */
package com.garralia.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.activity.BrowsHistoryActivity;
import com.garralia.webview.activity.CollectListActivity;
import com.garralia.webview.activity.CollectionActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.MessInfoActivity;
import com.garralia.webview.activity.MessageActivity;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.fragment.MyFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.stream.IntStream;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Followed goods and shops, browsing history and messages, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Row titles of goods 1001, 1003 and 1008 as the lists show them.
     */
    private static final String APPLE = "红富士苹果 5斤装";
    private static final String ORANGE = "赣南脐橙 3斤装";
    private static final String EARPHONES = "蓝牙耳机 白色";

    @Before
    public void setUp() throws Exception {
        freshEventBus();
    }

    @Test
    public void openingMessageShowsItAndLowersUnreadCount() {
        // Type 1 messages count as unread site messages while their status is 0.
        Model.Member m = TestShop.store().member("test");
        Model.Message msg = message(m, 1);
        TestShop.login();
        MainActivity main = main();
        ActivityController<MessageActivity> controller =
                Robolectric.buildActivity(MessageActivity.class, click(main, R.id.ivMessage)).setup();
        MessageActivity screen = controller.get();
        TextView site = (TextView) screen.findViewById(R.id.textView_site_message);
        // The site tab label carries the unread count, e.g. 3 unread gives "站内消息(3)" and none
        // gives the bare name.
        TestShop.await(() -> site.getText().toString().equals(label("站内消息", unread(m))));
        int before = unread(m);

        // Opening a message starts MessInfoActivity with its content; the store then marks it read
        // (status 1), and pause and resume reload the label one lower.
        row(screen, R.id.recycleView_article, msg.tagName).performClick();
        MessInfoActivity info = Robolectric.buildActivity(MessInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(msg.content, ((TextView) info.findViewById(R.id.tvContent)).getText().toString());

        TestShop.await(() -> msg.status == 1);
        controller.pause().resume();
        TestShop.await(() -> site.getText().toString().equals(label("站内消息", before - 1)));
    }

    @Test
    public void deletingMessageRemovesIt() {
        Model.Member m = TestShop.store().member("test");
        // Two type 2 messages, listed under the person tab; one is deleted and the other must
        // stay.
        Model.Message msg = message(m, 2);
        Model.Message kept = message(m, 2);
        TestShop.login();
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
                click(main(), R.id.ivMessage)).setup().get();
        screen.findViewById(R.id.textView_person_message).performClick();
        // A long press opens an alert whose tvDelete removes the message from the store.
        row(screen, R.id.recycleView_article, msg.tagName).performLongClick();
        alert().findViewById(R.id.tvDelete).performClick();
        TestShop.await(() -> !m.messages.contains(msg));

        // Switching to the site tab and back reloads the person list, so the check sees fresh
        // data.
        screen.findViewById(R.id.textView_site_message).performClick();
        screen.findViewById(R.id.textView_person_message).performClick();
        row(screen, R.id.recycleView_article, kept.tagName);
        assertNull(rowOrNull(screen, R.id.recycleView_article, msg.tagName));
    }

    @Test
    public void unfollowingGoodsOneAndInBulkRemovesThemOnServer() {
        Model.Member m = TestShop.store().member("test");
        // follow skips ids already followed, so each goods id appears once.
        follow(m, 1001);
        follow(m, 1003);
        TestShop.login();
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class,
                click(main(), R.id.tvStoreCollect)).setup().get();
        // Waiting for the "为您推荐" row shows the list has loaded before its rows are searched.
        row(screen, R.id.recycleView, "为您推荐");

        // Passing tv_delete narrows the search to rows holding a delete view.
        TestShop.await(() -> rowOrNull(screen, R.id.recycleView, APPLE, R.id.tv_delete) != null);
        int toasts = ShadowToast.shownToastCount();
        rowOrNull(screen, R.id.recycleView, APPLE, R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        TestShop.await(() -> !m.followGoods.contains(1001) && ShadowToast.shownToastCount() > toasts);
        // After the toast, polls one second of wall-clock time so the list reload has finished
        // before the apple row is checked.
        long reloaded = System.currentTimeMillis() + 1000;
        TestShop.await(() -> System.currentTimeMillis() > reloaded);
        assertNull(rowOrNull(screen, R.id.recycleView, APPLE, R.id.tv_delete));

        // after the reload the first tap on "编辑" turns the edit mode on
        screen.findViewById(R.id.tvEdit).performClick();
        TestShop.await(() -> rowOrNull(screen, R.id.recycleView, ORANGE, R.id.tv_delete) != null
                && rowOrNull(screen, R.id.recycleView, ORANGE, R.id.tv_delete).findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE);
        // Ticks the oranges, taps tvFollow, and confirms through the alert's negative button; 1003
        // then leaves the follow list.
        rowOrNull(screen, R.id.recycleView, ORANGE, R.id.tv_delete).findViewById(R.id.ivCheck).performClick();
        screen.findViewById(R.id.tvFollow).performClick();
        ((AlertDialog) alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestShop.await(() -> !m.followGoods.contains(1003));
    }

    @Test
    public void searchFiltersFollowedGoodsAndShopsTabListsFollowedShops() {
        Model.Member m = TestShop.store().member("test");
        follow(m, 1003);
        TestShop.login();
        MainActivity main = main();
        CollectionActivity goods = Robolectric.buildActivity(CollectionActivity.class,
                click(main, R.id.tvStoreCollect)).setup().get();
        goods.findViewById(R.id.ivGoodsSearch).performClick();
        CollectListActivity search = Robolectric.buildActivity(CollectListActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.etSearchName)).setText("橙");
        search.findViewById(R.id.tvSearch).performClick();
        row(search, R.id.recycleView, ORANGE);
        assertNull(rowOrNull(search, R.id.recycleView, APPLE));
        ((TextView) search.findViewById(R.id.etSearchName)).setText("没有这个");
        search.findViewById(R.id.tvSearch).performClick();
        TestShop.await(() -> search.findViewById(R.id.llStore).getVisibility() == View.VISIBLE);

        // The followed-shops tab, opened by tvStoreFollow, lists the first followed shop by name.
        CollectionActivity shops = Robolectric.buildActivity(CollectionActivity.class,
                click(main, R.id.tvStoreFollow)).setup().get();
        row(shops, R.id.recycleView, TestShop.store().shop(m.followShops.get(0)).name);
    }

    @Test
    public void scrollingFollowedShopsToTheEndListsEachShopOnce() {
        Model.Member m = TestShop.store().member("test");
        // New shops with fresh ids are added to the store and followed until 12 are followed.
        while (m.followShops.size() < 12) {
            Model.Shop s = new Model.Shop();
            s.id = TestShop.store().newId();
            s.name = "店铺" + s.id;
            s.logoImg = "img/shop/2.png";
            TestShop.store().data.shops.add(s);
            m.followShops.add(s.id);
        }
        TestShop.login();
        CollectionActivity shops = Robolectric.buildActivity(CollectionActivity.class,
                click(main(), R.id.tvStoreFollow)).setup().get();
        row(shops, R.id.recycleView, TestShop.store().shop(m.followShops.get(0)).name);
        String last = TestShop.store().shop(m.followShops.get(m.followShops.size() - 1)).name;
        RecyclerView list = (RecyclerView) shops.findViewById(R.id.recycleView);
        // On a screen shorter than the page, scrolling to its end pages in the later shops.
        layout(list, 1000);
        // Each poll scrolls far down; with the list only 1000 tall this reaches its end and pages
        // in more shops until the last followed one shows.
        TestShop.await(() -> {
            list.scrollBy(0, Integer.MAX_VALUE / 2);
            return rowOrNull(shops, R.id.recycleView, last) != null;
        });
        // Relaid out 8000 tall so all rows attach; each followed shop's name must show in exactly
        // one child, so no page is listed twice.
        layout(list, 8000);
        for (int id : m.followShops) {
            String name = TestShop.store().shop(id).name;
            assertEquals(name, 1, IntStream.range(0, list.getChildCount()).filter(i -> shows(list.getChildAt(i), name)).count());
        }
    }

    @Test
    public void deletingHistoryRemovesEntriesAndToHomeShowsHomeTab() {
        Model.Member m = TestShop.store().member("test");
        // Earlier copies removed, then 1001 and 1008 put at the front with 1008 first, so each
        // shows once.
        m.history.removeIf(id -> id == 1001 || id == 1008);
        m.history.add(0, 1001);
        m.history.add(0, 1008);
        TestShop.login();
        MainActivity main = main();
        BrowsHistoryActivity screen = Robolectric.buildActivity(BrowsHistoryActivity.class,
                click(main, R.id.tvBrowsHis)).setup().get();

        View earphones = row(screen, R.id.recycleView, EARPHONES);
        assertEquals(View.GONE, screen.findViewById(R.id.noHistory).getVisibility());
        // A single delete removes 1008 from the store history and its row from the list.
        earphones.findViewById(R.id.tv_delete).performClick();
        TestShop.await(() -> !m.history.contains(1008));
        TestShop.await(() -> rowOrNull(screen, R.id.recycleView, EARPHONES) == null);

        // Edit mode, tick all, delete: the history empties and the noHistory view shows.
        screen.findViewById(R.id.tv_edit).performClick();
        screen.findViewById(R.id.tv_allcheck).performClick();
        screen.findViewById(R.id.tvHistoryDelete).performClick();
        TestShop.await(() -> m.history.isEmpty());
        TestShop.await(() -> screen.findViewById(R.id.noHistory).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tvToHome).performClick();
        TestShop.await(screen::isFinishing);
        // After tvToHome finishes the screen, the main screen shows the home tab: MyFragmentNew is
        // hidden and HomeFragment2 is not.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2 || f instanceof MyFragmentNew) {
                assertEquals(f instanceof MyFragmentNew, f.isHidden());
            }
        }
    }

    /**
     * Drops the subscribers that the screens of earlier tests left on the event bus: screens of one
     * class share their result tag, so a screen left open would take the results of a new one.
     */
    static void freshEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        field.set(null, null);
    }

    /** Opens the main screen on the "me" tab. */
    static MainActivity main() {
        // setup takes the activity through create, start and resume before the "me" tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> true);
        return main;
    }

    /** The view of the "me" tab. */
    static View me(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragmentNew) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps a view of the "me" tab and returns the intent it started. */
    static Intent click(MainActivity main, int id) {
        View root = me(main);
        // Lays the tab out on each poll until the view exists, since its content may appear after
        // loading.
        TestShop.await(() -> layout(root).findViewById(id) != null);
        root.findViewById(id).performClick();
        // Null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    static View layout(View v) {
        return layout(v, 8000);
    }

    /** Lays the view out 1080 wide and the given height tall. */
    static View layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        return v;
    }

    /** Waits for the row of the list that shows the text. */
    static View row(Activity a, int listId, String text) {
        TestShop.await(() -> rowOrNull(a, listId, text) != null);
        return rowOrNull(a, listId, text);
    }

    static View rowOrNull(Activity a, int listId, String text) {
        return rowOrNull(a, listId, text, View.NO_ID);
    }

    /** The row showing the text (and holding a view of the given id, unless NO_ID), or null. */
    static View rowOrNull(Activity a, int listId, String text, int holding) {
        // Lays out the whole window so the list attaches rows for current data; only attached
        // children are searched.
        layout(a.getWindow().getDecorView());
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (shows(child, text) && (holding == View.NO_ID || child.findViewById(holding) != null)) {
                // Gives the list's direct child, not the matching TextView inside it.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first; a TextView or any subclass matches only on exact text.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Dialog alert() {
        // Keeps the last showing AlertDialog in shown order, so the newest open one wins; null if
        // none is showing.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                found = d;
            }
        }
        return found;
    }

    private static Model.Message message(Model.Member m, int type) {
        Model.Message msg = new Model.Message();
        msg.id = TestShop.store().newId();
        msg.type = type;
        // Title and content come from the fresh id, so each message row's title is unique.
        msg.tagName = "通知" + msg.id;
        msg.content = "内容" + msg.id;
        msg.addTimeStr = "2024-04-01 10:00:00";
        m.messages.add(msg);
        return msg;
    }

    private static int unread(Model.Member m) {
        // Counts only type 1 messages with status 0, the same count the site tab label shows.
        return (int) m.messages.stream().filter(x -> x.type == 1 && x.status == 0).count();
    }

    private static String label(String name, int unread) {
        return unread == 0 ? name : name + "(" + unread + ")";
    }

    private static void follow(Model.Member m, int goodsId) {
        if (!m.followGoods.contains(goodsId)) {
            m.followGoods.add(goodsId);
        }
    }
}
