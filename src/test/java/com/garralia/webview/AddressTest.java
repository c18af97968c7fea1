package com.garralia.webview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.activity.AddSelectActivity;
import com.garralia.webview.activity.AddressManagerActivity;
import com.garralia.webview.activity.EditAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.Model;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void explore() {
        TestShop.login();
        Model.Member m = TestShop.store().member("test");
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleView);
        TestShop.await(() -> rv.getAdapter().getItemCount() > 0);
        System.out.println("LIST " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        list.findViewById(R.id.addAddress).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.rlSelectAddress).performClick();
        Intent selIntent = shadowOf(edit).getNextStartedActivity();
        AddSelectActivity sel = Robolectric.buildActivity(AddSelectActivity.class, selIntent).setup().get();
        RecyclerView srv = (RecyclerView) sel.findViewById(R.id.recycleView);
        for (String name : new String[]{"山东省", "青岛市", "市南区"}) {
            TestShop.await(() -> row(srv, name) != null);
            row(srv, name).performClick();
            System.out.println("CLICKED " + name + " toast " + ShadowToast.getTextOfLatestToast());
        }
        TestShop.await(() -> sel.isFinishing());
        System.out.println("AREA " + ((TextView) edit.findViewById(R.id.tvAddArea)).getText());
        ((EditText) edit.findViewById(R.id.takeGoodsName)).setText("王五");
        ((EditText) edit.findViewById(R.id.phoneNum)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.etFullAddress)).setText("新路2号");
        edit.findViewById(R.id.tvSave).performClick();
        TestShop.await(() -> edit.isFinishing());
        Robolectric.buildActivity(AddressManagerActivity.class).get();
        System.out.println("STORE " + m.addresses.size());
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.tvHistorySearch);
            if (t.getText().toString().equals(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
