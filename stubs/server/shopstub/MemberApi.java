/*
 * Stand-in for the shop's backend (test support): the member's other services on the stand-in
 * server: addresses and regions, coupons, collections, history, messages, points, balance,
 * top-ups, help and texts, insurance.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Addresses, regions, coupons, collections, history, messages, points, balance, top-ups, texts. */
final class MemberApi extends Api {
    MemberApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("addressList.jsp", q -> Json.obj("list", Json.arr(q.needUser().addresses, a -> address(store, a))));
        r.put("getRegionsByIdLevel.jsp", this::regions);
        r.put("saveOrUpdateAddress.jsp", this::saveAddress);
        r.put("delAddress.jsp", this::deleteAddress);
        r.put("setDefaultAddress.jsp", q -> {
            Model.Member m = q.needUser();
            setDefault(m, find(m, q.id("addressId")));
            return Json.obj("message", "设置成功");
        });
        r.put("couponList.jsp", this::coupons);
        r.put("couponCenter.jsp", this::couponCenter);
        r.put("receiveCoupon.jsp", this::receiveCoupon);
        r.put("followList.jsp", this::followGoods);
        r.put("followShopList.jsp", q -> q.paged(q.needUser().followShops, id -> {
            Model.Shop s = store.shop(id);
            return Json.obj("id", s.id, "idCipher", Json.cipher(s.id), "name", s.name, "logoImg", s.logoImg, "followCount", s.followCount);
        }));
        r.put("browseRecord.jsp", this::history);
        r.put("delBrowseRecord.jsp", q -> {
            Model.Member m = q.needUser();
            List<Long> ids = q.ids("goodsIds");
            m.history.removeIf(id -> q.s("isDelAll").equals("1") || ids.contains((long) id));
            return Json.obj("message", "删除成功");
        });
        r.put("isHaveNews.jsp", this::news);
        r.put("stationMess.jsp", this::messages);
        r.put("stationMessStatus.jsp", this::messageStatus);
        r.put("integralDetail.jsp", q -> q.paged(q.needUser().scoreLogs, l -> Json.obj("id", l.id, "sn", l.sn,
                "score", String.valueOf((int) Math.abs(l.amount)), "type", l.type, "sourceType", l.sourceType,
                "addTimeStr", Json.time(l.addTime), "overTimeStr", Json.time(l.addTime + 365 * 86400000L), "reMark", l.reMark)));
        r.put("balanceDetail.jsp", q -> q.paged(q.needUser().balanceLogs, l -> Json.obj("id", l.id, "idCipher", Json.cipher(l.id),
                "payType", l.sourceType, "billType", l.type, "reMark", l.reMark, "moneyFormat", Json.money(Math.abs(l.amount)),
                "addDateStr", Json.time(l.addTime))));
        r.put("amountRecharge.jsp", this::recharge);
        r.put("incrementPackage.jsp", q -> Json.obj("list", filter(store.list("topUps"), o -> o.get("type").getAsString().equals(q.s("type")))));
        r.put("rechargePhone.jsp", this::topUp);
        r.put("rechargeBalancePay.jsp", this::payTopUp);
        r.put("serviceOrder.jsp", q -> q.paged(CatalogApi.toList(filter(q.needUser().serviceOrders,
                o -> (q.s("status").isEmpty() || o.get("status").getAsString().equals(q.s("status")))
                        && (q.s("type").isEmpty() || o.get("type").getAsString().equals(q.s("type"))))), o -> o));
        r.put("serviceOrderDetail.jsp", this::serviceOrder);
        r.put("helpCenter.jsp", q -> Json.obj("list", store.list("help")));
        r.put("getLatestVersion.jsp", q -> store.object("version"));
        r.put("otherContent.jsp", q -> Json.obj("resp", store.object("otherContent").get(q.s("type"))));
        r.put("insuranceOrderList.jsp", q -> {
            Model.Member m = q.needUser();
            return q.paged(CatalogApi.toList(filter(store.list("insuranceOrders"), o -> o.get("userId").getAsInt() == m.userId)), o -> o);
        });
        // a refused phone is a reply of its own (success false), which the buying screen shows
        r.put("checkShopPhone.jsp", q -> {
            Model.Member m = store.member(q.s("phone"));
            if (m == null) {
                return Json.obj("success", false, "message", "该手机号不是本店会员");
            }
            return Json.obj("success", true, "str", Json.cipher(m.userId), "message", "验证成功");
        });
        // the insurer's product pages (goPage/<product id>.do?source=DHS_<member cipher>)
        for (JsonElement e : store.list("insuranceProducts")) {
            JsonObject p = e.getAsJsonObject();
            r.put("goPage/" + p.get("id").getAsString() + ".do", q -> {
                String source = q.s("source");
                Model.Member m = source.startsWith("DHS_") ? store.memberById(Req.idOf(source.substring(4))) : null;
                return ShopServer.Raw.html(p.get("name").getAsString(), "<p>保费：¥" + p.get("premium").getAsString() + "</p><p>投保人："
                        + (m == null ? "未验证" : m.userName) + "</p>");
            });
        }
    }

    /**
     * Adds a line to a balance or points history, newest first. The type is, for points, "0" gained
     * or "1" spent; for the balance, the statement's billType (0 order, 3 top-up, 10 phone top-up...).
     */
    static void log(Store store, List<Model.Log> logs, String type, String sourceType, double amount, String reMark, String sn) {
        Model.Log l = new Model.Log();
        l.id = store.newId();
        l.type = type;
        l.sourceType = sourceType;
        l.amount = amount;
        l.reMark = reMark;
        l.sn = sn;
        l.addTime = Json.now();
        logs.add(0, l);
    }

    static JsonObject address(Store store, Model.Address a) {
        return Json.obj("id", String.valueOf(a.id), "memberName", a.memberName, "phone", a.phone, "provinceId", a.provinceId,
                "cityId", a.cityId, "countyId", a.countyId, "areas", store.areas(a.countyId), "detailAddress", a.detailAddress,
                "isDefault", a.isDefault);
    }

    private static JsonArray filter(JsonArray all, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject regions(Req q) {
        Model.Region parent = store.region(q.id("regionId"));
        List<Model.Region> list = parent != null ? parent.children : q.s("regionId").isEmpty() ? store.data.regions : new ArrayList<>();
        return Json.obj("list", Json.arr(list, r -> Json.obj("id", String.valueOf(r.id), "name", r.name,
                "fullName", store.areas(r.id), "level", String.valueOf(r.level))));
    }

    private static Model.Address find(Model.Member m, long id) {
        Model.Address a = Store.find(m.addresses, x -> x.id == id);
        if (a == null) {
            throw new ShopServer.Fail("地址不存在");
        }
        return a;
    }

    private static void setDefault(Model.Member m, Model.Address a) {
        m.addresses.forEach(x -> x.isDefault = x == a ? 1 : 0);
    }

    private JsonObject saveAddress(Req q) {
        Model.Member m = q.needUser();
        if (q.s("phone").isEmpty() || q.s("memberName").isEmpty()) {
            throw new ShopServer.Fail("请填写收货人和手机号");
        }
        Model.Address a = q.s("type").equals("2") ? find(m, q.id("addressId")) : new Model.Address();
        if (a.id == 0) {
            a.id = store.newId();
            m.addresses.add(a);
        }
        a.memberName = q.s("memberName");
        a.phone = q.s("phone");
        a.provinceId = q.i("provinceId", 0);
        a.cityId = q.i("cityId", 0);
        a.countyId = q.i("countyId", 0);
        a.detailAddress = q.s("detailAddress");
        if (q.s("isDefault").equals("1") || m.addresses.size() == 1) {
            setDefault(m, a);
        }
        return Json.obj("message", "保存成功", "address", address(store, a));
    }

    private JsonObject deleteAddress(Req q) {
        Model.Member m = q.needUser();
        Model.Address a = find(m, q.id("addressId"));
        m.addresses.remove(a);
        if (a.isDefault == 1 && !m.addresses.isEmpty()) {
            setDefault(m, m.addresses.get(0));
        }
        return Json.obj("message", "删除成功");
    }

    /** Coupons of one tab: status 1 unused, 0 used, 2 expired; with the counts of all three. */
    private JsonObject coupons(Req q) {
        Model.Member m = q.needUser();
        List<Model.MemberCoupon> unused = new ArrayList<>();
        List<Model.MemberCoupon> used = new ArrayList<>();
        List<Model.MemberCoupon> stale = new ArrayList<>();
        for (Model.MemberCoupon mc : m.coupons) {
            (mc.isUse == 1 ? used : expired(store.coupon(mc.couponId)) ? stale : unused).add(mc);
        }
        List<Model.MemberCoupon> shown = q.s("status").equals("0") ? used : q.s("status").equals("2") ? stale : unused;
        JsonObject out = q.paged(shown, mc -> memberCoupon(m, mc));
        out.add("couponNum", Json.obj("notUse", unused.size(), "use", used.size(), "ex", stale.size(), "count", m.coupons.size()));
        return out;
    }

    /** The open coupons; each member may take one of each: useCount is 1 once the member holds it. */
    private JsonObject couponCenter(Req q) {
        Model.Member m = q.user();
        List<Model.Coupon> open = new ArrayList<>();
        for (Model.Coupon c : store.data.coupons) {
            if (!expired(c) && c.received < c.total) {
                open.add(c);
            }
        }
        JsonObject out = q.paged(open, c -> {
            List<Model.Goods> goods = new ArrayList<>();
            for (Model.Prod p : store.data.prods) {
                if (couponFits(c, p.shopId) && goods.size() < 3) {
                    goods.add(p.goods.get(0));
                }
            }
            JsonObject o = coupon(c);
            o.addProperty("canUseCount", 1);
            o.addProperty("useCount", m != null && holds(m, c) ? 1 : 0);
            o.add("goodsList", Json.arr(goods, g -> Json.obj("id", g.id, "mianImgStr", Json.slashed(img(g)))));
            return o;
        });
        out.add("dhsCoupons", out.get("list"));
        return out;
    }

    /** Whether the member holds one of the coupon. */
    private static boolean holds(Model.Member m, Model.Coupon c) {
        return m.coupons.stream().anyMatch(mc -> mc.couponId == c.id);
    }

    private JsonObject receiveCoupon(Req q) {
        Model.Member m = q.needUser();
        Model.Coupon c = store.coupon(q.id("couponId"));
        if (c == null || expired(c) || c.received >= c.total) {
            throw new ShopServer.Fail("优惠券已领完");
        }
        if (holds(m, c)) {
            throw new ShopServer.Fail("您已领取过该优惠券");
        }
        Model.MemberCoupon mc = new Model.MemberCoupon();
        mc.id = store.newId();
        mc.couponId = c.id;
        m.coupons.add(mc);
        c.received++;
        return Json.obj("message", "领取成功");
    }

    private JsonObject followGoods(Req q) {
        List<Model.Goods> list = new ArrayList<>();
        for (int id : q.needUser().followGoods) {
            Model.Goods g = store.goods(id);
            if (g != null && g.prod.name.contains(q.s("goodsName")) && (q.id("catId") <= 0 || g.prod.catId == q.id("catId"))) {
                list.add(0, g);
            }
        }
        return q.paged(list, this::goodsCard);
    }

    private JsonObject history(Req q) {
        List<Model.Goods> list = new ArrayList<>();
        q.needUser().history.forEach(id -> list.add(store.goods(id)));
        String today = Json.time(Json.now()).substring(0, 10);
        List<Model.Goods> page = q.page(list);
        JsonArray group = Json.arr(page, g -> {
            JsonObject o = goodsCard(g);
            o.addProperty("addBrowseTimeShow", today);
            return o;
        });
        JsonArray groups = new JsonArray();
        if (!page.isEmpty()) {
            groups.add(Json.obj("addBrowseTimeShow", today, "list", group));
        }
        return Json.obj("list", groups, "pagination", q.pagination(list));
    }

    private JsonObject news(Req q) {
        Model.Member m = q.user();
        int site = 0;
        int own = 0;
        for (Model.Message msg : m == null ? new ArrayList<Model.Message>() : m.messages) {
            site += msg.status == 0 && msg.type == 1 ? 1 : 0;
            own += msg.status == 0 && msg.type == 2 ? 1 : 0;
        }
        return Json.obj("isHave", site + own > 0 ? "0" : "1", "newsNumber", Json.obj("newSysMess", String.valueOf(site),
                "newUserMess", String.valueOf(own), "newsCount", String.valueOf(site + own)));
    }

    private JsonObject messages(Req q) {
        List<Model.Message> list = new ArrayList<>();
        for (Model.Message msg : q.needUser().messages) {
            if (q.s("type").isEmpty() || String.valueOf(msg.type).equals(q.s("type"))) {
                list.add(msg);
            }
        }
        return q.paged(list, msg -> Json.obj("id", msg.id, "addTimeStr", msg.addTimeStr, "content", msg.content,
                "tagName", msg.tagName, "sysStatus", String.valueOf(msg.status), "status", String.valueOf(msg.status)));
    }

    /** Marks a message read (type 1) or deletes it (type 2). */
    private JsonObject messageStatus(Req q) {
        Model.Member m = q.needUser();
        for (Model.Message msg : new ArrayList<>(m.messages)) {
            if (msg.id == q.id("messId")) {
                if (q.s("type").equals("2")) {
                    m.messages.remove(msg);
                } else {
                    msg.status = 1;
                }
                return Json.obj("message", "操作成功");
            }
        }
        throw new ShopServer.Fail("消息不存在");
    }

    /** A balance top-up waiting to be paid from outside (the stand-in has no outside payment). */
    private JsonObject recharge(Req q) {
        q.needUser();
        double amount = q.d("amount", 0);
        if (amount <= 0) {
            throw new ShopServer.Fail("请输入充值金额");
        }
        int id = store.newId();
        return Json.obj("payList", Json.obj("id", id, "idCipher", Json.cipher(id), "sn", "R" + id, "money", amount));
    }

    /** A phone credit (type 0) or data (type 1) top-up order, unpaid (status 2) until paid from the balance. */
    private JsonObject topUp(Req q) {
        Model.Member m = q.needUser();
        JsonObject pack = store.item("topUps", q.s("specId"));
        if (pack == null || q.s("phone").isEmpty()) {
            throw new ShopServer.Fail("请选择充值套餐");
        }
        int id = store.newId();
        JsonObject o = Json.obj("id", id, "idCipher", Json.cipher(id), "sn", "P" + id, "status", "2", "type", q.s("type"),
                "amountStr", pack.get("priceStr"), "faceValue", pack.get("faceValue"), "phone", q.s("phone"),
                "showName", pack.get("faceValue").getAsString() + (q.s("type").equals("0") ? "元" : ""), "addTimeStr", Json.time(Json.now()), "payTimeStr", "",
                "operatorsType", "移动", "img", "img/topup.png", "payType", "", "address", "", "phoneServiceSpecId", pack.get("id"));
        m.serviceOrders.add(o);
        return Json.obj("data", Json.obj("id", id, "idCipher", Json.cipher(id), "sn", "P" + id, "amountStr", pack.get("priceStr")));
    }

    private JsonObject findServiceOrder(Model.Member m, long id) {
        for (JsonElement e : m.serviceOrders) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail("订单不存在");
    }

    private JsonObject payTopUp(Req q) {
        Model.Member m = q.needUser();
        JsonObject o = findServiceOrder(m, q.id("idCipher"));
        double amount = o.get("amountStr").getAsDouble();
        if (!o.get("status").getAsString().equals("2")) {
            throw new ShopServer.Fail("订单不是待付款状态");
        }
        if (m.balance < amount) {
            throw new ShopServer.Fail("余额不足");
        }
        m.balance = Json.cents(m.balance - amount);
        log(store, m.balanceLogs, "10", "余额支付", -amount, "话费充值", o.get("sn").getAsString());
        o.addProperty("status", "1");
        o.addProperty("payType", "1");
        o.addProperty("payTimeStr", Json.time(Json.now()));
        return Json.obj("message", "充值成功");
    }

    private JsonObject serviceOrder(Req q) {
        for (Model.Member m : store.data.members) {
            for (JsonElement e : m.serviceOrders) {
                if (e.getAsJsonObject().get("id").getAsLong() == q.id("serviceOrderId")) {
                    return Json.obj("serviceOrder", e);
                }
            }
        }
        throw new ShopServer.Fail("订单不存在");
    }
}
