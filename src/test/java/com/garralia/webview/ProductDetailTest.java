package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.activity.ChoiceActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.manager.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void explore() {
        TestShop.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNavigator.getInstance().openProductDetail(main, "1005", 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProductDetailActivity pda = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TestShop.await(() -> text(pda, R.id.tvGoodsTitle).length() > 0 && text(pda, R.id.tvMessageTip).length() > 0);
        System.out.println("TITLE " + text(pda, R.id.tvGoodsTitle) + " price " + text(pda, R.id.tvminPrice)
            + " badge " + text(pda, R.id.tvMessageTip) + " spec " + text(pda, R.id.normal_type));
        pda.findViewById(R.id.tvAddShopCar).performClick();
        Intent next = shadowOf(pda).getNextStartedActivity();
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class, next).setup().get();
        ViewGroup specs = (ViewGroup) choice.findViewById(R.id.flowlayoutSpec);
        ViewGroup colors = (ViewGroup) choice.findViewById(R.id.flowlayout);
        System.out.println("COLORS " + colors.getChildCount() + " SPECS " + specs.getChildCount() + " price " + text(choice, R.id.tvMoney_select));
        specs.getChildAt(1).performClick();
        System.out.println("price now " + text(choice, R.id.tvMoney_select) + " pda " + text(pda, R.id.tvminPrice));
        choice.findViewById(R.id.addShopCar).performClick();
        TestShop.await(() -> choice.isFinishing());
        System.out.println("CART " + TestShop.store().member("test").cart.size() + " " + TestShop.store().member("test").cart.get(1).goodsId
            + " badge " + text(pda, R.id.tvMessageTip) + " toast " + ShadowToast.getTextOfLatestToast());
        // reopen chooser: stale prefs vs price
        pda.findViewById(R.id.rl_Spec).performClick();
        Intent n2 = shadowOf(pda).getNextStartedActivity();
        ChoiceActivity c2 = Robolectric.buildActivity(ChoiceActivity.class, n2).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("reopen pda price " + text(pda, R.id.tvminPrice) + " spec " + text(pda, R.id.normal_type));
    }
}
