/*
 * Robolectric tests of the help centre, the settings, the home feed's articles and the in-app web
 * pages. Each test reaches its screen through clicks from MainActivity, captures the started
 * Intent with shadowOf and builds the next activity from it. Expected texts come from the test
 * store's data, so the assertions follow the seed content instead of fixed strings. Two tests
 * change that data or the cache directory, and the version test restores the store in a finally
 * block.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garralia.webview.activity.AboutActivity;
import com.garralia.webview.activity.GoodGoodsDetialActivity;
import com.garralia.webview.activity.HelpFeedbackActivity;
import com.garralia.webview.activity.HelperDetailActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.RegistAgreementActivity;
import com.garralia.webview.activity.RuleActivity;
import com.garralia.webview.activity.SeasonActivity;
import com.garralia.webview.activity.SystemSettingActivity;
import com.garralia.webview.activity.UseCouponRuleActivity;
import com.garralia.webview.activity.WebViewActivity;
import com.garralia.webview.fragment.GoodsListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpCentreListsEntriesAndOpensOne() {
        MainActivity main = meTab();
        main.findViewById(R.id.tvHelpFeed).performClick();
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) help.findViewById(R.id.recyclerView);
        // Waits for five rows; row 0 is the first help group's header and row 1 is that group's
        // first entry.
        TestShop.await(() -> list.getChildCount() == 5);
        JsonObject group = TestShop.store().data.content.getAsJsonArray("help").get(0).getAsJsonObject();
        JsonObject entry = group.getAsJsonArray("childList").get(0).getAsJsonObject();
        assertEquals(group.get("fullName").getAsString(), text(list.getChildAt(0), R.id.tvHelper));

        // Opening the first entry must show its fullName as the title and its HTML content as
        // text.
        list.getChildAt(1).performClick();
        HelperDetailActivity detail = Robolectric.buildActivity(HelperDetailActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals(entry.get("fullName").getAsString(), text(detail.getWindow().getDecorView(), R.id.tv_title_content));
        // The content is compared after Html.fromHtml and trimming, because the detail screen
        // renders the HTML and may add surrounding whitespace.
        assertEquals(Html.fromHtml(entry.get("content").getAsString()).toString().trim(),
                text(detail.getWindow().getDecorView(), R.id.tvContent).trim());
    }

    @Test
    public void settingsClearCacheAndCheckVersion() throws Exception {
        TestShop.login();
        MainActivity main = meTab();
        main.findViewById(R.id.ivSetting).performClick();
        // A 4096-byte file, 4 KB, so the cache size shown when settings open is large enough to
        // end in KB.
        File cached = new File(main.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        String before = text(settings.getWindow().getDecorView(), R.id.tvCache);
        assertTrue(before.endsWith("KB"));
        settings.findViewById(R.id.cleanCache).performClick();
        // Clearing needs the confirm dialog; tvPosition is the button that confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPosition).performClick();
        // not "0B": the app's own requests may be caching again meanwhile
        assertNotEquals(before, text(settings.getWindow().getDecorView(), R.id.tvCache));
        // The file written above must be removed by the clear.
        assertFalse(cached.exists());

        // The current store version gives the up-to-date line.
        assertEquals("已是最新版本", about(settings));
        JsonObject version = TestShop.store().data.content.getAsJsonObject("version");
        int code = version.get("versionNo").getAsInt();
        String name = version.get("versionName").getAsString();
        // Raising versionNo by one makes the server report a newer build, so About must announce
        // versionName.
        version.addProperty("versionNo", code + 1);
        version.addProperty("versionName", "2.0.0");
        try {
            assertEquals("发现新版本：2.0.0", about(settings));
        } finally {
            // Puts the version back so other tests see the seed values again.
            version.addProperty("versionNo", code);
            version.addProperty("versionName", name);
        }
    }

    @Test
    public void articleOfTheHomeFeedOpensWithItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the feed fragment to exist and for an article row to load, since both arrive
        // asynchronously.
        TestShop.await(() -> feed(main) != null && articleRow(feed(main)) >= 0);
        RecyclerView feed = feed(main);
        int row = articleRow(feed);
        feed.scrollToPosition(row);
        // Scrolling only schedules layout, so the looper is idled before the row's view is looked
        // up.
        shadowOf(getMainLooper()).idle();
        feed.getLayoutManager().findViewByPosition(row).performClick();
        GoodGoodsDetialActivity detail = Robolectric.buildActivity(GoodGoodsDetialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.article_recyclerView);
        TestShop.await(() -> list.getChildCount() > 0);
        WebView page = (WebView) list.getChildAt(0);
        // The article is loaded as HTML data into a WebView at the top of the detail list.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春季水果指南"));
        // the page's finish lets the goods rows in
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset");
        shadowOf(getMainLooper()).idle();
        // Row 2 is the first goods row under the page, showing goods 1001's spec.
        assertTrue(text(list.getChildAt(2), R.id.tv_title).contains(TestShop.store().goods(1001).specVal));
        list.getChildAt(2).findViewById(R.id.rl_item).performClick();
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("id"));
    }

    @Test
    public void webPagesOpenTheirPageAndRunPageCommands() {
        TestShop.login();
        MainActivity main = meTab();
        main.findViewById(R.id.layService).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webView);
        String first = shadowOf(page).getLastLoadedUrl();
        // The service page is loaded from the test server with the member's userId as the uid
        // parameter.
        assertTrue(first.startsWith(TestShop.SERVER.baseUrl() + "/") && first.endsWith("returnList.jsp?uid=" + TestShop.store().member("test").userId));
        // A link on another host is reloaded on the test server with the same path and query.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/store/a.jsp?noHistory=true");
        assertEquals(TestShop.SERVER.baseUrl() + "/store/a.jsp?noHistory=true", shadowOf(page).getLastLoadedUrl());
        // The goBackFail command finishes the activity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "goBackFail:{}");
        assertTrue(web.isFinishing());

        // The static pages each set their own title; the two arrays are read pairwise by index.
        Class<?>[] pages = {RegistAgreementActivity.class, RuleActivity.class, UseCouponRuleActivity.class, SeasonActivity.class};
        String[] titles = {"注册协议", "积分使用规则", "优惠券使用规则", "优惠套装"};
        for (int i = 0; i < pages.length; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) pages[i]).setup().get();
            assertEquals(titles[i], text(activity.getWindow().getDecorView(), R.id.tv_title_content));
        }
    }

    /**
     * Opens MainActivity, switches to the personal tab and waits until its views, such as the help
     * entry, have been created.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> main.findViewById(R.id.tvHelpFeed) != null);
        return main;
    }

    /** Opens About from the settings and returns its version check's line once the stand-in answers. */
    private static String about(SystemSettingActivity settings) {
        // Each call opens a fresh About screen, so the second check sees the changed version data.
        settings.findViewById(R.id.settingAbout).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView line = (TextView) about.findViewById(R.id.tvNewVersion);
        // The version check answers asynchronously, so the line is read only once it has text.
        TestShop.await(() -> line.getText().length() > 0);
        return line.getText().toString();
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the list of the first home page that is a GoodsListFragment with a view, or null
     * while none has been created.
     */
    private static RecyclerView feed(MainActivity main) {
        for (Fragment page : TestShop.homePages(main)) {
            if (page instanceof GoodsListFragment && page.getView() != null) {
                return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The position of the feed's first article (HomeGoodsAdapter2's article rows), or -1. */
    private static int articleRow(RecyclerView feed) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // The article rows' view type is 1074, the same value HomeTest calls ARTICLE.
            if (feed.getAdapter().getItemViewType(i) == 1074) {
                return i;
            }
        }
        return -1;
    }
}
