/*
 * Robolectric test of app start: a first WelcomeActivity shows a three-page guide that is swiped
 * through to its start button. A second WelcomeActivity acts as a splash and opens MainActivity
 * once 2000 ms of main-looper time have passed. The test then switches MainActivity from the home
 * tab to the cart tab. Delayed work only runs when the test idles the main looper, so the test
 * advances that clock itself in next(), swipe() and after the tab tap.
 */
package com.garralia.webview;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideThenTheSplashOpensMainOnHomeTab() {
        // The first WelcomeActivity built in this test shows the guide, with both the start button
        // and the splash image hidden.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = welcome.findViewById(R.id.viewPager);
        View start = welcome.findViewById(R.id.bnt_welcome);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.imageView).getVisibility());
        // Each of the three pages is checked for a background and then swiped. A swipe on the last
        // page leaves the pager there, so the current item ends at 2.
        for (int page = 0; page < 3; page++) {
            assertNotNull(guide.getChildAt(page).getBackground());
            swipe(guide);
        }
        assertEquals(2, guide.getCurrentItem());
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());

        // A second WelcomeActivity, built after the guide has been gone through, shows the splash
        // image instead.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.imageView);
        assertTrue(image.isShown() && image.getDrawable() != null && image.getHeight() > 0);
        // Nothing is started before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(shown(main) instanceof HomeFragment2);
        main.findViewById(R.id.tabCart).performClick();
        // Idling runs the pending fragment switch; without it the home fragment would still be the
        // one shown.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof ShopCartFragment);
    }

    /** The screen the welcome screen opens once its 2000 ms have passed. */
    private static Intent next(WelcomeActivity welcome) {
        // Runs the main-looper messages that fall due within the next 2000 ms, including the
        // delayed start of MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A finger swiping the pager from right to left (the start command's too). */
    public static void swipe(ViewPager pager) {
        // All events share the down time t. The ten moves come 20 ms apart and each goes width/12
        // further left, and the release follows at x=10 after 220 ms. For a width of 480, x goes
        // from 470 down to 70 in steps of 40, then to 10. Idling 1000 ms then lets the page
        // settle.
        long t = SystemClock.uptimeMillis();
        int width = pager.getWidth(), y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, width - 10 - i * width / 12, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Returns the fragment in the mainContent container that is not hidden, or null when there is
     * none.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mainContent && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
