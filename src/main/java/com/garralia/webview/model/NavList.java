/*
 * Plain id and name pair: both start as "" and each accessor only reads or writes its field, with
 * no checks.
 */
package com.garralia.webview.model;

/**
 * A goods category of a store's navigation.
 */
public class NavList {

    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
