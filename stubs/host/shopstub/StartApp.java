/*
 * Stand-in for the device: the README's start command runs the app in Robolectric, its host here, from the
 * manifest's launchers against the shop stand-in server: WelcomeActivity's guide on a first launch (swiped to its
 * last page, then its start button), MainActivity and each of its tabs, the splash of a later launch, and the
 * local-shops launcher (o2o HomeActivity), with the device's place set for the location stand-in. It saves a
 * picture of each screen under target/screens.
 */
package shopstub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.StartTest;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.WelcomeActivity;
import com.garralia.webview.o2o.activity.HomeActivity;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final ShopServer SERVER = ShopServer.start(0);

    static {
        System.setProperty("shop.server", SERVER.baseUrl());
    }

    @Test
    public void run() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = welcome.findViewById(R.id.viewPager);
        for (int page = 1; page <= 3; page++) {
            save(welcome, "1-guide-" + page);
            StartTest.swipe(guide);
        }
        save(welcome, "1-guide-start");
        welcome.findViewById(R.id.bnt_welcome).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        save(main, "2-home");
        int[] tabs = {R.id.tabType, R.id.tabVip, R.id.tabCart, R.id.tabMy, R.id.tabHome};
        String[] names = {"3-category", "4-member", "5-cart", "6-me", "7-home"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            save(main, names[i]);
        }
        save(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), "8-splash");
        // The device's place, as an emulator's mock location gives it (the location stand-in's setting).
        System.setProperty(TencentLocationManager.SETTING, "建国门|北京市东城区建国门内大街|39.908|116.435");
        Activity localShops = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        save(localShops, "9-local-shops");
        SERVER.stop();
    }

    /** Lets the replies of the stand-in server arrive and the main looper handle them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
