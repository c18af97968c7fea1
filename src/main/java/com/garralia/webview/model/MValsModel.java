/*
 * Holds one string, mVals, which starts empty rather than null.
 */
package com.garralia.webview.model;

public class MValsModel {
    private String mVals="";

    public String getmVals() {
        return mVals;
    }

    public void setmVals(String mVals) {
        this.mVals = mVals;
    }
}
