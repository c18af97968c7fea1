/*
 * Fetches one order's detail for a user and flattens the JSON reply into an ordered list of
 * ItemModel rows for display. putOrderParams sends the user and order ids as decimal strings.
 * parseResponse first fills an OrderModel from the order object, choosing receiver details by
 * receivingType. It then adds a header row, a row of type 1016 with no model, one row per entry in
 * orderGoodses, and a bottom row that reuses the header's OrderModel. orderStatus picks both which
 * goods fields are copied and whether goods rows use ORDER_DETAIL_GOODS_HEAD or
 * ORDER_DETAIL_GOODS.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 *
 */
public class OrderDetailEngine extends BaseEngine {

    /**
     * Binds the engine to the order detail endpoint; the tag goes to the base class unchanged.
     */
    public OrderDetailEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/order/do/orderDetail.jsp");
    }

    /**
     * Ints are turned into strings by concatenation, e.g. 42 becomes "42".
     */
    public void putOrderParams(int dhsuserId, int orderId) {
        putParam("dhsUserId", dhsuserId + "");
        putParam("orderId", orderId + "");
    }

    @Override
    protected String getParamNames() {
        // Both parameters put by putOrderParams are named here.
        return joinParams("dhsUserId", "orderId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ORDER_DETAIL_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ORDER_DETAIL_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // Rows accumulate as parsing goes, so whatever was added before a JSONException is what
        // gets returned.
        List<ItemModel> itemModels = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(response);

            // All order-level fields come from the order object nested in the reply; the goods
            // array and the service centre data also hang off this object.
            JSONObject orderObj = getObject(obj, "order");
            OrderModel orderModel = new OrderModel();
            // Order number, times and status are copied as strings in the order read; none is
            // parsed or checked here.
            String sn = getString(orderObj, "sn");
            orderModel.setSn(sn);
            // The id arrives as a string and is converted here; a value that is not a decimal
            // integer throws NumberFormatException, which is not a JSONException and so leaves
            // this method instead of reaching the catch below.
            int id = Integer.parseInt(getString(orderObj, "id"));
            orderModel.setOrderId(id);
            String completeTimeStr =  getString(orderObj, "completeTimeStr");
            orderModel.setCompleteTimeStr(completeTimeStr);
            String payTimeStr = getString(orderObj, "payTimeStr");
            orderModel.setPayTimeStr(payTimeStr);
            String addTimeStr1 =  getString(orderObj, "addTimeStr");
            orderModel.setAddTimeStr(addTimeStr1);
            String orderStatus = getString(orderObj, "orderStatus");
            orderModel.setOrderStatus(orderStatus);
            // orderType and receivingType are kept in locals rather than set directly, because
            // they drive the label and address choices below.
            String reType = getString(orderObj, "orderType");
            String type = getString(orderObj, "receivingType");
            // Payable, actual, discount, transport, package discount and activity discount amounts
            // all stay strings, reaching the model exactly as the helper returns them.
            String payableGoodsAmount = getString(orderObj, "payableGoodsAmount");
            orderModel.setPayableGoodsAmount(payableGoodsAmount);
            String payableAmountFormat = getString(orderObj, "payableAmountFormat");
            orderModel.setPayableAmountFormat(payableAmountFormat);
            String actualPaymentsFormat =  getString(orderObj,"actualPaymentsFormat");
            orderModel.setActualPaymentsFormat(actualPaymentsFormat);
            String discountAmount = getString(orderObj,"discountAmount");
            orderModel.setDiscountAmount(discountAmount);
            String transportCost = getString(orderObj,"transportCost");
            orderModel.setTransportCost(transportCost);
            String payType = getString(orderObj,"payType");
            orderModel.setPayType(payType);
            String isComment = getString(orderObj,"isComment");
            orderModel.setIsComment(isComment);
            // scoreCount and expiredTime are the only order fields read as numbers, the latter as
            // a long.
            int scoreCount = getInt(orderObj,"scoreCount");
            orderModel.setScoreCount(scoreCount);
            String packageDiscountAmount = getString(orderObj,"packageDiscountAmount");
            orderModel.setPackageDiscountAmount(packageDiscountAmount);
            String activityDiscountAmount = getString(orderObj,"activityDiscountAmount");
            orderModel.setActivityDiscountAmount(activityDiscountAmount);
            long expiredTime = getLong(orderObj,"expiredTime");
            orderModel.setExpiredTime(expiredTime);

            // The service centre object is read for every order but only used when receivingType
            // is "1".
            JSONObject serviceObj = getObject(orderObj, "dhsServiceCentre");

            // orderType "1" or "2" selects one of two fixed text labels stored as the receiving
            // type; any other value leaves it unset.
            if (reType.equals("1")) {
                orderModel.setReceivingType("示例商城配送");
            } else if (reType.equals("2")) {
                orderModel.setReceivingType("第三方入驻店铺");
            }
            // receivingType "1" takes name, address, phone and area from the service centre
            // object; "2" takes the consignee's name, detailed address, mobile phone and region
            // from the order itself; any other value sets none of them. Both cases use the same
            // four setters, so rows read them the same way.
            if (type.equals("1")) {
                String whName = getString(serviceObj,"whName");
                orderModel.setOrderDetailName(whName);
                String address1 = getString(serviceObj,"address");
                orderModel.setOrderDetailaddress(address1);
                String phone = getString(serviceObj,"phone");
                orderModel.setPhone(phone);
                String address =  getString(serviceObj,"villageName");
                orderModel.setAddress(address);
            } else if (type.equals("2")) {
                String consignee = getString(orderObj,"consignee");
                orderModel.setOrderDetailName(consignee);
                String addressDetail = getString(orderObj,"addressDetail");
                orderModel.setOrderDetailaddress(addressDetail);
                String mobilePhone = getString(orderObj,"mobilePhone");
                orderModel.setPhone(mobilePhone);
                String regionName = getString(orderObj,"regionName");
                orderModel.setAddress(regionName);
            }
            // The header row is added before the goods array is read, so a reply without
            // orderGoodses still yields this row and the next one but no bottom row.
            itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_HEAD,orderModel));
            // This row carries a null model, so code reading rows must not expect an OrderModel in
            // it.
            itemModels.add(new ItemModel(1016,null));
            // getJSONArray throws JSONException if orderGoodses is absent or not an array, ending
            // the parse with only the two rows above.
            JSONArray array = orderObj.getJSONArray("orderGoodses");
            // Six branches follow; each builds one OrderModel per goods entry and ends with the
            // bottom row. Status "0", "6", "1" and "2" produce ORDER_DETAIL_GOODS_HEAD rows; "4",
            // "3", "8" and any other status produce ORDER_DETAIL_GOODS rows.
            if (orderModel.getOrderStatus().equals("0")) {
                // For status "0" each goods row copies comment status, returns status, refund
                // count and goods count, but no discount price and no exchange or refund flags.
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    // optJSONObject returns null for an element that is not an object, and that
                    // null is passed on to the base-class getters.
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    // goodsId and orderId are read as ints, while the entry's own id stays a
                    // string, unlike the order's id, which is parsed to an int above.
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    // The image path is prefixed with the same server origin in every branch, with
                    // no check for an absolute address, so "/img/1.jpg" becomes that origin
                    // followed by "/img/1.jpg".
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    // goodsPrice goes into the model's money field and goodsName into its content
                    // field.
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    // Each goods row carries the order-level isComment and orderStatus, so the row
                    // can be shown without reaching back to the header model.
                    orderModel1.setIsComment(orderModel.getIsComment());
                    String commentStatus = getString(object,"commentStatus");
                    orderModel1.setCommentStatus(commentStatus);
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String refundCount=getString(object,"refundCount");
                    // An empty refundCount becomes "0"; any other value is read again and stored
                    // as is, e.g. "" gives "0" and "2" gives "2".
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    // goodsCount stays a string per row; no total across rows is kept.
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);

                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS_HEAD,orderModel1));
                }
                // The bottom row holds the same OrderModel object as the header row, so a change
                // made through either row shows in the other.
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            } else if (orderModel.getOrderStatus().equals("6")) {
                // Status "6" copies the fewest goods fields, with no discount price, comment
                // status, returns status, refund count or goods count, so those stay at whatever a
                // new OrderModel starts with.
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    // Order-level isComment and status are still copied here even though the
                    // per-goods status fields are not.
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());

                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS_HEAD,orderModel1));
                }
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            } else if (orderModel.getOrderStatus().equals("1")||orderModel.getOrderStatus().equals("2")) {
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    // discountPrice is read per goods entry, separately from the order-level
                    // discountAmount.
                    String discountPrice = getString(object,"discountPrice");
                    orderModel1.setDiscountPrice(discountPrice);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    // Refund count follows the same empty-to-"0" rule as the status "0" branch.
                    String refundCount=getString(object,"refundCount");
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);
                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS_HEAD,orderModel1));
                }
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            } else if (orderModel.getOrderStatus().equals("4")) {
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String discountPrice = getString(object,"discountPrice");
                    orderModel1.setDiscountPrice(discountPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    // returnsStatus is copied as a string, as in the earlier branches.
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String refundCount=getString(object,"refundCount");
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);
                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS,orderModel1));
                }
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            }else if(orderModel.getOrderStatus().equals("3")){
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String discountPrice = getString(object,"discountPrice");
                    orderModel1.setDiscountPrice(discountPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    // The exchange and refund flags are copied as strings without checks.
                    String isCanExchange = getString(object,"isCanExchange");
                    orderModel1.setIsCanExchange(isCanExchange);
                    String isCanRefund = getString(object,"isCanRefund");
                    orderModel1.setIsCanRefund(isCanRefund);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String refundCount=getString(object,"refundCount");
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);
                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS,orderModel1));
                }
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            }else if (orderModel.getOrderStatus().equals("8")){
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String discountPrice = getString(object,"discountPrice");
                    orderModel1.setDiscountPrice(discountPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    // As in status "3", the exchange and refund flags are copied for each goods
                    // entry.
                    String isCanExchange = getString(object,"isCanExchange");
                    orderModel1.setIsCanExchange(isCanExchange);
                    String isCanRefund = getString(object,"isCanRefund");
                    orderModel1.setIsCanRefund(isCanRefund);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String refundCount=getString(object,"refundCount");
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);
                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS,orderModel1));
                }
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            } else {
                for (int index = 0; index < array.length(); index++) {
                    OrderModel orderModel1 = new OrderModel();
                    JSONObject object = array.optJSONObject(index);
                    String id1 = getString(object,"id");
                    orderModel1.setId(id1);
                    // This branch copies every goods field that any branch reads except comment
                    // status.
                    int goodsId = getInt(object,"goodsId");
                    orderModel1.setGoodsId(goodsId);
                    int orderId = getInt(object,"orderId");
                    orderModel1.setOrderId(orderId);
                    String goodsImg = "http://203.0.113.10:8080" + getString(object,"goodsImg");
                    orderModel1.setGoodsImg(goodsImg);
                    String goodsPrice = getString(object,"goodsPrice");
                    orderModel1.setGoodsMoney(goodsPrice);
                    String discountPrice = getString(object,"discountPrice");
                    orderModel1.setDiscountPrice(discountPrice);
                    String goodsName = getString(object,"goodsName");
                    orderModel1.setGoodsContent(goodsName);
                    String specVal = getString(object,"specVal");
                    orderModel1.setSpecVal(specVal);
                    String isCanExchange = getString(object,"isCanExchange");
                    orderModel1.setIsCanExchange(isCanExchange);
                    String isCanRefund = getString(object,"isCanRefund");
                    orderModel1.setIsCanRefund(isCanRefund);
                    orderModel1.setIsComment(orderModel.getIsComment());
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String shujuid=getString(object,"returnsStatus");
                    orderModel1.setReturnsStatus(shujuid);
                    orderModel1.setOrderStatus(orderModel.getOrderStatus());
                    String refundCount=getString(object,"refundCount");
                    if (refundCount.equals("")){
                        orderModel1.setRefundCount("0");
                    }else {
                        orderModel1.setRefundCount(getString(object,"refundCount"));
                    }
                    String goodsCount=getString(object,"goodsCount");
                    orderModel1.setGoodsCount(goodsCount);
                    // Rows here use ORDER_DETAIL_GOODS, the same type as statuses "3", "4" and
                    // "8".
                    itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_GOODS,orderModel1));
                }
                // Every branch ends with this bottom row, so a full parse returns the goods count
                // plus three rows: header, the 1016 row and this one; e.g. two goods give five
                // rows.
                itemModels.add(new ItemModel(ItemModel.ORDER_DETAIL_BOTTOM,orderModel));
            }

        } catch (JSONException e) {
            // On JSONException the trace is printed and the rows built so far are returned; a
            // reply that is not JSON at all returns an empty list.
            e.printStackTrace();
        }
        return itemModels;
    }
}
