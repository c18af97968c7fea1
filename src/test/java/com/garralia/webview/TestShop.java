package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ShopCartModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.SubscriberExceptionEvent;
import shopstub.ShopServer;
import shopstub.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop stand-in for the tests: started once, with the app's server setting pointed at it.
 */
public final class TestShop {
    public static final ShopServer SERVER = ShopServer.start(0);
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static {
        System.setProperty("shop.server", SERVER.baseUrl());
    }

    private TestShop() {
    }

    public static Store store() {
        return SERVER.store();
    }

    /** Runs the main looper until the condition holds, as the stand-in's replies arrive. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Logs the seeded member in through the app's own login screen. */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("test");
        ((EditText) login.findViewById(R.id.etUsrPass)).setText("123456");
        login.findViewById(R.id.tvLogin).performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
    }

    /** Starts the activity with the intent; {@link #closeAll()} destroys it after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The Intent of the next screen of this kind the app starts (others started before it are passed over). */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The pages of the main screen's home tab: its pager holds them as child fragments. */
    static List<Fragment> homePages(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Destroys what {@link #start} started, so its screens stop answering events: activities of
     * one class share a tag, and a screen left open would take the next test's replies too.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
    }

    /**
     * Re-arms ButterKnife's clicks (@OnClick views such as the "me" tab's header): its debounce is
     * one static flag, turned back on by a posted runnable that a test's end can drop.
     */
    public static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row at the position of a list, made and bound by the list's own adapter. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Collects the subscribers whose event handlers threw (EventBus only logs such throws). */
    public static final class Failures {
        public final List<Object> subscribers = new ArrayList<>();

        public void onEvent(SubscriberExceptionEvent event) {
            subscribers.add(event.causingSubscriber);
        }
    }

    /** The Intent the navigator makes for buying one goods now (openConfrimOrder, type 2). */
    public static Intent buyNow() {
        shopstub.Model.Goods g = store().data.prods.get(0).goods.get(0);
        ShopCartModel.CartGoodsList goods = new ShopCartModel.CartGoodsList();
        goods.setGoodsId(g.id);
        goods.setCount(1);
        goods.setPrice(String.valueOf(g.price));
        ArrayList<ShopCartModel.CartGoodsList> list = new ArrayList<>();
        list.add(goods);
        return new Intent(RuntimeEnvironment.getApplication(), ConfrimOrderActivity.class)
                .putExtra("id", "").putExtra("buyInfo", list).putExtra("type", 2);
    }

    /** The first row of the list, all laid out, whose {@link #text} contains the text; or null. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of a view and its children, each followed by "|". */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
