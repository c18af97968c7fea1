package com.garralia.webview.model;

/**
 * Reply of checkShopPhone.jsp: whether the phone may buy the insurance product.
 */
public class CheckShopPhoneBean {

    private boolean success;
    /**
     * Appended to the product page URL when the check succeeds.
     */
    private String str = "";
    /**
     * Why the check failed.
     */
    private String message = "";

    public boolean isSuccess() {
        return success;
    }

    public String getStr() {
        return str;
    }

    public String getMessage() {
        return message;
    }
}
