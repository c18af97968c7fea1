package com.garralia.webview;

import android.content.Intent;
import android.widget.TextView;

import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void settleSubmitAndPayFromBalance() {
        TestShop.login();
        Model.Member m = TestShop.store().member("test");
        double balance = m.balance;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabCart).performClick();
        TestShop.await(() -> main.findViewById(R.id.tvSettle) != null);
        TextView settle = (TextView) main.findViewById(R.id.tvSettle);
        TestShop.await(() -> settle.getText().toString().contains("1"));
        System.out.println("SETTLE " + settle.getText());
        settle.performClick();
        Intent confirmIntent = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + confirmIntent);
        ConfrimOrderActivity confirm = Robolectric.buildActivity(ConfrimOrderActivity.class, confirmIntent).setup().get();
        TextView end = (TextView) confirm.findViewById(R.id.tvOrderEndMoney);
        TestShop.await(() -> end.getText().length() > 1);
        TestShop.await(() -> ((TextView) confirm.findViewById(R.id.tvOrderName)).getText().length() > 0);
        System.out.println("END " + end.getText() + " " + ((TextView) confirm.findViewById(R.id.tvOrderMoney)).getText());
        confirm.findViewById(R.id.butOrderPay).performClick();
        TestShop.await(() -> shadowOf(confirm).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        System.out.println("PAY " + payIntent);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.tvBalancePay).performClick();
        TestShop.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        System.out.println("FIN " + shadowOf(pay).getNextStartedActivity());
        System.out.println("BAL " + balance + " -> " + m.balance);
        for (Model.Order o : TestShop.store().orders(m.userId)) System.out.println("ORDER " + o.id + " " + o.status + " " + o.payable());
    }
}
