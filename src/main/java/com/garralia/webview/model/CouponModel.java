/*
 * Models a coupon record together with the coupon it refers to. The outer class keeps record
 * fields as strings, a single couponData and two public lists, one of CouponData and one of
 * CouponDataUser. CouponData and CouponDataUser carry the same eighteen string fields and
 * accessors but are separate types, so moving a value from one to the other means copying field by
 * field. All classes are Serializable, and every string field starts as "", so getters on a fresh
 * object return "" rather than null.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CouponModel implements Serializable {

    /**
     * Public and null until assigned; neither list has accessors, and no other member here reads
     * them, toString included.
     */
    public List<CouponData> couponDatas;
    public List<CouponDataUser> couponDataUsers;


    /**
     * Record fields are strings even where they hold ids or counts, so any parsing is left to
     * callers; setters accept null and overwrite the "" default.
     */
    private String id = "";
    private String dhsUserId = "";
    private String couponId = "";
    private String memberId = "";
    private String useCount = "";
    private String isGet = "";
    private String isUse = "";
    /**
     * Belongs to the record itself and is independent of the typeOfGenus inside CouponData;
     * setting one leaves the other unchanged.
     */
    private String typeOfGenus = "";

    public String getTypeOfGenus() {
        return typeOfGenus;
    }

    public void setTypeOfGenus(String typeOfGenus) {
        this.typeOfGenus = typeOfGenus;
    }

    public String getIsk() {
        return isk;
    }

    public void setIsk(String isk) {
        this.isk = isk;
    }

    /**
     * Declared below its accessors; Java allows this, and the "" initializer still runs when an
     * instance is built, before any setter.
     */
    private String isk = "";

    public String getIsStale() {
        return isStale;
    }

    public void setIsStale(String isStale) {
        this.isStale = isStale;
    }

    /**
     * Same placement as isk: declared after its accessors and set to "" at construction.
     */
    private String isStale = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDhsUserId() {
        return dhsUserId;
    }

    public void setDhsUserId(String dhsUserId) {
        this.dhsUserId = dhsUserId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it show in this record.
     */
    public CouponData getCouponData() {
        return couponData;
    }

    public void setCouponData(CouponData couponData) {
        this.couponData = couponData;
    }

    /**
     * Public as well as reached through getCouponData and setCouponData, so both routes share one
     * reference; null until assigned.
     */
    public CouponData couponData;

    /**
     * Prints only the seven record fields id through isUse plus couponData; typeOfGenus, isk,
     * isStale and both lists are left out. CouponData has no toString of its own, so couponData
     * shows as class name, '@' and hash code, or "null" when unset.
     */
    @Override
    public String toString() {
        return "CouponModel{" +
                "id='" + id + '\'' +
                ", dhsUserId='" + dhsUserId + '\'' +
                ", couponId='" + couponId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", useCount='" + useCount + '\'' +
                ", isGet='" + isGet + '\'' +
                ", isUse='" + isUse + '\'' +
                ", couponData=" + couponData +
                '}';
    }


    /**
     * Eighteen string fields, each with a plain getter and setter; no value is parsed or checked
     * when set, so numeric text such as amount or discount is only interpreted by callers such as
     * discountText.
     */
    public static class CouponData implements Serializable {

        private String amount = "";
        /**
         * Read as tenths by discountText, e.g. "75" becomes "7.5折".
         */
        private String discount = "";
        private String endTimeShow = "";
        private String type = "";
        private String typeOfGenus = "";
        private String publicEndTimeShow = "";
        private String startTimeShow = "";
        private String usePlaforam = "";
        /**
         * Kept as text like amount; no member here compares it with any total.
         */
        private String fullAmount = "";
        private String isShopcat = "";
        private String couponType = "";
        private String publicTimeShow = "";
        private String name = "";    // 优惠券的名称
        private String id = "";
        private String couponRange = "";
        private String sn = "";
        private String desc = "";
        private String status = "";


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * A discount in tenths as shown: "85" gives "8.5折" and "80" gives "8折". A value that is
         * not a number, "" included, throws NumberFormatException.
         */
        public static String discountText(String discount) {
            // movePointLeft(1) divides by ten, stripTrailingZeros drops zeros in the fraction, and
            // toPlainString keeps whole results free of exponent form: "100" gives 10.0, then
            // 1E+1, then "10", so "10折". "85.5" gives "8.55折", and a null argument throws
            // NullPointerException.
            return new BigDecimal(discount).movePointLeft(1).stripTrailingZeros().toPlainString() + "折";
        }

        public String getEndTimeShow() {
            return endTimeShow;
        }

        public void setEndTimeShow(String endTimeShow) {
            this.endTimeShow = endTimeShow;
        }

        /**
         * Kept as text, so a type code compares by string equality, e.g. "1" and "01" differ.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeOfGenus() {
            return typeOfGenus;
        }

        public void setTypeOfGenus(String typeOfGenus) {
            this.typeOfGenus = typeOfGenus;
        }

        public String getPublicEndTimeShow() {
            return publicEndTimeShow;
        }

        public void setPublicEndTimeShow(String publicEndTimeShow) {
            this.publicEndTimeShow = publicEndTimeShow;
        }

        public String getStartTimeShow() {
            return startTimeShow;
        }

        public void setStartTimeShow(String startTimeShow) {
            this.startTimeShow = startTimeShow;
        }

        public String getUsePlaforam() {
            return usePlaforam;
        }

        public void setUsePlaforam(String usePlaforam) {
            this.usePlaforam = usePlaforam;
        }

        public String getFullAmount() {
            return fullAmount;
        }

        public void setFullAmount(String fullAmount) {
            this.fullAmount = fullAmount;
        }

        public String getIsShopcat() {
            return isShopcat;
        }

        public void setIsShopcat(String isShopcat) {
            this.isShopcat = isShopcat;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getPublicTimeShow() {
            return publicTimeShow;
        }

        public void setPublicTimeShow(String publicTimeShow) {
            this.publicTimeShow = publicTimeShow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponRange() {
            return couponRange;
        }

        public void setCouponRange(String couponRange) {
            this.couponRange = couponRange;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Same eighteen fields, defaults and accessors as CouponData but a separate type with no
     * discountText of its own; a CouponDataUser discount can be shown with
     * CouponData.discountText(getDiscount()).
     */
    public static class CouponDataUser implements Serializable {

        /**
         * Every field starts as "", so getters on a new instance return "" until a setter stores
         * another value, null included.
         */
        private String amount = "";
        private String discount = "";
        private String endTimeShow = "";
        private String type = "";
        private String typeOfGenus = "";
        private String publicEndTimeShow = "";
        private String startTimeShow = "";
        private String usePlaforam = "";
        private String fullAmount = "";
        private String isShopcat = "";
        private String couponType = "";
        private String publicTimeShow = "";
        private String name = "";
        private String id = "";
        private String couponRange = "";
        private String sn = "";
        private String desc = "";
        private String status = "";

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * Stored unchanged with no check that the text is numeric, so a bad value only surfaces
         * when a caller parses it, e.g. in discountText.
         */
        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getEndTimeShow() {
            return endTimeShow;
        }

        public void setEndTimeShow(String endTimeShow) {
            this.endTimeShow = endTimeShow;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeOfGenus() {
            return typeOfGenus;
        }

        public void setTypeOfGenus(String typeOfGenus) {
            this.typeOfGenus = typeOfGenus;
        }

        public String getPublicEndTimeShow() {
            return publicEndTimeShow;
        }

        public void setPublicEndTimeShow(String publicEndTimeShow) {
            this.publicEndTimeShow = publicEndTimeShow;
        }

        public String getStartTimeShow() {
            return startTimeShow;
        }

        public void setStartTimeShow(String startTimeShow) {
            this.startTimeShow = startTimeShow;
        }

        public String getUsePlaforam() {
            return usePlaforam;
        }

        public void setUsePlaforam(String usePlaforam) {
            this.usePlaforam = usePlaforam;
        }

        public String getFullAmount() {
            return fullAmount;
        }

        public void setFullAmount(String fullAmount) {
            this.fullAmount = fullAmount;
        }

        public String getIsShopcat() {
            return isShopcat;
        }

        public void setIsShopcat(String isShopcat) {
            this.isShopcat = isShopcat;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getPublicTimeShow() {
            return publicTimeShow;
        }

        public void setPublicTimeShow(String publicTimeShow) {
            this.publicTimeShow = publicTimeShow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        /**
         * The id is text here as in the outer class, so code that compares ids must use equals
         * rather than ==.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCouponRange() {
            return couponRange;
        }

        public void setCouponRange(String couponRange) {
            this.couponRange = couponRange;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Status text is stored unchanged; no member here compares it against known codes.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }

}
