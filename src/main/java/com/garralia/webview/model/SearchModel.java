/*
 * Holds a hot search word's id and display text; only fullName can be read back, because id has
 * just a setter.
 */
package com.garralia.webview.model;

/**
 * A hot search word.
 */
public class SearchModel {

    private String id = "";
    private String fullName = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
