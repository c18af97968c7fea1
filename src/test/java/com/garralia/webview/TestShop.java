package com.garralia.webview;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.manager.UserManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** The row at the position of a list, made and bound by the list's own adapter. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
