/*
 * Carries the confirmation screen's data for one order. The lists and the invoice are public
 * fields that are read and written directly, while the amounts go through plain getters and
 * setters that do no parsing or checks. Both the outer class and the nested Invoice implement
 * Serializable, so the preview can be passed as one serialized object, provided its list elements
 * can be serialized too.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

/**
 * The preview of an order being confirmed: its amounts, the user's addresses and invoice, and the
 * coupons that can and cannot be used on it. Amounts are text such as "0.00".
 */
public class PreViewModel implements Serializable {

    /**
     * Public and null until assigned, with no empty-list default, so readers must check for null
     * before iterating.
     */
    public List<CouponModel> couponModels;
    public List<CouponModel> notCouponModels;
    public List<AddressModel> addressModels;
    /**
     * Null until assigned; unlike the string fields it has no default object.
     */
    public Invoice invoice;

    /**
     * The self-run goods' total.
     */
    private String zyTotalAmount = "";
    /**
     * 0 when points cannot be used on the order.
     */
    private int isUseScore;
    /**
     * The order's code, sent again when the order is submitted.
     */
    private String code = "";
    /**
     * Like the other amounts these are text and stay "" until set, so any code that parses them
     * has to handle the empty text.
     */
    private String activityDiscountPrice = "";
    private String packageDiscountPrice = "";
    private String freight = "";
    /**
     * The amount to pay.
     */
    private String totalAmount = "";
    /**
     * The amount before discounts.
     */
    private String totalAmountBefor = "";

    public String getZyTotalAmount() {
        return zyTotalAmount;
    }

    public void setZyTotalAmount(String zyTotalAmount) {
        this.zyTotalAmount = zyTotalAmount;
    }

    /**
     * Returns the raw flag, and only 0 has a stated meaning, so compare with 0 rather than with a
     * particular non-zero value.
     */
    public int getIsUseScore() {
        return isUseScore;
    }

    public void setIsUseScore(int isUseScore) {
        this.isUseScore = isUseScore;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores the code as given; passing null replaces the "" default, and getCode then returns
     * null.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getActivityDiscountPrice() {
        return activityDiscountPrice;
    }

    public void setActivityDiscountPrice(String activityDiscountPrice) {
        this.activityDiscountPrice = activityDiscountPrice;
    }

    public String getPackageDiscountPrice() {
        return packageDiscountPrice;
    }

    public void setPackageDiscountPrice(String packageDiscountPrice) {
        this.packageDiscountPrice = packageDiscountPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Nothing in this class computes an amount; each value is just the text its setter stored.
     */
    public String getTotalAmountBefor() {
        return totalAmountBefor;
    }

    public void setTotalAmountBefor(String totalAmountBefor) {
        this.totalAmountBefor = totalAmountBefor;
    }

    /**
     * The user's invoice details. type tells the invoice kind; the bank and picture fields belong
     * to a VAT invoice, the pictures being paths or URLs.
     */
    public static class Invoice implements Serializable {
        /**
         * Every field starts as "", so an unfilled invoice reads as empty strings rather than null
         * unless a setter stores null.
         */
        private String id = "";
        private String type = "";
        /**
         * The taxpayer identification number.
         */
        private String identification = "";
        private String name = "";
        private String address = "";
        private String phone = "";
        private String bankNaem = "";
        private String bankNumber = "";
        private String businessLicensePic = "";
        private String taxPic = "";
        private String generalTaxpayerPic = "";

        /**
         * id has a setter but no getter in this class; the value stays with the object, including
         * when it is serialized.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        /**
         * type is free text, and no value is checked here.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBankNaem() {
            return bankNaem;
        }

        public void setBankNaem(String bankNaem) {
            this.bankNaem = bankNaem;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public String getBusinessLicensePic() {
            return businessLicensePic;
        }

        public void setBusinessLicensePic(String businessLicensePic) {
            this.businessLicensePic = businessLicensePic;
        }

        public String getTaxPic() {
            return taxPic;
        }

        public void setTaxPic(String taxPic) {
            this.taxPic = taxPic;
        }

        public String getGeneralTaxpayerPic() {
            return generalTaxpayerPic;
        }

        public void setGeneralTaxpayerPic(String generalTaxpayerPic) {
            this.generalTaxpayerPic = generalTaxpayerPic;
        }
    }
}
