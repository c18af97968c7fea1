/*
 * Exercises sign-in, registration, password reset, WeChat login and logout against the shared
 * TestShop store. Screens are started through TestShop.start, often from the intent the previous
 * screen queued, which next checks and returns. Captcha and SMS codes are read straight from the
 * store's picCodes and phoneCodes, keyed by the fixed device id and by phone number. Tests that
 * change the "test" member or add members undo it in finally blocks, and the before and after
 * hooks log out so each test starts as a guest.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.activity.BindLoginActivity;
import com.garralia.webview.activity.FindPassActivity;
import com.garralia.webview.activity.InformationActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.RegistAgreementActivity;
import com.garralia.webview.activity.RegisterActivity;
import com.garralia.webview.activity.SystemSettingActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, register, reset a password, WeChat login, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Written as ANDROID_ID before each test, and used as the key under which the store keeps this
     * device's picture code.
     */
    private static final String DEVICE = "device-13";
    /**
     * The store is shared with other tests, so changes to its members must be undone.
     */
    private final Store store = TestShop.store();

    @Before
    public void loggedOut() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().logout();
        }
        // The captcha and SMS screens send ANDROID_ID as the device code; Robolectric has none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, DEVICE);
        // Dropping the old picture code and all phone codes makes the containsKey waits see only
        // codes issued during this test.
        store.picCodes.remove(DEVICE);
        store.phoneCodes.clear();
        TestShop.rearmClicks();
    }

    @After
    public void closeScreens() {
        // Waits once before closing screens, so work queued by the test's last taps runs against
        // live screens.
        TestShop.await(() -> true);
        TestShop.closeAll();
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().logout();
        }
    }

    /** The "me" tab's header asks a guest to log in; the login saves the user and the tab shows it. */
    @Test
    public void logInFromTheMeTab() {
        MainActivity main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> true);
        main.findViewById(R.id.tvTitleName).performClick();
        LoginActivity login = logIn(next(main, LoginActivity.class), "test", "123456");
        TestShop.await(login::isFinishing);

        // The fixture member "test" is expected to carry id 1.
        assertEquals(1, UserManager.getInstance().getUser().getDhsUserId());
        // The saved user is stored as JSON text under KEY_USER_INFO, so the check looks for the
        // userName pair inside it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getString("KEY_USER_INFO", "").contains("\"userName\":\"test\""));
        assertEquals("test", ((TextView) main.findViewById(R.id.tvTitleName)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // With no intent, the screen is opened directly. An empty password is rejected with a
        // toast before any request, so no wait is needed.
        LoginActivity login = logIn(null, "test", "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        // A wrong password is refused by the server, so the toast is awaited. The screen must stay
        // open and no user may be saved.
        submit(login, "test", "654321");
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** Run by RegisterTest, in a JVM of its own. */
    public void registerNeedsTheCodesItSent() {
        try {
            // The login screen's register link queues RegisterActivity, which is then started from
            // that intent.
            RegisterActivity reg = TestShop.start(RegisterActivity.class, next(TestShop.start(LoginActivity.class, null), R.id.tvRegister, RegisterActivity.class));
            next(reg, R.id.tvAgreement, RegistAgreementActivity.class);
            TestShop.await(() -> store.picCodes.containsKey(DEVICE));
            type(reg, R.id.etUserName, "newbie");
            type(reg, R.id.etRegisterUser, "13911112222");
            // A wrong picture code is rejected as soon as it is typed, with no button tapped,
            // through the "picture code wrong" toast.
            type(reg, R.id.etPhtotCode, wrong(store.picCodes.get(DEVICE)));
            awaitToast("图片验证码错误");
            type(reg, R.id.etPhtotCode, store.picCodes.get(DEVICE));
            // The SMS button gets its click listener only once the picture code is accepted.
            // Tapping it earlier would do nothing.
            TestShop.await(reg.findViewById(R.id.btnCode)::hasOnClickListeners);
            reg.findViewById(R.id.btnCode).performClick();
            TestShop.await(() -> store.phoneCodes.containsKey("13911112222"));
            type(reg, R.id.etRegisterPass, "abc12345");
            type(reg, R.id.et_confirm_password, "abc12345");
            reg.findViewById(R.id.checkbox).performClick();

            // With a wrong SMS code, registration is refused and no "newbie" member may exist in
            // the store.
            type(reg, R.id.etRegisterCode, wrong(store.phoneCodes.get("13911112222")));
            reg.findViewById(R.id.tvRegister).performClick();
            awaitToast("手机验证码错误");
            assertNull(store.member("newbie"));

            type(reg, R.id.etRegisterCode, store.phoneCodes.get("13911112222"));
            reg.findViewById(R.id.tvRegister).performClick();
            TestShop.await(reg::isFinishing);
            // A finished registration hands over to LoginActivity, where the new account logs in
            // and its phone is checked.
            next(reg, LoginActivity.class);
            TestShop.await(logIn(null, "newbie", "abc12345")::isFinishing);
            assertEquals("13911112222", UserManager.getInstance().getUser().getPhone());
            // The reset screen's SMS button keeps a countdown of its own.
            FindPassActivity find = TestShop.start(FindPassActivity.class, next(TestShop.start(LoginActivity.class, null), R.id.tvFindPass, FindPassActivity.class));
            // Giving the reset screen window focus runs its focus handling. Its button must still
            // read "get code" rather than the register screen's countdown.
            find.getWindow().getDecorView().dispatchWindowFocusChanged(true);
            TestShop.await(() -> true);
            assertEquals("获取验证码", ((TextView) find.findViewById(R.id.btnCode)).getText().toString());
        } finally {
            // Removes the new member so that running this again, or other tests, find the store as
            // before.
            store.data.members.remove(store.member("newbie"));
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodes() {
        try {
            FindPassActivity find = TestShop.start(FindPassActivity.class, next(TestShop.start(LoginActivity.class, null), R.id.tvFindPass, FindPassActivity.class));
            TestShop.await(() -> store.picCodes.containsKey(DEVICE));
            type(find, R.id.etUserName, "test");
            type(find, R.id.etPhtotCode, wrong(store.picCodes.get(DEVICE)));
            // On the reset screen the picture code is only checked on tvNext, and the second step
            // stays hidden until it passes.
            find.findViewById(R.id.tvNext).performClick();
            awaitToast("图片验证码错误");
            type(find, R.id.etPhtotCode, store.picCodes.get(DEVICE));
            find.findViewById(R.id.tvNext).performClick();
            TestShop.await(() -> find.findViewById(R.id.layResetPass).getVisibility() == View.VISIBLE);

            type(find, R.id.etPhone, "13800000000");
            find.findViewById(R.id.btnCode).performClick();
            TestShop.await(() -> store.phoneCodes.containsKey("13800000000"));
            type(find, R.id.etNewPass, "reset99");
            type(find, R.id.etSurePass, "reset99");
            type(find, R.id.etPhoneCode, wrong(store.phoneCodes.get("13800000000")));
            find.findViewById(R.id.tvConfirm).performClick();
            awaitToast("手机验证码错误");
            type(find, R.id.etPhoneCode, store.phoneCodes.get("13800000000"));
            find.findViewById(R.id.tvConfirm).performClick();
            TestShop.await(find::isFinishing);

            // After the reset, the old password must fail and the new one must log in.
            logIn(null, "test", "123456");
            awaitToast("用户名或密码错误");
            TestShop.await(logIn(null, "test", "reset99")::isFinishing);
        } finally {
            // Puts the fixture password back, since other tests log in as "test" with it.
            store.member("test").password = "123456";
        }
    }

    @Test
    public void weChatLoginBindsThenLogsIn() {
        try {
            WXEntryActivity wx = TestShop.start(WXEntryActivity.class, null);
            // The first WeChat auth finds no bound member, so the screen finishes and queues
            // InformationActivity, where the user can register or bind.
            wx.onResp(authorized());
            TestShop.await(wx::isFinishing);
            InformationActivity info = TestShop.start(InformationActivity.class, next(wx, InformationActivity.class));
            assertEquals("hi,微信用户", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
            RegisterActivity reg = TestShop.start(RegisterActivity.class, next(info, R.id.tvRegister, RegisterActivity.class));
            // Registering from there shows the title "register and bind" instead of plain
            // registration.
            assertEquals("注册并绑定", ((TextView) reg.findViewById(R.id.tv_title_content)).getText().toString());

            BindLoginActivity bind = TestShop.start(BindLoginActivity.class, next(info, R.id.tvCorrelation, BindLoginActivity.class));
            TestShop.await(() -> store.picCodes.containsKey(DEVICE));
            type(bind, R.id.etUserName, "test");
            type(bind, R.id.etUsrPass, "123456");
            type(bind, R.id.etPhtotCode, store.picCodes.get(DEVICE));
            bind.findViewById(R.id.tvLogin).performClick();
            TestShop.await(bind::isFinishing);
            // Binding with the member's password and picture code stores the WeChat open id on
            // that member.
            assertEquals("wx-openid-test", store.member("test").wxOpenId);

            UserManager.getInstance().logout();
            // The after hook is called mid-test to close every screen before the second WeChat
            // login.
            closeScreens();
            WXEntryActivity again = TestShop.start(WXEntryActivity.class, null);
            again.onResp(authorized());
            TestShop.await(again::isFinishing);
            // With the open id now bound, the same auth logs straight in as "test".
            assertEquals("test", UserManager.getInstance().getUser().getUserName());
        } finally {
            // Clearing the open id sends the next WeChat login down the unbound path again.
            store.member("test").wxOpenId = "";
        }
    }

    @Test
    public void logoutClearsTheUserAndGatesAgain() {
        TestShop.await(logIn(null, "test", "123456")::isFinishing);
        MainActivity main = TestShop.start(MainActivity.class, null);
        main.findViewById(R.id.tabMy).performClick();
        TestShop.await(() -> true);
        SystemSettingActivity settings = TestShop.start(SystemSettingActivity.class, next(main, R.id.ivSetting, SystemSettingActivity.class));
        settings.findViewById(R.id.exitAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestShop.await(settings::isFinishing);

        assertFalse(UserManager.getInstance().isLoggedIn());
        // The stored user is overwritten with an empty string, not removed: a removed key would
        // return the null default here.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("KEY_USER_INFO", null));
        next(settings, LoginActivity.class);
        TestShop.await(() -> true);
        // After logout the me tab's header gates to login again.
        next(main, R.id.tvTitleName, LoginActivity.class);
    }

    /** Opens the login screen (as the intent says, or directly for null), fills it in and taps login. */
    private LoginActivity logIn(Intent intent, String user, String password) {
        // Returns the screen itself so callers can wait on its isFinishing.
        return submit(TestShop.start(LoginActivity.class, intent), user, password);
    }

    private static LoginActivity submit(LoginActivity login, String user, String password) {
        type(login, R.id.etUserName, user);
        type(login, R.id.etUsrPass, password);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    /** The screen the activity started next, checked to be of the type. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the activity's queue, so each started screen
        // can be read only once. If nothing was started, getComponent fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent next(Activity from, int tapped, Class<? extends Activity> type) {
        from.findViewById(tapped).performClick();
        return next(from, type);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        TestShop.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A code of the same length that doesn't match. */
    static String wrong(String code) {
        // Swaps each 0 for 1 and each other digit for 0, through a temporary x. For example,
        // "1209" becomes "12x9", then "00x0", then "0010", so every digit differs.
        return code.replace('0', 'x').replaceAll("[1-9]", "0").replace('x', '1');
    }

    private static SendAuth.Resp authorized() {
        // A response with ERR_OK and a code is what WXEntryActivity's onResp handles as a granted
        // WeChat authorization.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        return resp;
    }
}
