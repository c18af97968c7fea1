/*
 * Process-wide holder of the logged-in user, stored as Gson JSON in SharedPrefs under one key.
 * init must run first: it keeps the application context and loads any saved user, and getUser,
 * setUser and logout throw before that. setUser and logout persist the change and then post a
 * CheckedEvent(true/false) on the default EventBus. isLoggedIn and getDeviceId skip the
 * initialisation check.
 */
package com.garralia.webview.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.model.UserModel;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class UserManager {
    private static final String USER_INFO_KEY = "KEY_USER_INFO";
    private Context context;
    private UserModel user;
    private String deviceId = null;

    private UserManager() {
    }

    /**
     * The JVM creates the instance when Holder is first touched by getInstance, which gives lazy,
     * single creation without locking.
     */
    private static class Holder {
        private static UserManager instance = new UserManager();
    }

    /**
     * Get the single instance of UserManager
     *
     * @return UserManager Instance
     */
    public static UserManager getInstance() {
        return Holder.instance;
    }

    /**
     * Initialize the UserModel manager object
     *
     * @param application context
     */
    public void init(@NonNull Application application) {
        this.context = application.getApplicationContext();
        String userJson = SharedPrefs.getString(context, USER_INFO_KEY, "");
        // logout stores an empty string, so an empty value here means no user, just like a missing
        // key.
        if (userJson != null && userJson.length() > 0) {
            this.user = parseUser(userJson);
        }

    }

    public boolean isLoggedIn() {
        // Does not check initialisation, so it simply returns false before init.
        return user != null;
    }

    private void checkInitialized() {
        if (context == null) {
            // This is an Error, not an Exception, so catch (Exception) blocks will not stop it.
            throw new ExceptionInInitializerError("UserManager is not initialized!");
        }
    }

    /**
     * Get the related UserModel data
     *
     * @return UserModel
     */
    public UserModel getUser() {
        checkInitialized();
        // Callers that edit the returned object change nothing stored here; they must pass it back
        // through setUser.
        return user == null ? null : parseUser(toJson(user));    //get a copy of the user
    }

    /**
     * Update the related UserModel data (The SharePrefs)
     *
     * @param user userModel
     */
    public void setUser(@NonNull UserModel user) {
        checkInitialized();
        this.user = user;
        // The in-memory user is replaced before persisting, so EventBus subscribers reading
        // getUser see the new user.
        SharedPrefs.putString(context, USER_INFO_KEY, toJson(user));
        EventBus.getDefault().post(new CheckedEvent(true));
    }

    /**
     * UserModel logout for regain the related UserModel data
     */
    public void logout() {
        checkInitialized();
        this.user = null;
        SharedPrefs.putString(context, USER_INFO_KEY, "");
        EventBus.getDefault().post(new CheckedEvent(false));
    }

    /**
     * 手机的设备ID
     */
    public String getDeviceId() {
        // Built once, then cached for the process. Because "358" is a String, each "% 10" result
        // is appended as one digit rather than summed, giving 3 + 12 = 15 characters. For example,
        // a 7-character BOARD adds "7" and a 12-character BRAND adds "2".
        if (deviceId == null) {
            //we make this look like a valid IMEI
            deviceId = "358" +
                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 +
                    Build.HOST.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 +
                    Build.USER.length() % 10;
        }
        return deviceId;
    }

    private static String toJson(UserModel userModel) {
        return new Gson().toJson(userModel);
    }

    private static UserModel parseUser(String userString) {
        return new Gson().fromJson(userString, UserModel.class);
    }

}
