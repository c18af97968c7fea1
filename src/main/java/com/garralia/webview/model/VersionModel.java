package com.garralia.webview.model;

/**
 * The newest version of the app, as the version check reports it.
 */
public class VersionModel {

    private int code;
    private String name = "";
    private String size = "";
    private String downloadUrl = "";
    /**
     * What the version changes.
     */
    private String content = "";
    /**
     * Whether the update is mandatory.
     */
    private boolean must;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMust(boolean must) {
        this.must = must;
    }
}
