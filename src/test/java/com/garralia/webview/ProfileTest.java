/*
 * Robolectric tests for the "me" tab, the profile screens and account security, run as member
 * "test" of the TestShop store. Before each test, any earlier login is ended, a fixed ANDROID_ID
 * is set, SMS codes sent earlier are cleared and the member logs in through the login screen.
 * Tests tap through screens with the LoginTest helpers next, type, awaitToast and wrong, then
 * check both the screens and the member object in the store. Each test that changes the member
 * writes the original value back in finally, since the same member object serves every test.
 */
package com.garralia.webview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.activity.AccountBalanceActivity;
import com.garralia.webview.activity.AccountBindActivity;
import com.garralia.webview.activity.BindPhoneActivity;
import com.garralia.webview.activity.ChangeBindActivity;
import com.garralia.webview.activity.ChangePassActivity;
import com.garralia.webview.activity.CouponActivity;
import com.garralia.webview.activity.CreditActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.OrderActivity;
import com.garralia.webview.activity.RequestCodeActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.useractivity.AccountManagerActivity;
import com.garralia.webview.useractivity.AccountSafeActivity;
import com.garralia.webview.useractivity.ReviseNameActivity;
import com.garralia.webview.useractivity.ReviseSexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;
import shopstub.Model;
import shopstub.Store;

