package com.garralia.webview.model;

/**
 * A text page of the shop (e.g. the invoice notes); content is its text.
 */
public class DetailModel {

    private boolean success;
    private String id = "";
    private String fullName = "";
    private String content = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
