/*
 * A serializable data holder for one order: identifiers, status strings, amounts and times kept as
 * preformatted strings, receiver details and a goods summary, each reached through a plain getter
 * and setter with no validation or conversion. Four int constants name receiving modes 1 to 4, and
 * four static getters return the same numbers as literals. Some String fields start as "" so their
 * getters give an empty string rather than null until set; the rest start null. With no declared
 * serialVersionUID, adding, removing or retyping a field changes the computed one, so instances
 * serialized before the change will no longer read back.
 */
package com.garralia.webview.model;

import java.io.Serializable;

public class OrderModel implements Serializable{
    /**
     * Receiving-mode codes. The static getters below return these same numbers as literals instead
     * of reading the constants, so a change here must be repeated there.
     */
    public static final int DELIVERY = 2;
    public static final int SELF_SUPPORT = 3;
    public static final int TAKE_BYSELF = 1;
    public static final int THIRD_STORE = 4;
    /**
     * These empty-string defaults (also on tradeNo, commentStatus, idCipher, refundCount,
     * returnsStatus and goodsCount) mean a fresh instance returns "" for them, while the other
     * String fields return null until set.
     */
    private String id = "";
    /**
     * orderType and receivingType are Strings; nothing in this class converts them to, or compares
     * them with, the int mode constants above.
     */
    private String orderType;
    private String tradeNo = "";
    private String commentStatus = "";
    private String discountPrice;
    private String receivingType;
    private String payableGoodsAmount;
    /**
     * Defaults to 0 until set, like the other int and long fields.
     */
    private int scoreCount;
    private String idCipher = "";
    private String orderStatus;
    private String payTimeStr; //付款时间
    /**
     * Money values are held as already formatted text and stored exactly as given; no parsing or
     * arithmetic happens here.
     */
    private String actualPaymentsFormat;
    private String address;
    private String packageDiscountAmount;
    private String activityDiscountAmount;
    private String refundCount = "";
    private String completeTimeStr;
    private String addTimeStr;
    private String returnsStatus = "";
    private String payableAmountFormat;

    private int goodsId;//商品id
    private String isCanRefund;
    private String isCanExchange;
    private String goodsShopName;//店铺名称
    private String goodsCount = "";
    private String isComment;
    private String goodsContent; //订单中多样商品的名称
    private String goodsImg;//订单的封面图
    private String goodsBuyNum; //多样商品的数量
    /**
     * Independent of the String id field; nothing keeps the two in step.
     */
    private int orderId;
    private long expiredTime; //倒计时
    private String discountAmount;// 折扣金额
    private String goodsMoney; //实际支付
    private String payType;//支付方式
    private String specVal;//规格属性字符串
    private String orderDetailName;//订单详情收货人
    private String orderDetailaddress;//订单详情收货地址
    private String phone;//收货人手机号
    private String sn; //订单编号
    private String transportCost;//运费

    /**
     * Leaves every field at its declared initializer: "" for the defaulted strings, null for the
     * other strings, 0 for the numbers.
     */
    public OrderModel() {
    }

    /**
     * Returns the literal 1 rather than TAKE_BYSELF; both must agree.
     */
    public static int getTakeByself() {
        return 1;//门店自提
    }

    /**
     * Returns the literal 2, which must match DELIVERY.
     */
    public static int getDELIVERY() {
        return 2;//配送到门
    }

    /**
     * Returns the literal 3, which must match SELF_SUPPORT.
     */
    public static int getSelfSupport() {
        return 3;//商家配送
    }

    /**
     * Returns the literal 4, which must match THIRD_STORE.
     */
    public static int getThirdStore() {
        return 4;//物流送货
    }

    public String getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(String transportCost) {
        this.transportCost = transportCost;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCompleteTimeStr() {
        return completeTimeStr;
    }

    public void setCompleteTimeStr(String completeTimeStr) {
        this.completeTimeStr = completeTimeStr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns 0 when no order id has been set.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getActualPaymentsFormat() {
        return actualPaymentsFormat;
    }

    public void setActualPaymentsFormat(String actualPaymentsFormat) {
        this.actualPaymentsFormat = actualPaymentsFormat;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsBuyNum() {
        return goodsBuyNum;
    }

    public void setGoodsBuyNum(String goodsBuyNum) {
        this.goodsBuyNum = goodsBuyNum;
    }

    public String getPayableGoodsAmount() {
        return payableGoodsAmount;
    }

    public void setPayableGoodsAmount(String payableGoodsAmount) {
        this.payableGoodsAmount = payableGoodsAmount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPackageDiscountAmount() {
        return packageDiscountAmount;
    }

    public void setPackageDiscountAmount(String packageDiscountAmount) {
        this.packageDiscountAmount = packageDiscountAmount;
    }

    public String getActivityDiscountAmount() {
        return activityDiscountAmount;
    }

    public void setActivityDiscountAmount(String activityDiscountAmount) {
        this.activityDiscountAmount = activityDiscountAmount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getReturnsStatus() {
        return returnsStatus;
    }

    public void setReturnsStatus(String returnsStatus) {
        this.returnsStatus = returnsStatus;
    }

    public String getGoodsShopName() {
        return goodsShopName;
    }

    public void setGoodsShopName(String goodsShopName) {
        this.goodsShopName = goodsShopName;
    }

    /**
     * Returns 0 when nothing has been set; the value is stored as given and not recomputed here.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getOrderDetailName() {
        return orderDetailName;
    }

    public void setOrderDetailName(String orderDetailName) {
        this.orderDetailName = orderDetailName;
    }

    public String getOrderDetailaddress() {
        return orderDetailaddress;
    }

    public void setOrderDetailaddress(String orderDetailaddress) {
        this.orderDetailaddress = orderDetailaddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceivingType() {
        return receivingType;
    }

    public void setReceivingType(String receivingType) {
        this.receivingType = receivingType;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getSpecVal() {
        return specVal;
    }

    public void setSpecVal(String specVal) {
        this.specVal = specVal;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public String getPayableAmountFormat() {
        return payableAmountFormat;
    }

    public void setPayableAmountFormat(String payableAmountFormat) {
        this.payableAmountFormat = payableAmountFormat;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null, which replaces the "" default, so getId can return null afterwards.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIsCanRefund() {
        return isCanRefund;
    }

    public void setIsCanRefund(String isCanRefund) {
        this.isCanRefund = isCanRefund;
    }

    public String getIsCanExchange() {
        return isCanExchange;
    }

    public void setIsCanExchange(String isCanExchange) {
        this.isCanExchange = isCanExchange;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getIdCipher() {
        return idCipher;
    }

    public void setIdCipher(String idCipher) {
        this.idCipher = idCipher;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