import static com.garralia.webview.LoginTest.awaitToast;
import static com.garralia.webview.LoginTest.next;
import static com.garralia.webview.LoginTest.type;
import static com.garralia.webview.LoginTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab, the profile and account security of the logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Written as ANDROID_ID so SMS requests carry a device code.
     */
    private static final String DEVICE = "device-14";
    private final Store store = TestShop.store();
    /**
     * The store's member object; the finally blocks below restore its fields.
     */
    private final Model.Member test = store.member("test");

    @Before
    public void loggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().logout();
        }
        // The SMS screens send ANDROID_ID as the device code; Robolectric has none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, DEVICE);
        // Codes are keyed by phone number, so after clearing only codes sent during this test are
        // found.
        store.phoneCodes.clear();
        // logIn() does not wait, so the test waits for the login screen to finish, which it does
        // once the login has gone through.
        TestShop.await(logIn("test", "123456")::isFinishing);
        TestShop.rearmClicks();
    }

    @After
    public void closeScreens() {
        TestShop.await(() -> true);
        TestShop.closeAll();
        UserManager.getInstance().logout();
    }

    /** From the "me" tab to the profile, a new nickname shows there and on the server. */
    @Test
    public void changedNicknameShowsOnTheProfile() {
        try {
            MainActivity main = TestShop.start(MainActivity.class, null);
            main.findViewById(R.id.tabMy).performClick();
            TestShop.await(() -> true);
            // next() is given the view to tap and the screen class expected, and its result is the
            // Intent that starts that screen.
            AccountManagerActivity profile = TestShop.start(AccountManagerActivity.class, next(main, R.id.ivTitleHead, AccountManagerActivity.class));
            ReviseNameActivity revise = TestShop.start(ReviseNameActivity.class, next(profile, R.id.rlUserName, ReviseNameActivity.class));
            type(revise, R.id.etUserName, "小明");
            revise.findViewById(R.id.tv_title_right).performClick();
            TestShop.await(revise::isFinishing);

            // The new name must be on the profile screen and in the store.
            assertEquals("小明", text(profile, R.id.tvNickName));
            assertEquals("小明", test.nickName);
        } finally {
            test.nickName = "测试用户";
        }
    }

    @Test
    public void meTabShowsTheCountsAndOpensEachEntry() {
        MainActivity main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> main.findViewById(R.id.tvScore) != null && !text(main, R.id.tvScore).isEmpty());
        assertEquals(String.valueOf(test.score), text(main, R.id.tvScore));
        // The balance shows with two decimals. For example, 88.5 shows as "88.50".
        assertEquals(String.format("%.2f", test.balance), text(main, R.id.tvBalance));
        assertEquals(String.valueOf(test.coupons.size()), text(main, R.id.tvCoupon));

        tap(main, R.id.layScore, CreditActivity.class);
        tap(main, R.id.layBalance, AccountBalanceActivity.class);
        tap(main, R.id.layCoupon, CouponActivity.class);
        // The pay entry opens the order list with KEY_PAYMENT "2".
        assertEquals("2", tap(main, R.id.layPay, OrderActivity.class).getStringExtra("KEY_PAYMENT"));
        RequestCodeActivity invite = TestShop.start(RequestCodeActivity.class, tap(main, R.id.rl_request, RequestCodeActivity.class));
        // The invite code shown is the member's phone number.
        assertEquals("您的邀请码是:" + test.phone, text(invite, R.id.tv_requestCode2));
    }

    @Test
    public void profileChangesSurviveAReload() throws Exception {
        try {
            AccountManagerActivity profile = TestShop.start(AccountManagerActivity.class, null);
            assertEquals("1990-01-01", text(profile, R.id.tvBirthday));
            ReviseSexActivity sex = TestShop.start(ReviseSexActivity.class, next(profile, R.id.rlSex, ReviseSexActivity.class));
            sex.findViewById(R.id.rlWoman).performClick();
            sex.findViewById(R.id.tv_title_right).performClick();
            TestShop.await(sex::isFinishing);
            assertEquals("女", text(profile, R.id.tvGender));

            profile.findViewById(R.id.rlBirthday).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so 4 is May. The picked date shows unpadded as
            // "1995-5-6", while a reload shows "1995-05-06".
            date.updateDate(1995, 4, 6);
            date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            TestShop.await(() -> text(profile, R.id.tvBirthday).equals("1995-5-6"));

            profile.findViewById(R.id.rlHead).performClick();
            // A three-byte temp file is handed back as the result of the screen the head tap
            // started, under IMAGE_PATH.
            File picked = File.createTempFile("head", ".png");
            Files.write(picked.toPath(), new byte[]{1, 2, 3});
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("IMAGE_PATH", picked.getPath()));
            // The store keeps an "upload/" path, and the logged-in user's head URL must end with
            // that path.
            TestShop.await(() -> test.headImg.startsWith("upload/")
                    && UserManager.getInstance().getUser().getHeadImg().endsWith("/" + test.headImg));

            // A fresh profile screen shows what was saved, not what the first screen holds.
            AccountManagerActivity reloaded = TestShop.start(AccountManagerActivity.class, null);
            assertEquals("女", text(reloaded, R.id.tvGender));
            assertEquals("1995-05-06", text(reloaded, R.id.tvBirthday));
            // The store holds gender 2 for the choice made above; finally resets it to 1.
            assertEquals(2, test.gender);
        } finally {
            test.gender = 1;
            // 631152000000 ms is 7305 days after 1970-01-01 UTC, that is 1990-01-01, the birthday
            // the test expects at the start.
            test.birthday = 631152000000L;
            test.headImg = "img/head/1.png";
        }
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        try {
            ChangePassActivity change = TestShop.start(ChangePassActivity.class, next(accountSafe(), R.id.login_pass, ChangePassActivity.class));
            // With a wrong old password a toast appears and the screen stays open.
            type(change, R.id.etOldPass, "000000");
            type(change, R.id.etNewPass, "pass789");
            type(change, R.id.etSurePass, "pass789");
            change.findViewById(R.id.tvConfirm).performClick();
            awaitToast("密码错误");
            assertFalse(change.isFinishing());
            type(change, R.id.etOldPass, "123456");
            change.findViewById(R.id.tvConfirm).performClick();
            TestShop.await(change::isFinishing);

            // After the change, the old password is refused and the new one logs in.
            UserManager.getInstance().logout();
            logIn("test", "123456");
            awaitToast("用户名或密码错误");
            TestShop.await(logIn("test", "pass789")::isFinishing);
        } finally {
            test.password = "123456";
        }
    }

    @Test
    public void newPhoneIsBoundAfterBothCodes() {
        try {
            AccountSafeActivity safe = accountSafe();
            // The phone shows its first three and last four digits: 13800000000 shows as
            // 138****0000.
            assertEquals("138****0000", text(safe, R.id.tvPhone));
            ChangeBindActivity oldPhone = TestShop.start(ChangeBindActivity.class, next(safe, R.id.phoneApprove, ChangeBindActivity.class));
            oldPhone.findViewById(R.id.rlBindOldPhone).performClick();
            // null accepts any showing dialog; for the new phone, the old code dialog is passed so
            // that it is not returned again.
            Dialog oldCode = awaitCodeDialog(null);
            enterCode(oldCode, wrong(store.phoneCodes.get("13800000000")), "短信验证码错误");
            // A wrong code shows the tip and starts no screen.
            assertNull(shadowOf(oldPhone).getNextStartedActivity());
            enterCode(oldCode, store.phoneCodes.get("13800000000"), null);
            // peek leaves the Intent queued for next() on the following line.
            TestShop.await(() -> shadowOf(oldPhone).peekNextStartedActivity() != null);

            BindPhoneActivity newPhone = TestShop.start(BindPhoneActivity.class, next(oldPhone, BindPhoneActivity.class));
            type(newPhone, R.id.etBindPhone, "13977778888");
            newPhone.findViewById(R.id.tvBind).performClick();
            Dialog newCode = awaitCodeDialog(oldCode);
            enterCode(newCode, wrong(store.phoneCodes.get("13977778888")), "短信验证码错误");
            // After a wrong code, the store still holds the old phone.
            assertEquals("13800000000", test.phone);
            enterCode(newCode, store.phoneCodes.get("13977778888"), null);
            TestShop.await(newPhone::isFinishing);
            assertEquals("13977778888", test.phone);
        } finally {
            test.phone = "13800000000";
        }
    }

    @Test
    public void weChatBindingIsShownAndChanged() {
        try {
            AccountBindActivity bind = TestShop.start(AccountBindActivity.class, next(TestShop.start(AccountManagerActivity.class, null), R.id.accountBind, AccountBindActivity.class));
            TestShop.await(() -> text(bind, R.id.tvWeiXinStatus).equals("未绑定"));
            // What WXEntryActivity posts once WeChat has answered with the openid.
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GETOPENID, null, "wx-bind-14"));
            TestShop.await(() -> text(bind, R.id.tvWeiXinStatus).equals("已绑定"));
            assertEquals("wx-bind-14", test.wxOpenId);
            // Tapping the row while bound unbinds, which clears the openid to "".
            bind.findViewById(R.id.rlWeiXin).performClick();
            TestShop.await(() -> text(bind, R.id.tvWeiXinStatus).equals("未绑定"));
            assertEquals("", test.wxOpenId);
        } finally {
            test.wxOpenId = "";
        }
    }

    /**
     * Types the credentials and taps login without waiting; callers wait for the result.
     */
    private LoginActivity logIn(String user, String password) {
        LoginActivity login = TestShop.start(LoginActivity.class, null);
        type(login, R.id.etUserName, user);
        type(login, R.id.etUsrPass, password);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    private AccountSafeActivity accountSafe() {
        return TestShop.start(AccountSafeActivity.class, next(TestShop.start(AccountManagerActivity.class, null), R.id.accountSafe, AccountSafeActivity.class));
    }

    /** Taps an entry of the "me" tab (the header list is laid out first) and checks the screen it opens. */
    private static Intent tap(MainActivity main, int id, Class<? extends Activity> type) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The header list is laid out at 1080 by 5000 pixels so all its entries exist as views
        // before one is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        TestShop.await(() -> true);
        return next(main, id, type);
    }

    private static Dialog awaitCodeDialog(Dialog previous) {
        // Waits for a showing dialog that differs from previous.
        TestShop.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the SMS code into the code dialog and confirms; awaits the dialog's tip when one is given. */
    private static void enterCode(Dialog dialog, String code, String tip) {
        ((EditText) dialog.findViewById(R.id.etDialogCode)).setText(code);
        dialog.findViewById(R.id.tvPosition).performClick();
        // A null tip means the code is expected to pass, so nothing is awaited.
        if (tip != null) {
            TestShop.await(() -> tip.equals(((TextView) dialog.findViewById(R.id.tvTip)).getText().toString()));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
