package com.garralia.webview;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.WelcomeActivity;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.fragment.ShopCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainOnHomeTab() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof HomeFragment2);
        main.findViewById(R.id.tabCart).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof ShopCartFragment);
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mainContent && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
