/*
 * Stand-in for the shop's backend (test support): the product detail endpoints of the stand-in
 * server: detail, promotions and packages, the goods' coupons, collecting, and the detail page.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Product detail, promotions, packages, the goods' coupons, collecting. */
final class GoodsApi extends Api {
    GoodsApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("prodDetail.jsp", this::detail);
        r.put("goodsPackage.jsp", this::promotions);
        r.put("getGoodsCoupons.jsp", this::goodsCoupons);
        r.put("addFollow.jsp", q -> follow(q, true));
        r.put("cancelFollow.jsp", q -> follow(q, false));
        r.put("detail.jsp", this::page);
    }

    private JsonObject detail(Req q) {
        Model.Goods first;
        if (q.id("prodId") > 0) {
            Model.Prod p = store.prod(q.id("prodId"));
            if (p == null) {
                throw new ShopServer.Fail("商品不存在");
            }
            first = p.goods.stream().filter(g -> g.stock > 0).findFirst().orElse(p.goods.get(0));
        } else {
            first = store.goods(q.id("goodsId"));
            if (first == null) {
                throw new ShopServer.Fail("商品不存在");
            }
        }
        Model.Prod p = first.prod;
        Model.Member m = q.user();
        if (m != null) {
            m.history.remove(Integer.valueOf(first.id));
            m.history.add(0, first.id);
        }
        Model.Shop shop = store.shop(p.shopId);
        int weekCount = 0;
        for (Model.Prod other : store.data.prods) {
            weekCount += other.shopId == p.shopId && other.addTime > Json.now() - 7 * 86400000L ? 1 : 0;
        }
        boolean colours = p.colorSpec != null;
        JsonObject prod = Json.obj("id", p.id, "idCipher", Json.cipher(p.id), "name", p.name,
                "marketPrice", Json.money(p.marketPrice), "sales", sales(p), "firstGoodsPrice", Json.money(first.price),
                "minPrice", Json.money(minPrice(p)),
                "stock", stock(p), "isEnableSpec", colours ? "1" : "0", "type", p.shopId == 1 ? "1" : "2",
                "isActivityGoods", store.activity(first.id) != null ? "1" : "0",
                "dhsShop", Json.obj("id", shop.id, "idCipher", Json.cipher(shop.id), "name", shop.name, "logoImg", shop.logoImg,
                        "followCount", shop.followCount, "prodCount", store.data.prods.stream().filter(o -> o.shopId == shop.id).count(),
                        "weekCount", weekCount),
                "imgs", Json.arr(p.imgs, path -> Json.obj("imgs", path)));
        JsonObject out = Json.obj("shareLink", "http://www.mall.example/shop//jsp/app/goodsDetail/do/detail.jsp?pid=" + p.id,
                "firstGoods", spec(first, m), "prod", prod);
        if (!colours) {
            prod.add("goodsColorList", Json.arr(p.goods, g -> spec(g, m)));
            return out;
        }
        Map<String, List<Model.Goods>> groups = new LinkedHashMap<>();
        for (Model.Goods g : p.goods) {
            groups.computeIfAbsent(g.color, k -> new ArrayList<>()).add(g);
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (Map.Entry<String, List<Model.Goods>> e : groups.entrySet()) {
            Model.Goods g0 = e.getValue().get(0);
            list.add(Json.obj("id", ++n, "specValueName", e.getKey(), "goodsId", g0.id, "specId", 1, "specValueId", n,
                    "imgStr", img(g0), "prodId", p.id, "goodsResps", Json.arr(e.getValue(), g -> spec(g, m))));
        }
        out.addProperty("colorSpec", p.colorSpec);
        out.add("goodsColorList", list);
        return out;
    }

    /** The id of the goods' colour value (a colour group's specValueId): its place among the product's colours, from 1. */
    private static int colorId(Model.Goods g) {
        List<String> colours = new ArrayList<>();
        for (Model.Goods o : g.prod.goods) {
            if (!colours.contains(o.color)) {
                colours.add(o.color);
            }
        }
        return colours.indexOf(g.color) + 1;
    }

    /** One goods as the detail's spec lists read it; isFollow 0 means collected; colorSpec is its colour's value id. */
    private JsonObject spec(Model.Goods g, Model.Member m) {
        Model.Activity a = store.activity(g.id);
        return Json.obj("id", g.id, "sn", g.sn, "fullName", fullName(g), "specVal", g.specVal,
                "colorSpec", g.color == null ? null : String.valueOf(colorId(g)),
                "goodsPriceStr", Json.money(g.price), "stock", String.valueOf(g.stock), "sales", String.valueOf(g.sales),
                "mianImgStr", img(g), "isActivityGoods", a != null ? "1" : "0", "activityPrice", Json.money(store.activityPrice(g)),
                "numberOfParticipants", "0", "currentParticipation", "0",
                "isFollow", m != null && m.followGoods.contains(g.id) ? 0 : 1);
    }

    private JsonObject promotions(Req q) {
        Model.Goods goods = store.goods(q.id("goodsId"));
        JsonArray activities = new JsonArray();
        Model.Activity a = goods == null ? null : store.activity(goods.id);
        if (a != null) {
            activities.add(Json.obj("activityId", a.id, "activityName", a.name, "activityType", String.valueOf(a.type),
                    "activityPrice", Json.money(store.activityPrice(goods)), "activityPriceFormat", Json.money(store.activityPrice(goods)),
                    "discount", String.valueOf(a.discount), "shopCartMess", a.mess, "numberOfParticipants", "0"));
        }
        JsonArray suits = new JsonArray();
        for (Model.Suit s : store.data.suits) {
            if (goods != null && s.goodsIds.contains(goods.id)) {
                double sum = 0;
                for (int id : s.goodsIds) {
                    sum += store.goods(id).price;
                }
                suits.add(Json.obj("id", s.id, "name", s.name, "goodsPriceCountShow", Json.money(sum),
                        "subPrice", Json.money(sum - s.price), "sumPriceShow", Json.money(s.price),
                        "packageGoodsRespList", Json.arr(s.goodsIds, id -> {
                            Model.Goods g = store.goods(id);
                            return Json.obj("goodsId", String.valueOf(g.id), "goodsImg", img(g), "goodsName", fullName(g),
                                    "priceShow", Json.money(g.price));
                        })));
            }
        }
        return Json.obj("activityList", activities, "packageList", suits);
    }

    /** The shops of the goods named in goodsIds. */
    private List<Integer> shopsOf(Req q) {
        List<Integer> shops = new ArrayList<>();
        for (long id : q.ids("goodsIds")) {
            Model.Goods g = store.goods(id);
            if (g != null) {
                shops.add(g.prod.shopId);
            }
        }
        return shops;
    }

    private JsonObject goodsCoupons(Req q) {
        List<Integer> shops = shopsOf(q);
        Model.Member m = q.user();
        List<Model.Coupon> open = new ArrayList<>();
        for (Model.Coupon c : store.data.coupons) {
            if (!expired(c) && c.received < c.total && shops.stream().anyMatch(s -> couponFits(c, s))) {
                open.add(c);
            }
        }
        List<Model.MemberCoupon> held = new ArrayList<>();
        if (m != null) {
            for (Model.MemberCoupon mc : m.coupons) {
                Model.Coupon c = store.coupon(mc.couponId);
                if (mc.isUse == 0 && !expired(c) && shops.stream().anyMatch(s -> couponFits(c, s))) {
                    held.add(mc);
                }
            }
        }
        return Json.obj("coupons", Json.arr(open, this::coupon),
                "userCoupons", Json.arr(held, mc -> coupon(store.coupon(mc.couponId))));
    }

    /** Collects or drops goods (type 1) or follows or drops shops (type 2 / 3). */
    private JsonObject follow(Req q, boolean add) {
        Model.Member m = q.needUser();
        boolean shops = q.s("type").equals("2") || q.s("type").equals("3");
        List<Integer> list = shops ? m.followShops : m.followGoods;
        for (long id : q.ids(add ? "goodsId" : "goodsIds")) {
            Integer key = (int) id;
            boolean changed = add ? !list.contains(key) && list.add(key) : list.remove(key);
            if (changed && shops) {
                store.shop(id).followCount += add ? 1 : -1;
            }
        }
        return Json.obj("message", add ? (shops ? "关注成功" : "收藏成功") : (shops ? "已取消关注" : "已取消收藏"));
    }

    /** The product's description page the detail screen shows under the goods. */
    private ShopServer.Raw page(Req q) {
        Model.Prod p = store.prod(q.id("pid"));
        if (p == null) {
            return ShopServer.Raw.html("商品详情", "<p>商品不存在</p>");
        }
        StringBuilder body = new StringBuilder("<p>").append(p.name).append("</p>");
        for (String img : p.imgs) {
            body.append("<img src=\"").append(Json.url(img)).append("\" width=\"100%\">");
        }
        return ShopServer.Raw.html(p.name, body.toString());
    }
}
