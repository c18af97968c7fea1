/*
 * Plain record with no logic: every String starts as "" and each getter or setter reads or writes
 * one field with no checks, so which fields hold data, address or region, depends only on the code
 * that fills the object.
 */
package com.garralia.webview.model;

import java.io.Serializable;

/**
 * A delivery address of the user, or one region (province, city or county) of the address
 * picker: regions use addressId, fullName, provinceName and level. SaveAddressEngine also carries
 * its reply in isSuccess and message.
 */
public class AddressModel implements Serializable {

    /**
     * Public and also reached through getId and setId; both routes change the same field, and it
     * is separate from addressId.
     */
    public String id = "";
    /**
     * Public with no accessor; starts false, so a reply that never sets it reads as failed.
     */
    public boolean isSuccess;
    public String message = "";

    /**
     * The three region ids and the areas text are set independently; nothing here keeps them in
     * step, so a caller changing one must update the others.
     */
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";
    private String memberName = "";
    private String phone = "";
    /**
     * Province, city and county names separated by spaces.
     */
    private String areas = "";
    private String detailAddress = "";
    /**
     * 1 for the default address, 0 otherwise.
     */
    private int isDefault;

    /**
     * Region id.
     */
    private String addressId = "";
    /**
     * Region name.
     */
    private String fullName = "";
    /**
     * Set independently of provinceId; nothing here looks one up from the other.
     */
    private String provinceName = "";
    /**
     * Region level: "1" province, "2" city, "3" county.
     */
    private String level = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Accepts any int; nothing limits it to 0 or 1, and a new object starts at 0, so it is not the
     * default address until set.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
