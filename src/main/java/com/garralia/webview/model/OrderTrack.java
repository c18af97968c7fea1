/*
 * A plain mutable record of one tracking entry: a numeric id plus an address and a time kept as
 * strings, set and read through getter and setter pairs without checks.
 */
package com.garralia.webview.model;

public class OrderTrack {

    private long id;
    private String trackAddress;
    private String trackTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getTrackAddress() {
        return trackAddress;
    }

    public void setTrackAddress(String trackAddress) {
        this.trackAddress = trackAddress;
    }

    public String getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

}
