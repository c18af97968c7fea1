/*
 * Plain holder for a session's token, user id, phone and login flag, with one getter and setter
 * per field and no logic; isLogin stays false until setLogin(true).
 */
package com.garralia.webview.retrofit;

public class LoginInfo {
    private String token;
    private String userId;
    private String phone;
    private boolean isLogin;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

}
