/*
 * Serializable summary of a user's account: score and balance as text, counters of orders in
 * several states, and coupon figures in a nested CouponData. Every field is public, so it can be
 * read or written directly as well as through the getters and setters.
 */
package com.garralia.webview.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {


    public String score = "";

    /**
     * Null until assigned, unlike the String fields that default to "". Readers must check it
     * before calling its getters.
     */
    public CouponData couponData;

    /**
     * This and the other int counters default to 0, so an unset count reads as zero rather than
     * missing.
     */
    public int waitPayNum;

    public int waitCollectNum;

    public int returnNum;

    public int waitCommentNum;

    /**
     * Kept as already formatted text; this class does no formatting of its own.
     */
    public String balanceFormat = "";

    public int allNum;

    public CouponData getCouponData() {
        return couponData;
    }

    public void setCouponData(CouponData couponData) {
        this.couponData = couponData;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public int getWaitCollectNum() {
        return waitCollectNum;
    }

    public void setWaitCollectNum(int waitCollectNum) {
        this.waitCollectNum = waitCollectNum;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public int getWaitCommentNum() {
        return waitCommentNum;
    }

    public void setWaitCommentNum(int waitCommentNum) {
        this.waitCommentNum = waitCommentNum;
    }

    public String getBalanceFormat() {
        return balanceFormat;
    }

    public void setBalanceFormat(String balanceFormat) {
        this.balanceFormat = balanceFormat;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    /**
     * Four text figures, each defaulting to "". It is Serializable so that a UserInfoModel holding
     * one can be serialized as a whole.
     */
    public static class CouponData implements Serializable {
        public String count = "";

        public String notUse = "";

        public String ex = "";

        public String use = "";

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getNotUse() {
            return notUse;
        }

        public void setNotUse(String notUse) {
            this.notUse = notUse;
        }

        public String getEx() {
            return ex;
        }

        public void setEx(String ex) {
            this.ex = ex;
        }

        public String getUse() {
            return use;
        }

        public void setUse(String use) {
            this.use = use;
        }
    }
}
