/*
 * Stand-in for the shop's backend (test support): the cart and checkout endpoints of the
 * stand-in server: the cart, order preview, coupons, invoice, submitting and paying.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The cart, order preview and submit, coupons for an order, invoice titles, paying. */
final class CartApi extends Api {
    /** One goods line of an order being confirmed. */
    static final class Line {
        Model.Goods goods;
        int count;
        int cartId;
        int activityId;
        Model.Suit suit;
    }

    /** The amounts of one shop's part of an order being confirmed. */
    static final class Part {
        int shopId;
        List<Line> lines = new ArrayList<>();
        double goods;
        double activity;
        double suit;
        double freight;
        double coupon;
        List<Model.MemberCoupon> coupons = new ArrayList<>();
    }

    CartApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("addShopCart.jsp", this::add);
        r.put("shopCart.jsp", this::cartReply);
        r.put("userShopCartNum.jsp", q -> {
            int n = 0;
            for (Model.CartLine l : q.cart()) {
                n += l.count;
            }
            return Json.obj("number", String.valueOf(n));
        });
        r.put("updateShopCartNum.jsp", this::updateCount);
        r.put("delShopCartGoods.jsp", this::delete);
        r.put("shopCartActivityPrice.jsp", this::cartPrice);
        r.put("previewOrder.jsp", this::preview);
        r.put("selectCoupon.jsp", this::selectCoupon);
        r.put("orderInvoice.jsp", q -> Json.obj("invoice", invoice(q.needUser())));
        r.put("addInvoice.jsp", this::saveInvoice);
        r.put("serviceCentre.jsp", this::serviceCentres);
        r.put("addOrder.jsp", this::submit);
        r.put("balancePay.jsp", this::balancePay);
        // The prepay id is built from a new store id and no WeChat Pay order is placed; all three
        // endpoint names share this one answer, and none of them changes an order's status.
        ShopServer.Handler wxpay = q -> Json.obj("result", Json.obj("cont", Json.obj("prepayId", "wx" + store.newId())));
        for (String name : new String[]{"wxpayAppPay.jsp", "phoneWxpayPay.jsp", "rechargeWxpayScanPay.jsp"}) {
            r.put(name, wxpay);
        }
    }

    private JsonObject add(Req q) {
        Model.Goods g = store.goods(q.id("goodsId"));
        if (g == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        Model.CartLine old = Store.find(q.cart(), l -> l.goodsId == g.id);
        int count = Math.max(1, q.i("count", 1)) + (old == null ? 0 : old.count);
        if (count > g.stock) {
            throw new ShopServer.Fail("库存不足");
        }
        store.cartLine(q.cart(), g.id).count = count;
        return Json.obj("message", "加入购物车成功");
    }

    private JsonObject cartReply(Req q) {
        Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
        for (Model.CartLine l : q.cart()) {
            Model.Goods g = store.goods(l.goodsId);
            Model.Activity a = store.activity(g.id);
            JsonArray activities = new JsonArray();
            if (a != null) {
                activities.add(Json.obj("activityId", a.id, "goodsId", g.id, "shopCartMess", a.mess, "activityType", a.type,
                        "activityPriceFormat", Json.money(store.activityPrice(g))));
            }
            byShop.computeIfAbsent(g.prod.shopId, k -> new JsonArray()).add(Json.obj("id", String.valueOf(l.id),
                    "goodsId", g.id, "goodsIdIdCipher", Json.cipher(g.id), "goodsName", g.prod.name, "goodsImg", Json.url(img(g)),
                    "goodsSpec", spec(g), "price", g.price, "defaultActivityPrice", store.activityPrice(g),
                    "goodsStock", g.stock, "count", l.count, "status", 1, "addTime", l.addTime,
                    "totalAmount", Json.money(g.price * l.count), "isActivityGoods", a != null ? 1 : 0,
                    "defaultActivityId", a != null ? a.id : 0, "activityListApp", activities));
        }
        JsonArray carts = new JsonArray();
        byShop.forEach((shopId, goods) -> {
            Model.Shop s = store.shop(shopId);
            boolean coupons = store.data.coupons.stream().anyMatch(c -> !expired(c) && couponFits(c, shopId));
            carts.add(Json.obj("shop", Json.obj("id", s.id, "name", s.name), "isCoupon", coupons ? 0 : 1, "goods", goods));
        });
        return Json.obj("shopingCarts", carts);
    }

    /** Sets a line's count (type 0), or adds (1) or takes off (2) the count. */
    private JsonObject updateCount(Req q) {
        long lineId = q.id("shoppingCartId");
        Model.CartLine l = Store.find(q.cart(), c -> lineId > 0 ? c.id == lineId : c.goodsId == q.id("goodsId"));
        if (l == null) {
            throw new ShopServer.Fail("购物车里没有这件商品");
        }
        Model.Goods g = store.goods(l.goodsId);
        int n = q.i("count", 1);
        int count = q.s("type").equals("1") ? l.count + n : q.s("type").equals("2") ? l.count - n : n;
        if (count > g.stock) {
            return Json.obj("success", false, "message", "库存不足", "stock", g.stock);
        }
        l.count = Math.max(1, count);
        return Json.obj("stock", g.stock, "count", l.count);
    }

    private JsonObject delete(Req q) {
        List<Long> lines = q.ids("shoppingCartIds");
        List<Long> goods = q.ids("goodsIds");
        q.cart().removeIf(l -> lines.contains((long) l.id) || goods.contains((long) l.goodsId));
        return Json.obj("message", "删除成功");
    }

    /** The price of the ticked goods, each at its chosen promotion's price. */
    private JsonObject cartPrice(Req q) {
        double sum = 0;
        JsonArray activityGoods = new JsonArray();
        for (JsonElement e : q.s("code").isEmpty() ? new JsonArray() : new JsonParser().parse(q.s("code")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Model.Goods g = store.goods(o.get("goodsId").getAsInt());
            boolean promoted = !o.get("activityId").getAsString().isEmpty() && store.activity(g.id) != null;
            sum += (promoted ? store.activityPrice(g) : g.price) * o.get("count").getAsInt();
            if (store.activity(g.id) != null) {
                activityGoods.add(Json.obj("activityId", store.activity(g.id).id, "activityPrice", store.activityPrice(g), "goodsId", g.id));
            }
        }
        return Json.obj("nowAmount", Json.money(sum), "activityGoodss", activityGoods);
    }

    /** The lines named by the order code (Base64 of OrderPayModel JSON), or by the order bought again. */
    private List<Line> lines(Req q) {
        List<Line> out = new ArrayList<>();
        Model.Order again = q.s("code").isEmpty() ? store.order(q.id("orderId")) : null;
        if (again != null) {
            for (Model.OrderGoods og : again.goods) {
                out.add(line(store.goods(og.goodsId), og.goodsCount, 0, 0, null));
            }
            return out;
        }
        JsonArray items;
        try {
            items = new JsonParser().parse(Json.unbase64(q.s("code"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ShopServer.Fail("订单信息有误");
        }
        for (JsonElement e : items) {
            JsonObject o = (e.isJsonPrimitive() ? new JsonParser().parse(e.getAsString()) : e).getAsJsonObject();
            int id = o.get("goodsId").getAsInt();
            int count = o.has("count") ? o.get("count").getAsInt() : 1;
            if (o.has("type") && o.get("type").getAsString().equals("2")) {
                Model.Suit s = store.suit(id);
                for (int goodsId : s.goodsIds) {
                    out.add(line(store.goods(goodsId), count, 0, 0, s));
                }
            } else {
                out.add(line(store.goods(id), count, (int) Req.idOf(str(o, "cartId")), (int) Req.idOf(str(o, "activityId")), null));
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Line line(Model.Goods g, int count, int cartId, int activityId, Model.Suit suit) {
        if (g == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        Line l = new Line();
        l.goods = g;
        l.count = count;
        l.cartId = cartId;
        l.activityId = activityId;
        l.suit = suit;
        return l;
    }

    /** The code that names these lines again. */
    private static String code(List<Line> lines) {
        JsonArray a = new JsonArray();
        List<Model.Suit> suits = new ArrayList<>();
        for (Line l : lines) {
            if (l.suit == null) {
                a.add(Json.obj("goodsId", l.goods.id, "cartId", l.cartId > 0 ? String.valueOf(l.cartId) : "", "count", l.count,
                        "activityId", l.activityId > 0 ? String.valueOf(l.activityId) : "").toString());
            } else if (!suits.contains(l.suit)) {
                suits.add(l.suit);
                a.add(Json.obj("goodsId", l.suit.id, "cartId", "", "count", l.count, "activityId", "", "type", "2").toString());
            }
        }
        return Base64.getEncoder().encodeToString(a.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The lines split by shop, with goods, promotion, package and freight amounts. */
    private List<Part> parts(List<Line> lines) {
        Map<Integer, Part> parts = new LinkedHashMap<>();
        List<Model.Suit> suits = new ArrayList<>();
        for (Line l : lines) {
            Part p = parts.computeIfAbsent(l.goods.prod.shopId, k -> new Part());
            p.shopId = l.goods.prod.shopId;
            p.lines.add(l);
            p.goods += l.goods.price * l.count;
            if (l.activityId > 0) {
                p.activity += (l.goods.price - store.activityPrice(l.goods)) * l.count;
            }
            if (l.suit != null && !suits.contains(l.suit)) {
                suits.add(l.suit);
                double sum = 0;
                for (int id : l.suit.goodsIds) {
                    sum += store.goods(id).price;
                }
                p.suit += (sum - l.suit.price) * l.count;
            }
        }
        for (Part p : parts.values()) {
            Model.Shop s = store.shop(p.shopId);
            p.freight = p.goods - p.activity - p.suit >= s.freeFreightOver ? 0 : s.freight;
        }
        return new ArrayList<>(parts.values());
    }

    private static double due(Part p) {
        return p.goods + p.freight - p.activity - p.suit - p.coupon;
    }

    /** What the coupon takes off the parts it fits (all parts for a coupon of every shop). */
    private static double off(Model.Coupon c, List<Part> parts) {
        double amount = 0;
        double freight = 0;
        for (Part p : parts) {
            if (couponFits(c, p.shopId)) {
                amount += p.goods - p.activity - p.suit - p.coupon;
                freight += p.freight;
            }
        }
        return couponOff(c, amount, freight);
    }

    /** Applies the member's coupons, each to the largest part it fits; fails on a coupon that takes nothing off. */
    private void applyCoupons(Model.Member m, List<Part> parts, List<Long> memberCouponIds) {
        for (long id : memberCouponIds) {
            Model.MemberCoupon mc = m.coupons.stream().filter(c -> c.id == id && c.isUse == 0).findFirst().orElse(null);
            Model.Coupon c = mc == null ? null : store.coupon(mc.couponId);
            double off = c == null ? 0 : off(c, parts);
            if (off <= 0) {
                throw new ShopServer.Fail("优惠券不可用");
            }
            Part target = parts.stream().filter(p -> couponFits(c, p.shopId)).max((a, b) -> Double.compare(due(a), due(b))).get();
            target.coupon += Math.min(off, due(target));
            target.coupons.add(mc);
        }
    }

    private JsonObject preview(Req q) {
        Model.Member m = q.needUser();
        List<Line> lines = lines(q);
        List<Part> parts = parts(lines);
        double before = 0;
        double activity = 0;
        double suit = 0;
        double now = 0;
        double self = 0;
        JsonArray freights = new JsonArray();
        for (Part p : parts) {
            before += p.goods;
            activity += p.activity;
            suit += p.suit;
            now += due(p);
            self += p.shopId == 1 ? due(p) - p.freight : 0;
            freights.add(Json.obj("shopId", p.shopId, "freight", Json.money(p.freight)));
        }
        List<Model.MemberCoupon> usable = new ArrayList<>();
        List<Model.MemberCoupon> unusable = new ArrayList<>();
        for (Model.MemberCoupon mc : m.coupons) {
            if (mc.isUse == 0) {
                (off(store.coupon(mc.couponId), parts) > 0 ? usable : unusable).add(mc);
            }
        }
        List<Model.Address> addresses = new ArrayList<>(m.addresses);
        addresses.sort((a, b) -> b.isDefault - a.isDefault);
        int useScore = m.score >= 1000 ? 1 : 0;
        return Json.obj("code", code(lines), "totalAmountBefor", Json.money(before), "activityDiscountPrice", Json.money(activity),
                "packageDiscountPrice", Json.money(suit), "nowTotalAmount", Json.money(now), "zyTotalAmount", Json.money(self),
                "isUseScore", useScore, "shopFreightList", freights, "dhsInvoice", invoice(m),
                "address", Json.arr(addresses, a -> MemberApi.address(store, a)),
                "coupons", Json.arr(usable, mc -> memberCoupon(m, mc)), "notCoupons", Json.arr(unusable, mc -> memberCoupon(m, mc)));
    }

    /**
     * The discount of the chosen coupons; kept under the order screen's key for submitting. Each tap
     * on a coupon sends it: a chosen one is dropped, another takes the place of the chosen one of its kind.
     */
    private JsonObject selectCoupon(Req q) {
        Model.Member m = q.needUser();
        List<Part> parts = parts(lines(q));
        List<Long> ids = new ArrayList<>(store.chosenCoupons.getOrDefault(q.s("key"), new ArrayList<>()));
        for (long id : q.ids("couponMemberId")) {
            if (!ids.remove(Long.valueOf(id))) {
                ids.removeIf(other -> kind(m, other) == kind(m, id));
                ids.add(id);
            }
        }
        applyCoupons(m, parts, ids);
        store.chosenCoupons.put(q.s("key"), ids);
        double total = 0;
        double self = 0;
        for (Part p : parts) {
            total += p.coupon;
            self += p.shopId == 1 ? p.coupon : 0;
        }
        return Json.obj("totalDiscountAmount", Json.money(total), "zyTotalDiscountAmount", Json.money(self));
    }

    /** The kind of a member's coupon, one of which an order takes: 1 free freight, 4 cash, 5 the others. */
    private int kind(Model.Member m, long memberCouponId) {
        Model.MemberCoupon mc = Store.find(m.coupons, c -> c.id == memberCouponId);
        int type = mc == null ? 0 : store.coupon(mc.couponId).type;
        return type == 2 || type == 3 ? 5 : type;
    }

    private static JsonObject invoice(Model.Member m) {
        return m.invoice == null ? new JsonObject() : Json.tree(m.invoice).getAsJsonObject();
    }

    private JsonObject saveInvoice(Req q) {
        Model.Member m = q.needUser();
        Model.Invoice i = new Model.Invoice();
        i.id = m.invoice != null ? m.invoice.id : store.newId();
        i.type = q.s("type");
        i.name = q.s("name");
        i.address = q.s("address");
        i.phone = q.s("phone");
        i.identification = q.s("identification");
        i.bankNaem = q.any("bandName", "bankName");
        i.bankNumber = q.s("bankNumber");
        i.businessLicensePic = q.s("businessLicensePic");
        i.taxPic = q.s("taxPic");
        i.generalTaxpayerPic = q.s("generalTaxpayerPic");
        m.invoice = i;
        return Json.obj("message", "保存成功", "invoice", invoice(m));
    }

    /** The pickup points in the region sent (villageId: the district chosen, or a region above it). */
    private JsonObject serviceCentres(Req q) {
        JsonArray points = new JsonArray();
        for (JsonElement e : store.list("serviceCentres")) {
            Model.Region r = store.region(e.getAsJsonObject().get("regionId").getAsInt());
            while (r != null && r.id != q.id("villageId")) {
                r = r.parent;
            }
            if (r != null) {
                points.add(e);
            }
        }
        return Json.obj("list", points);
    }

    /** Makes one order per shop from the lines, with coupons, points and the invoice choice. */
    private JsonObject submit(Req q) {
        Model.Member m = q.needUser();
        List<Line> lines = lines(q);
        for (Line l : lines) {
            if (l.count > l.goods.stock) {
                throw new ShopServer.Fail(fullName(l.goods) + " 库存不足");
            }
        }
        boolean pickup = q.s("receivingType").equals("1");
        Model.Address address = pickup ? null : Store.find(m.addresses, a -> a.id == q.id("addressId"));
        JsonObject centre = pickup ? store.item("serviceCentres", q.s("serviceCentreId")) : null;
        if (address == null && centre == null) {
            throw new ShopServer.Fail("请选择收货地址");
        }
        List<Part> parts = parts(lines);
        List<Long> chosen = store.chosenCoupons.remove(q.s("key"));
        applyCoupons(m, parts, chosen != null ? chosen : new ArrayList<>());
        int score = q.s("isUseScore").equals("0") ? q.i("score", 0) / 1000 * 1000 : 0;
        if (score > m.score) {
            throw new ShopServer.Fail("积分不足");
        }
        Part scorePart = parts.stream().filter(p -> p.shopId == 1).findFirst().orElse(parts.get(0));
        String tradeNo = "T" + Json.now();
        List<Model.Order> orders = new ArrayList<>();
        double total = 0;
        for (Part p : parts) {
            Model.Order o = new Model.Order();
            o.id = store.newId();
            o.userId = m.userId;
            o.shopId = p.shopId;
            o.sn = "S" + o.id;
            o.tradeNo = tradeNo;
            o.addTime = Json.now();
            o.goodsAmount = Json.cents(p.goods);
            o.freight = p.freight;
            o.activityDiscount = Json.cents(p.activity);
            o.packageDiscount = Json.cents(p.suit);
            o.couponDiscount = Json.cents(p.coupon);
            p.coupons.forEach(mc -> {
                mc.isUse = 1;
                o.couponIds.add(mc.id);
            });
            if (score > 0 && p == scorePart) {
                o.score = score;
                o.scoreDiscount = Math.min(score / 100.0, o.payable());
                m.score -= score;
                MemberApi.log(store, m.scoreLogs, "1", "1", -score, "订单使用积分", o.sn);
            }
            o.remark = q.s("reMark");
            o.isInvoice = q.i("isInvoice", 0);
            if (address != null) {
                o.consignee = address.memberName;
                o.mobilePhone = address.phone;
                o.regionName = store.areas(address.countyId);
                o.addressDetail = address.detailAddress;
            } else {
                o.receivingType = 1;
                o.serviceCentreId = centre.get("id").getAsInt();
                o.consignee = q.s("collectName");
                o.mobilePhone = q.s("collectPhone");
            }
            for (Line l : p.lines) {
                Model.OrderGoods og = new Model.OrderGoods();
                og.id = store.newId();
                og.goodsId = l.goods.id;
                og.goodsName = l.goods.prod.name;
                og.goodsImg = img(l.goods);
                og.specVal = spec(l.goods);
                og.goodsPrice = l.activityId > 0 ? store.activityPrice(l.goods) : l.goods.price;
                og.goodsCount = l.count;
                o.goods.add(og);
                l.goods.stock -= l.count;
                l.goods.sales += l.count;
                m.cart.removeIf(c -> c.id == l.cartId);
            }
            total += o.payable();
            store.data.orders.add(o);
            orders.add(o);
        }
        if (orders.size() == 1) {
            Model.Order o = orders.get(0);
            return Json.obj("message", "订单提交成功", "isMergePay", "false",
                    "order", Json.obj("id", o.id, "idCipher", Json.cipher(o.id), "tradeNo", o.tradeNo, "payableAmount", Json.money(o.payable())));
        }
        return Json.obj("message", "订单提交成功", "isMergePay", "true",
                "dhsMergePay", Json.obj("sn", mergePaySn(tradeNo), "amount", Json.money(total), "orderId", orders.get(0).id));
    }

    /** A merged payment's sn: "M" and the trade number, so it is told apart from one order's trade number. */
    private static String mergePaySn(String tradeNo) {
        return "M" + tradeNo;
    }

    /** Pays the order orderId, and every order of the trade a merged payment's sn names, from the balance. */
    private JsonObject balancePay(Req q) {
        Model.Member m = q.needUser();
        List<Model.Order> orders = new ArrayList<>();
        for (Model.Order o : store.orders(m.userId)) {
            if (o.id == q.id("orderId") || mergePaySn(o.tradeNo).equals(q.s("mergePaySn"))) {
                orders.add(o);
            }
        }
        double amount = 0;
        for (Model.Order o : orders) {
            if (o.status != 0) {
                throw new ShopServer.Fail("订单不是待付款状态");
            }
            amount += o.payable();
        }
        if (orders.isEmpty()) {
            throw new ShopServer.Fail("订单不存在");
        }
        if (m.balance < amount - 0.001) {
            throw new ShopServer.Fail("余额不足");
        }
        m.balance = Json.cents(m.balance - amount);
        MemberApi.log(store, m.balanceLogs, "0", "余额支付", -amount, "订单支付", orders.get(0).tradeNo);
        for (Model.Order o : orders) {
            o.status = 1;
            o.payType = "余额支付";
            o.payTime = Json.now();
        }
        return Json.obj("message", "支付成功", "balanceFormat", Json.money(m.balance));
    }
}
