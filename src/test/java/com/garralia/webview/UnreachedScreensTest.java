package com.garralia.webview;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garralia.webview.activity.ConfrimSelectActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.NewActivity;
import com.garralia.webview.activity.PreViewImgActivity;
import com.garralia.webview.activity.ScanActivity;
import com.garralia.webview.activity.WelcomeActivityTwo;
import com.garralia.webview.activity.ZxingActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.fragment.GoodsFragment;
import com.garralia.webview.fragment.ShopInfoFragment;
import com.garralia.webview.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void eachScreenOpensAndShowsItsContent() {
        // The scanner shows ZXing's camera view; the QR screen loads its URL extra from the stand-in.
        assertNotNull(Robolectric.buildActivity(ScanActivity.class).setup().get().findViewById(R.id.zxing_barcode_scanner));
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), ZxingActivity.class)
                .putExtra("URL", TestShop.SERVER.baseUrl() + "/img/qr.png");
        ImageView code = Robolectric.buildActivity(ZxingActivity.class, qr).setup().get().findViewById(R.id.iv_zx);
        TestShop.await(() -> code.getDrawable() instanceof TransitionDrawable);
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), PreViewImgActivity.class).putExtra("url", "/img/1.png");
        View picture = Robolectric.buildActivity(PreViewImgActivity.class, preview).setup().get().findViewById(R.id.ivtouch);
        shadowOf(getMainLooper()).idle();
        // After the looper idles, the preview picture must be as wide as the whole window; it is
        // compared with its root view rather than with a fixed number.
        assertEquals(picture.getRootView().getWidth(), picture.getWidth());
        // Only set up: this screen passes if it starts without throwing.
        Robolectric.buildActivity(WelcomeActivityTwo.class).setup();

        // The member tab lists its ten titles.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabVip).performClick();
        shadowOf(getMainLooper()).idle();
        // The count comes from the adapter, not from laid-out rows, so all ten titles count even
        // if some are off screen.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount());

        // The article list fills from the stand-in; the pickup form passes its area code on.
        AppCompatActivity host = Robolectric.buildActivity(NewActivity.class).setup().get();
        // commitNow attaches both fragments at once, so their views can be looked up on the next
        // lines; 110000 is the area code the form should pass on.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment())
                .add(android.R.id.content, ShopInfoFragment.newInstance("110000")).commitNow();
        RecyclerView articles = host.findViewById(R.id.rv_mRecyclerView);
        TestShop.await(() -> articles.getAdapter().getItemCount() > 0);
        host.findViewById(R.id.rlShopAddress).performClick();
        // The click starts the next screen at once, so its Intent is read without waiting.
        Intent pickup = shadowOf(host).getNextStartedActivity();
        assertEquals(ConfrimSelectActivity.class.getName(), pickup.getComponent().getClassName());
        assertEquals("110000", pickup.getStringExtra("code"));
        // Without a pickup point chosen the form is not sent.
        ((EditText) host.findViewById(R.id.editShopName)).setText("张三");
        ((EditText) host.findViewById(R.id.editShopPhone)).setText("13800000000");
        // Name and phone are filled but no pickup point is chosen, so the click must show the
        // incomplete-info toast and leave the screen open.
        host.findViewById(R.id.but_shop).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        // The pickup points are those of the district chosen in the area picker.
        TestShop.login();
        // Built from the Intent the form produced, so it carries code 110000.
        RecyclerView points = Robolectric.buildActivity(ConfrimSelectActivity.class, pickup).setup().get().findViewById(R.id.recycleView_select);
        AddressModel district = new AddressModel();
        district.setAddressId("370202");
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.LSAT_CLICK, null, district));
        TestShop.await(() -> "该地区无自提点".equals(ShadowToast.getTextOfLatestToast()));
        district.setAddressId("110105");
        // For district 110105 the list must fill to exactly one row.
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.LSAT_CLICK, null, district));
        TestShop.await(() -> points.getAdapter().getItemCount() == 1);
    }
}
