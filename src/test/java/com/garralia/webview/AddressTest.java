/*
 * Robolectric tests that drive the address screens against the stub store from TestShop, checking
 * both what the screens show and what ends up in the logged-in member's address list. Each test
 * logs in, takes the store's member "test" and opens screens one after another: it taps a view,
 * reads the Intent the screen started, checks its target class and builds that activity with it.
 * Every controller built is kept in screens, so the tests can pause or resume them by hand and
 * close can tear down those still alive. Addresses a test adds to the store are removed again at
 * its end.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garralia.library.BrowserLibrary;
import com.garralia.webview.activity.AddSelectActivity;
import com.garralia.webview.activity.AddressActivity;
import com.garralia.webview.activity.AddressManagerActivity;
import com.garralia.webview.activity.ChooseOrderAddressActivity;
import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.EditAddressActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.OrderAddressManagerActivity;
import com.garralia.webview.activity.OtherAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import shopstub.Model;

import static com.garralia.webview.TestShop.row;
import static com.garralia.webview.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Registered on the default EventBus before each test and unregistered after it; tests assert
     * that certain activities are not among its subscribers.
     */
    private final TestShop.Failures failures = new TestShop.Failures();
    /**
     * Holds every controller a test builds, so close can pause, stop and destroy those still
     * alive; build drops the ones it has already destroyed, so none is destroyed twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The store's live model of the logged-in member: tests read and change its addresses list
     * directly, and the screens load from it.
     */
    private Model.Member member;

    @Before
    public void logIn() {
        // Registered before login and before any screen opens, so it is in place for anything
        // posted while the test runs.
        EventBus.getDefault().register(failures);
        TestShop.login();
        member = TestShop.store().member("test");
    }

    @After
    public void close() {
        // Only screens not already destroyed by build are left here, since build removes each one
        // it tears down.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(failures);
    }

    @Test
    public void addAnAddressAndSeeItInTheList() {
        // Built directly rather than through build, because the test pauses and resumes this
        // controller itself around the edit screen.
        ActivityController<AddressManagerActivity> listScreen = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)).setup();
        screens.add(listScreen);
        RecyclerView list = (RecyclerView) listScreen.get().findViewById(R.id.recycleView);
        // The list is loaded once it has one row per address the member holds.
        TestShop.await(() -> list.getAdapter().getItemCount() == member.addresses.size());
        // get() throws if no address is marked default, so the store's member must start with a
        // default address.
        Model.Address dflt = member.addresses.stream().filter(a -> a.isDefault == 1).findFirst().get();
        assertTrue(((CheckBox) row(list, dflt.detailAddress).findViewById(R.id.checkbox)).isChecked());

        listScreen.get().findViewById(R.id.addAddress).performClick();
        // The list goes to the background while the edit screen is in front; the matching resume
        // after saving is when the new row is expected to show.
        listScreen.pause();
        EditAddressActivity edit = open(listScreen.get(), EditAddressActivity.class);
        edit.findViewById(R.id.rlSelectAddress).performClick();
        AddSelectActivity picker = open(edit, AddSelectActivity.class);
        RecyclerView regions = (RecyclerView) picker.findViewById(R.id.recycleView);
        // Picking a province sends the requests for its cities; awaitReplies lets all of them
        // finish before the tab is switched, so no late reply can replace the list shown.
        click(regions, "山东省");
        awaitReplies();
        // Going back to the province tab lists the provinces again.
        ((TabLayout) picker.findViewById(R.id.tab)).getTabAt(0).select();
        click(regions, "山东省");
        click(regions, "济南市");
        click(regions, "历下区");
        // The picker finishes on its own once a county is chosen, and writes the three names,
        // joined by spaces, back to the edit screen.
        TestShop.await(picker::isFinishing);
        assertFalse(failures.subscribers.contains(picker));
        assertEquals("山东省 济南市 历下区", ((TextView) edit.findViewById(R.id.tvAddArea)).getText().toString());

        // The phone is typed with a space and a dash, and the list row later shows it exactly as
        // typed.
        type(edit, "王五", "137 0000-0000", "泉城路9号");
        edit.findViewById(R.id.tvSave).performClick();
        TestShop.await(edit::isFinishing);
        Model.Address saved = member.addresses.stream().filter(a -> "泉城路9号".equals(a.detailAddress)).findFirst().get();
        // The stored county id is the one for the county picked; spare() uses the same id for the
        // addresses it adds.
        assertEquals(370102, saved.countyId);
        listScreen.resume();
        TestShop.await(() -> row(list, "泉城路9号") != null);
        assertTrue(text(row(list, "泉城路9号")).contains("王五|137 0000-0000|山东省 济南市 历下区"));
        // Only the store is cleaned up; the list screen is torn down by close.
        member.addresses.remove(saved);
    }

    @Test
    public void theFormRefusesAnEmptyNameABadPhoneAndNoRegion() {
        // Opened straight from the Intent, with no list screen behind it.
        EditAddressActivity edit = build(newAddress());
        // Kept to prove that none of the refused saves reached the store.
        int before = member.addresses.size();
        // Checked in the order the form checks them: an empty name is refused first, then a
        // ten-digit phone, then the missing region, since no region was ever picked on this
        // screen.
        type(edit, "", "13700000000", "表单路1号");
        assertRefused(edit, "姓名不能为空");
        type(edit, "王五", "1370000000", "表单路1号");
        assertRefused(edit, "手机号码格式不正确或手机号码不能为空");
        type(edit, "王五", "13700000000", "表单路1号");
        assertRefused(edit, "地区或地址不能为空");
        assertEquals(before, member.addresses.size());
    }

    @Test
    public void settingTheDefaultAndDeletingChangeTheServerAndTheList() {
        // Added straight to the store, so the list shows it on its first load without going
        // through the form.
        Model.Address spare = spare("赵六", "经十路1号");
        AddressManagerActivity screen = build(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleView);
        TestShop.await(() -> row(list, "经十路1号") != null);

        // Tapping the checkbox of a non-default row makes it the default, both on the server and
        // in the list.
        row(list, "经十路1号").findViewById(R.id.checkbox).performClick();
        TestShop.await(() -> spare.isDefault == 1);
        // Exactly one default remains, so the former default has been cleared.
        assertEquals(1, member.addresses.stream().filter(a -> a.isDefault == 1).count());
        TestShop.await(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) row(list, "经十路1号").findViewById(R.id.checkbox)).isChecked());

        // Deleting first shows a dialog; tv_Position is the button that confirms it.
        row(list, "经十路1号").findViewById(R.id.tvAddressDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Position).performClick();
        TestShop.await(() -> row(list, "经十路1号") == null);
        assertFalse(member.addresses.contains(spare));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderTakesTheChosenAddressAndOutlivesADeleteFromTheEditScreen() {
        // Two addresses are added: one for the order to use and one to delete while the order
        // screen is open.
        Model.Address chosen = spare("赵六", "经十路1号");
        Model.Address other = spare("钱七", "经十路2号");
        ConfrimOrderActivity order = build(TestShop.buyNow());
        TextView name = (TextView) order.findViewById(R.id.tvOrderName);
        // The order screen has loaded once its name field holds any text.
        TestShop.await(() -> name.getText().length() > 0);

        order.findViewById(R.id.address_order).performClick();
        OrderAddressManagerActivity choose = open(order, OrderAddressManagerActivity.class);
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycleView_send);
        TestShop.await(() -> row(list, "经十路1号") != null);
        // Tapping a row picks it and finishes the choose screen at once, so no wait is needed
        // before the asserts.
        row(list, "经十路1号").performClick();
        assertTrue(choose.isFinishing());
        assertEquals("赵六", name.getText().toString());

        order.findViewById(R.id.address_order).performClick();
        choose = open(order, OrderAddressManagerActivity.class);
        RecyclerView list2 = (RecyclerView) choose.findViewById(R.id.recycleView_send);
        TestShop.await(() -> row(list2, "经十路2号") != null);
        // The address the order uses can't be deleted.
        row(list2, "经十路1号").findViewById(R.id.ivOrderAddressEdit).performClick();
        EditAddressActivity edit = open(choose, EditAddressActivity.class);
        // On the edit screen tv_title_right deletes; for the address the order uses, it only shows
        // a toast and opens no dialog.
        edit.findViewById(R.id.tv_title_right).performClick();
        assertEquals("已选地址不可删除", ShadowToast.getTextOfLatestToast());

        row(list2, "经十路2号").findViewById(R.id.ivOrderAddressEdit).performClick();
        edit = open(choose, EditAddressActivity.class);
        edit.findViewById(R.id.tv_title_right).performClick();
        // For the other address, the delete asks for confirmation like the list screen does.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Position).performClick();
        TestShop.await(() -> !member.addresses.contains(other));
        // Deleting from the edit screen closes both it and the choose screen, while the order
        // keeps the address it already had.
        assertTrue(edit.isFinishing() && choose.isFinishing());
        assertEquals("赵六", name.getText().toString());
        assertFalse(failures.subscribers.contains(order));
        // Only the chosen address is left in the store; the other was deleted through the screens.
        member.addresses.remove(chosen);
    }

    @Test
    public void theDeliverToPickersChangeTheRegionShown() {
        MainActivity main = build(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView location = (TextView) main.findViewById(R.id.tv_location);
        location.performClick();
        AddressActivity home = open(main, AddressActivity.class);
        RecyclerView regions = (RecyclerView) home.findViewById(R.id.recycleView_address);
        click(regions, "山东省");
        click(regions, "青岛市");
        click(regions, "市南区");
        // The picker closes itself after the county is chosen, and the main screen's location
        // shows the county name alone.
        TestShop.await(home::isFinishing);
        assertEquals("市南区", location.getText().toString());
        assertFalse(failures.subscribers.contains(home));

        // A second, separate picker path; the location it picks is also shown on the main screen
        // built earlier.
        ChooseOrderAddressActivity choose = build(new Intent(RuntimeEnvironment.getApplication(), ChooseOrderAddressActivity.class));
        choose.findViewById(R.id.tv_choose_address).performClick();
        OtherAddressActivity other = open(choose, OtherAddressActivity.class);
        RecyclerView regions2 = (RecyclerView) other.findViewById(R.id.recycleView_address);
        click(regions2, "山东省");
        click(regions2, "济南市");
        click(regions2, "历下区");
        TestShop.await(other::isFinishing);
        assertEquals("历下区", location.getText().toString());
        assertFalse(failures.subscribers.contains(other));
    }

    /** The Intent the navigator makes for a new address (openEditAddress). */
    private static Intent newAddress() {
        return new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("KEY_EDIT_ADD", true).putExtra("KEY_TYPE", 1);
    }

    /**
     * Adds an address with a fixed phone and region to the live member and returns it; callers
     * remove it at the end of the test unless the test deletes it through the screens.
     */
    private Model.Address spare(String name, String detail) {
        Model.Address a = new Model.Address();
        // A fresh id from the store, so the new address never clashes with one it already holds.
        a.id = TestShop.store().newId();
        a.memberName = name;
        a.phone = "13600000000";
        a.provinceId = 370000;
        a.cityId = 370100;
        a.countyId = 370102;
        a.detailAddress = detail;
        member.addresses.add(a);
        return a;
    }

    /** Builds the screen, once the screens that finished have gone (as on a device). */
    private <T extends Activity> T build(Intent intent) {
        // Iterates over a copy, because removing from screens while looping over it would throw
        // ConcurrentModificationException.
        for (ActivityController<?> finished : new ArrayList<>(screens)) {
            // Only finishing screens are destroyed; paused ones, such as the address list, stay
            // alive.
            if (finished.get().isFinishing()) {
                finished.pause().stop().destroy();
                screens.remove(finished);
            }
        }
        // classOf reads the activity class from the Intent's component, so the Intent must name
        // its target class explicitly.
        ActivityController<T> screen = Robolectric.buildActivity(AddressTest.<T>classOf(intent), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            // getComponent() returns null for an implicit Intent, which would throw here.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the last one started, opened with the Intent it made. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next Intent the screen started and consumes it; it is null when the screen
        // started none, and the next line then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return build(next);
    }

    /**
     * Runs the main looper until every request sent has had its reply delivered: the region pickers
     * send some requests twice, and a late reply would replace the list shown.
     */
    private static void awaitReplies() {
        TestShop.await(() -> {
            try {
                // Reads private fields by name: the library's queue and Volley's set of requests
                // in flight. If either field is renamed, this throws NoSuchFieldException, wrapped
                // in IllegalStateException.
                Field queue = BrowserLibrary.class.getDeclaredField("requestQueue");
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                queue.setAccessible(true);
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(queue.get(BrowserLibrary.getInstance()));
                // Volley adds to and removes from this set while holding its lock, from network
                // threads as well as the main one, so it is read under the same lock.
                synchronized (requests) {
                    return requests.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Sets all three fields each time, so every call replaces whatever the last one typed.
     */
    private static void type(Activity edit, String name, String phone, String detail) {
        ((EditText) edit.findViewById(R.id.takeGoodsName)).setText(name);
        ((EditText) edit.findViewById(R.id.phoneNum)).setText(phone);
        ((EditText) edit.findViewById(R.id.etFullAddress)).setText(detail);
    }

    /**
     * Passes when the latest toast matches and the screen stays open, that is, nothing was saved.
     */
    private static void assertRefused(Activity edit, String toast) {
        edit.findViewById(R.id.tvSave).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * Waits for every pending reply first, so the row tapped belongs to the latest list and not to
     * one a late reply is about to replace.
     */
    private static void click(RecyclerView regions, String name) {
        awaitReplies();
        row(regions, name).performClick();
    }
}
