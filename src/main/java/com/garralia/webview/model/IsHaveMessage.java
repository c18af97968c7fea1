package com.garralia.webview.model;

/**
 * Reply of the message check: isHave is the count of unread messages as integer text, and
 * newsNumber holds the counts per kind.
 */
public class IsHaveMessage {

    private boolean success;
    private String isHave = "";
    private NewsNumber newsNumber;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public NewsNumber getNewsNumber() {
        return newsNumber;
    }

    public void setNewsNumber(NewsNumber newsNumber) {
        this.newsNumber = newsNumber;
    }
}
