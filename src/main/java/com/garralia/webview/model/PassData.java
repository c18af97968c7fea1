/*
 * Holds the result of a binding lookup: a success flag with a message, and for QQ and WeChat an
 * open id with a bound flag. The setters and getters are plain, with no checks; the strings start
 * as "" and the flags as false.
 */
package com.garralia.webview.model;

/**
 * The user's third-party (QQ and WeChat) bindings.
 */
public class PassData {

    private boolean success;
    private String message = "";
    private String qqOpenId = "";
    private String wxOpenId = "";
    /**
     * Both bound flags are false until set, like success, so an unset flag reads as not bound.
     */
    private boolean qqBand;
    private boolean wxBand;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setQqBand(boolean qqBand) {
        this.qqBand = qqBand;
    }

    public void setWxBand(boolean wxBand) {
        this.wxBand = wxBand;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public boolean isQqBand() {
        return qqBand;
    }

    public boolean isWxBand() {
        return wxBand;
    }
}
