/*
 * Serializable user record with a getter and setter for each field; userAdvertisement is also
 * public. Its Jackson annotation lets JSON with extra properties be read without failing.
 * Membership, permission, purchase and time values are kept as the raw numbers, strings and flags
 * that arrive, and the class converts, checks or relates none of them.
 */
package com.garralia.webview.retrofit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing fields makes earlier serialized copies unreadable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    private String userId;//用户id
    private String username;//用户名
    private String userpwd;//密码
    private String nickname;//昵称
    private String qq;//qq
    private String webchat;//微信号

    private String weibo;//微博号
    private String email;//电子邮箱
    private String icon;//头像地址
    /**
     * The explicit false equals the Java default, so a missing JSON property and a sent false look
     * the same.
     */
    private boolean sex=false;//性别
    private String phone;//手机号
    private String appId;
    private String phoneType;//手机型号
    /**
     * Unlike createTime, updateTime, registered and the membership dates, which are longs,
     * lastTime is a String and keeps whatever text arrives.
     */
    private String lastTime;//最后一次上线时间
    /**
     * Like every int field here, this defaults to 0, so a reply that omits it cannot be told from
     * a real zero.
     */
    private int point;//积分
    private int money;
    /**
     * Two accessor pairs, isMember/setMember and isIsMember/setIsMember, read and write this one
     * field. Under bean naming they appear as the properties member and isMember, both landing
     * here.
     */
    private boolean isMember;//是否是会员
    private int memType;//会员类型

    /**
     * Start and end are independent longs; nothing here checks that the start comes before the end
     * or compares either to the current time.
     */
    private long memStartDate;//会员开始时间
    private long memEndDate;//到期时间
    private int buyCount;//累计购买次数
    private int buySurplus;
    private long createTime;//用户创建时间
    private long updateTime;//更新时间

    /**
     * Ten untyped slots. Jackson fills each with whatever JSON arrives: an object becomes a Map,
     * an array a List, a number an Integer, Long or Double. Callers must cast. For Java
     * serialization, any value stored here must itself be Serializable, or writing the User throws
     * NotSerializableException.
     */
    private Object args0;
    private Object args1;
    private Object args2;
    private Object args3;
    private Object args4;
    private Object args5;
    private Object args6;
    private Object args7;
    private Object args8;
    private Object args9;

    /**
     * Permission levels are plain ints with no range check.
     */
    private int imgAuthority;//图文权限
    private int vidAuthority;//视频权限
    private int vidVipAuthority;

    /**
     * Kept as an int, not a boolean, so getIsFirstLand returns the number exactly as sent.
     */
    private int isFirstLand;
    /**
     * These two are Strings, unlike the int point, so any arithmetic on them needs parsing first.
     */
    private String firstLandPointMem;
    private String firstLandPointVip;
    private long registered;

    /**
     * Both flags are free-form Strings, and no allowed values are enforced here.
     */
    private String invitFlag;
    private String giftFlag;
    /**
     * The only public field, so it can be changed directly as well as through
     * setUserAdvertisement, with the same effect.
     */
    public int userAdvertisement;

    public void setGiftFlag(String giftFlag) {
        this.giftFlag = giftFlag;
    }

    public void setInvitFlag(String invitFlag) {
        this.invitFlag = invitFlag;
    }

    public String getGiftFlag() {
        return giftFlag;
    }

    public String getInvitFlag() {
        return invitFlag;
    }

    public int getUserAdvertisement() {
        return userAdvertisement;
    }

    public void setUserAdvertisement(int userAdvertisement) {
        this.userAdvertisement = userAdvertisement;
    }

    public long getRegistered() {
        return registered;
    }

    public void setRegistered(long registered) {
        this.registered = registered;
    }

    public String getFirstLandPointVip() {
        return firstLandPointVip;
    }

    public void setFirstLandPointVip(String firstLandPointVip) {
        this.firstLandPointVip = firstLandPointVip;
    }

    public String getFirstLandPointMem() {
        return firstLandPointMem;
    }

    public void setFirstLandPointMem(String firstLandPointMem) {
        this.firstLandPointMem = firstLandPointMem;
    }

    public int getIsFirstLand() {
        return isFirstLand;
    }

    public void setIsFirstLand(int isFirstLand) {
        this.isFirstLand = isFirstLand;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public int getVidVipAuthority() {
        return vidVipAuthority;
    }

    public void setVidVipAuthority(int vidVipAuthority) {
        this.vidVipAuthority = vidVipAuthority;
    }

    public int getVidAuthority() {
        return vidAuthority;
    }

    public void setVidAuthority(int vidAuthority) {
        this.vidAuthority = vidAuthority;
    }

    public int getImgAuthority() {
        return imgAuthority;
    }

    public void setImgAuthority(int imgAuthority) {
        this.imgAuthority = imgAuthority;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the raw flag; the class gives no meaning to true or false.
     */
    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Second accessor pair over the isMember field, interchangeable with isMember and setMember.
     */
    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean member) {
        isMember = member;
    }

    public int getMemType() {
        return memType;
    }

    public void setMemType(int memType) {
        this.memType = memType;
    }

    public long getMemStartDate() {
        return memStartDate;
    }

    public void setMemStartDate(long memStartDate) {
        this.memStartDate = memStartDate;
    }

    public long getMemEndDate() {
        return memEndDate;
    }

    public void setMemEndDate(long memEndDate) {
        this.memEndDate = memEndDate;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getBuySurplus() {
        return buySurplus;
    }

    public void setBuySurplus(int buySurplus) {
        this.buySurplus = buySurplus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Args getters return the stored reference itself, so changes to a mutable Map or List held in
     * a slot show up in this User.
     */
    public Object getArgs1() {
        return args1;
    }

    public void setArgs1(Object args1) {
        this.args1 = args1;
    }

    public Object getArgs2() {
        return args2;
    }

    public void setArgs2(Object args2) {
        this.args2 = args2;
    }

    public Object getArgs3() {
        return args3;
    }

    public void setArgs3(Object args3) {
        this.args3 = args3;
    }

    public Object getArgs4() {
        return args4;
    }

    public void setArgs4(Object args4) {
        this.args4 = args4;
    }

    public Object getArgs5() {
        return args5;
    }

    public void setArgs5(Object args5) {
        this.args5 = args5;
    }

    public Object getArgs6() {
        return args6;
    }

    public void setArgs6(Object args6) {
        this.args6 = args6;
    }

    public Object getArgs7() {
        return args7;
    }

    public void setArgs7(Object args7) {
        this.args7 = args7;
    }

    public Object getArgs8() {
        return args8;
    }

    public void setArgs8(Object args8) {
        this.args8 = args8;
    }

    public Object getArgs9() {
        return args9;
    }

    public void setArgs9(Object args9) {
        this.args9 = args9;
    }

    public Object getArgs0() {
        return args0;
    }

    public void setArgs0(Object args0) {
        this.args0 = args0;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWebchat() {
        return webchat;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
