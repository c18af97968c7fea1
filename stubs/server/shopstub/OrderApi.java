/*
 * Stand-in for the shop's backend (test support): the order endpoints of the stand-in server:
 * lists, detail, tracking, cancel, receipt, delete, buy again and reviews.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Orders after submitting: lists, detail, tracking, cancel, receipt, delete, reviews. */
final class OrderApi extends Api {
    /** Unpaid orders are cancelled after this long. */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;

    OrderApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("orderList.jsp", this::list);
        r.put("orderDetail.jsp", q -> Json.obj("order", detail(order(q))));
        r.put("orderShippingInfos.jsp", this::track);
        r.put("cancelOrder.jsp", q -> change(q, Arrays.asList(0), 4, "订单已取消"));
        r.put("confirmReceipt.jsp", q -> change(q, Arrays.asList(1, 2, 6), 3, "已确认收货"));
        r.put("delOrder.jsp", this::delete);
        r.put("againBuy.jsp", this::againBuy);
        r.put("evaluateList.jsp", this::toReview);
        r.put("addComment.jsp", this::comment);
    }

    /** The member's order named by orderId (a number or a cipher). */
    private Model.Order order(Req q) {
        Model.Member m = q.needUser();
        Model.Order o = store.order(q.id("orderId"));
        if (o == null || o.userId != m.userId) {
            throw new ShopServer.Fail("订单不存在");
        }
        return o;
    }

    /** Whether the order shows under the list's filter: "" all, 0 to pay, 1 to review, 2 to receive, 3 done. */
    private static boolean shows(Model.Order o, String filter) {
        switch (filter) {
            case "0":
                return o.status == 0;
            case "1":
                return o.status == 3 && o.isComment.equals("0");
            case "2":
                return o.status == 1 || o.status == 2 || o.status == 6;
            case "3":
                return o.status == 3;
            default:
                return true;
        }
    }

    private long expiresIn(Model.Order o) {
        return o.status == 0 ? Math.max(0, o.addTime + PAY_WINDOW - Json.now()) : 0;
    }

    private JsonObject list(Req q) {
        Model.Member m = q.needUser();
        Map<String, List<Model.Order>> groups = new LinkedHashMap<>();
        for (Model.Order o : store.orders(m.userId)) {
            if (shows(o, q.s("orderStatus"))) {
                groups.computeIfAbsent(o.tradeNo, k -> new ArrayList<>()).add(o);
            }
        }
        return q.paged(new ArrayList<>(groups.values()), orders -> Json.obj("tradeNo", orders.get(0).tradeNo,
                "list", Json.arr(orders, o -> Json.obj("id", o.id, "idCipher", Json.cipher(o.id), "tradeNo", o.tradeNo,
                        "orderStatus", String.valueOf(o.status), "isComment", o.isComment, "expiredTime", expiresIn(o),
                        "actualPaymentsFormat", Json.money(o.payable()), "shopName", store.shop(o.shopId).name,
                        "goodses", Json.arr(o.goods, g -> Json.obj("id", g.goodsId, "goodsName", g.goodsName, "goodsImg", Json.slashed(g.goodsImg),
                                "goodsCount", String.valueOf(g.goodsCount), "goodsPrice", Json.money(g.goodsPrice),
                                "specVal", g.specVal, "tradeNo", o.tradeNo))))));
    }

    private JsonObject detail(Model.Order o) {
        JsonObject c = store.item("serviceCentres", String.valueOf(o.serviceCentreId));
        JsonObject centre = c == null ? new JsonObject()
                : Json.obj("whName", c.get("shopName"), "address", c.get("address"), "phone", c.get("phone"), "villageName", c.get("shopName"));
        boolean done = o.status == 3 || o.status == 4;
        return Json.obj("id", String.valueOf(o.id), "idCipher", Json.cipher(o.id), "sn", o.sn, "tradeNo", o.tradeNo,
                "orderStatus", String.valueOf(o.status), "orderType", o.shopId == 1 ? "1" : "2", "isComment", o.isComment,
                "receivingType", String.valueOf(o.receivingType), "consignee", o.consignee, "mobilePhone", o.mobilePhone,
                "regionName", o.regionName, "addressDetail", o.addressDetail, "dhsServiceCentre", centre, "remark", o.remark,
                "addTimeStr", Json.time(o.addTime), "payTimeStr", Json.time(o.payTime), "completeTimeStr", Json.time(o.completeTime),
                "payableGoodsAmount", Json.money(o.goodsAmount), "transportCost", o.freight,
                "discountAmount", Json.cents(o.couponDiscount + o.scoreDiscount), "scoreCount", o.score,
                "activityDiscountAmount", Json.money(o.activityDiscount), "packageDiscountAmount", Json.money(o.packageDiscount),
                "payableAmountFormat", Json.money(o.payable()), "actualPaymentsFormat", Json.money(o.payable()),
                "payType", o.payType, "expiredTime", expiresIn(o),
                "orderGoodses", Json.arr(o.goods, g -> Json.obj("id", String.valueOf(g.id), "goodsId", g.goodsId, "orderId", o.id,
                        "goodsName", g.goodsName, "goodsImg", Json.slashed(g.goodsImg), "specVal", g.specVal, "goodsPrice", Json.money(g.goodsPrice),
                        "discountPrice", Json.money(g.goodsPrice), "goodsCount", String.valueOf(g.goodsCount),
                        "commentStatus", String.valueOf(g.commentStatus), "returnsStatus", "0", "refundCount", "0",
                        "isCanExchange", done ? "0" : "1", "isCanRefund", o.status >= 1 && o.status <= 3 ? "0" : "1")));
    }

    /** The order's steps, newest first: submitted, paid, the seeded shipping steps, received. */
    private JsonObject track(Req q) {
        Model.Order o = store.order(q.id("orderId"));
        if (o == null) {
            throw new ShopServer.Fail("订单不存在");
        }
        JsonArray steps = new JsonArray();
        if (o.completeTime > 0) {
            steps.add(Json.obj("info", "您已确认收货，感谢您的购买", "addTimeStr", Json.time(o.completeTime)));
        }
        steps.addAll(o.tracks);
        if (o.payTime > 0) {
            steps.add(Json.obj("info", "订单已付款，等待发货", "addTimeStr", Json.time(o.payTime)));
        }
        steps.add(Json.obj("info", o.status == 4 ? "订单已取消" : "订单已提交", "addTimeStr", Json.time(o.addTime)));
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).getAsJsonObject().addProperty("id", i + 1);
        }
        JsonObject carrier = store.object("carrier");
        return Json.obj("orderSn", o.sn, "name", carrier.get("name"), "deliveryPhone", carrier.get("deliveryPhone"),
                "dhsOrderShippingInfos", steps);
    }

    /** Moves an order from one of the states to another: cancel gives back stock, coupons and points; receipt earns points. */
    private JsonObject change(Req q, List<Integer> from, int to, String message) {
        Model.Order o = order(q);
        if (!from.contains(o.status)) {
            throw new ShopServer.Fail("订单状态不允许此操作");
        }
        Model.Member m = store.memberById(o.userId);
        o.status = to;
        if (to == 4) {
            for (Model.OrderGoods g : o.goods) {
                store.goods(g.goodsId).stock += g.goodsCount;
                store.goods(g.goodsId).sales -= g.goodsCount;
            }
            m.coupons.stream().filter(c -> o.couponIds.contains(c.id)).forEach(c -> c.isUse = 0);
            if (o.score > 0) {
                m.score += o.score;
                MemberApi.log(store, m.scoreLogs, "0", "4", o.score, "订单取消退还积分", o.sn);
            }
        } else {
            o.completeTime = Json.now();
            int earned = (int) o.payable();
            m.score += earned;
            MemberApi.log(store, m.scoreLogs, "0", "0", earned, "订单完成", o.sn);
        }
        return Json.obj("message", message);
    }

    private JsonObject delete(Req q) {
        Model.Order o = order(q);
        if (o.status != 3 && o.status != 4 && o.status != 8) {
            throw new ShopServer.Fail("订单不能删除");
        }
        store.data.orders.remove(o);
        return Json.obj("message", "删除成功");
    }

    private JsonObject againBuy(Req q) {
        Model.Order o = order(q);
        List<Model.CartLine> cart = store.memberById(o.userId).cart;
        for (Model.OrderGoods g : o.goods) {
            store.cartLine(cart, g.goodsId).count += g.goodsCount;
        }
        return Json.obj("message", "已加入购物车");
    }

    /** The received goods still to review, of one order (code = its cipher) or of all. */
    private JsonObject toReview(Req q) {
        Model.Member m = q.needUser();
        long only = q.id("code");
        List<Model.OrderGoods> goods = new ArrayList<>();
        for (Model.Order o : store.orders(m.userId)) {
            if ((only <= 0 || o.id == only) && o.status == 3) {
                o.goods.stream().filter(g -> g.commentStatus == 0).forEach(goods::add);
            }
        }
        return q.paged(goods, g -> Json.obj("id", g.id, "goodsId", g.goodsId, "goodsName", g.goodsName, "goodsImg", Json.slashed(g.goodsImg)));
    }

    private JsonObject comment(Req q) {
        Model.Member m = q.needUser();
        for (Model.Order o : store.orders(m.userId)) {
            for (Model.OrderGoods g : o.goods) {
                if (g.id == q.id("orderGoodsId") && g.commentStatus == 0) {
                    g.commentStatus = 1;
                    g.comment = q.s("content");
                    g.star = q.i("star", 5);
                    store.goods(g.goodsId).prod.commentCount++;
                    if (o.goods.stream().allMatch(x -> x.commentStatus == 1)) {
                        o.isComment = "1";
                    }
                    m.score += 10;
                    MemberApi.log(store, m.scoreLogs, "0", "3", 10, "商品评论", o.sn);
                    return Json.obj("message", "评价成功");
                }
            }
        }
        throw new ShopServer.Fail("没有可评价的商品");
    }
}
