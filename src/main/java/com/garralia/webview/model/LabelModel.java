package com.garralia.webview.model;

/**
 * A label of the search filter: a brand, an attribute group or one of its values.
 */
public class LabelModel {

    private String id = "";
    private String name = "";

    public LabelModel() {
    }

    public LabelModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
