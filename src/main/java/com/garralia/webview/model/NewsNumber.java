/*
 * Holds three message counts as strings with plain accessors. None has a default, so each getter
 * returns null until its setter runs, and callers parsing a count must handle null first.
 */
package com.garralia.webview.model;

public class NewsNumber {

    private String newUserMess;
    private String newSysMess;
    private String newsCount;

    public String getNewUserMess() {
        return newUserMess;
    }

    public void setNewUserMess(String newUserMess) {
        this.newUserMess = newUserMess;
    }

    public String getNewSysMess() {
        return newSysMess;
    }

    public void setNewSysMess(String newSysMess) {
        this.newSysMess = newSysMess;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(String newsCount) {
        this.newsCount = newsCount;
    }
}
