/*
 * Stores every user attribute as a plain field with a setter, with getters only for the subset
 * other code reads; no setter checks or converts its value. Strings start as "" and numbers and
 * flags as 0 or false. An instance reused as a captcha or third-party result therefore leaves its
 * account fields at those defaults.
 */
package com.garralia.webview.model;

/**
 * The signed-in user, kept by UserManager as JSON. The login engines fill it from dhsUser and
 * dhsMember; the captcha, third-party login and check engines reuse it for their own results
 * (imageUrl, bandStatus, success and message).
 */
public class UserModel {

    /**
     * dhsUserId and memeberId are separate ids, and each is 0 when it has never been set, since an
     * int field cannot be null.
     */
    private int dhsUserId;
    /**
     * The dhsMember id, sent as dhsMemberId.
     */
    private int memeberId;
    /**
     * login stays false until setLogin(true), so a fresh object reads as signed out.
     */
    private boolean login;
    /**
     * success starts false and message starts as "", so a result object reports success only after
     * both are set explicitly.
     */
    private boolean success;
    private String message = "";

    private String userName = "";
    private String nickName = "";
    private String phone = "";
    /**
     * password and payPassword are stored as given; payPassword has a setter only, so it cannot be
     * read back through this class.
     */
    private String password = "";
    private String payPassword = "";
    private String headImg = "";
    /**
     * Milliseconds since the epoch, as text.
     */
    private String birthday = "";
    private String province = "";
    private String city = "";
    private String email = "";
    private String addTime = "";
    private String disableRemarks = "";
    /**
     * 1 male, 2 female, 0 unknown.
     */
    private int gender;
    /**
     * type, level and the is* flags are plain ints with no named values here; only type and level
     * have getters.
     */
    private int type;
    private int level;
    private int isPhone;
    private int isDelete;
    private int isDisable;
    private int isEmail;
    private int passwordLevel;

    /**
     * These counters each have a setter only, so they cannot be read back through this class.
     */
    private int waitPayNum;
    private int waitCollectNum;
    private int waitCommentNum;
    private int coupon;
    private int returnNum;
    /**
     * score and balance are doubles and have setters only.
     */
    private double score;
    private double balance;

    /**
     * Third-party login: "1" or "2" tells whether the account is bound.
     */
    private String bandStatus = "";
    /**
     * The captcha image URL (or, after a third-party login, the head image).
     */
    private String imageUrl = "";

    public int getDhsUserId() {
        return dhsUserId;
    }

    public void setDhsUserId(int dhsUserId) {
        this.dhsUserId = dhsUserId;
    }

    public int getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(int memeberId) {
        this.memeberId = memeberId;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Returns the text unchanged, so turning it into a date needs parsing to a long first; an
     * unset birthday returns "".
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDisableRemarks(String disableRemarks) {
        this.disableRemarks = disableRemarks;
    }

    /**
     * Returns 0 when gender has never been set, which reads as unknown.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public void setIsEmail(int isEmail) {
        this.isEmail = isEmail;
    }

    public void setPasswordLevel(int passwordLevel) {
        this.passwordLevel = passwordLevel;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public void setWaitCollectNum(int waitCollectNum) {
        this.waitCollectNum = waitCollectNum;
    }

    public void setWaitCommentNum(int waitCommentNum) {
        this.waitCommentNum = waitCommentNum;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Returns the text as set; only "1" and "2" carry a meaning, and an unset status returns "".
     */
    public String getBandStatus() {
        return bandStatus;
    }

    public void setBandStatus(String bandStatus) {
        this.bandStatus = bandStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Overwrites whichever value the field last held, captcha URL or head image, since both share
     * this field.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
