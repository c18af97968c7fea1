package com.garralia.webview.model;

/**
 * One change of the user's points.
 */
public class ScoreDetailModel {

    private String id = "";
    private String score = "";
    /**
     * "0" points gained, otherwise points spent.
     */
    private String type = "";
    /**
     * Where gained points came from: 0, 3, 4 or other.
     */
    private String sourceType = "";
    private String addTimeStr = "";
    /**
     * When the points expire.
     */
    private String overTimeStr = "";
    /**
     * The order the points belong to.
     */
    private String sn = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setOverTimeStr(String overTimeStr) {
        this.overTimeStr = overTimeStr;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
