/*
 * Stand-in for the shop's backend (test support): the base of the stand-in server's handler
 * classes, one per area, with the views of goods and coupons the areas share.
 */
package shopstub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One area's endpoints and the shared views of goods, products and coupons. */
abstract class Api {
    final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** Puts this area's handlers under their endpoint names ("name.jsp" or "folder/name.jsp"). */
    abstract void routes(Map<String, ShopServer.Handler> r);

    /** "name colour spec" of a goods. */
    static String fullName(Model.Goods g) {
        return (g.prod.name + " " + spec(g)).trim();
    }

    /** The goods' spec text, "colour spec" when it has a colour. */
    static String spec(Model.Goods g) {
        return g.color == null ? g.specVal : g.color + " " + g.specVal;
    }

    /** The goods' image path, its product's first image when it has none. */
    static String img(Model.Goods g) {
        return g.img != null ? g.img : g.prod.imgs.get(0);
    }

    /** The first goods of each product: what goods lists show. */
    List<Model.Goods> firstGoods(boolean hotOnly) {
        List<Model.Goods> list = new ArrayList<>();
        for (Model.Prod p : store.data.prods) {
            if (!hotOnly || p.hot) {
                list.add(p.goods.get(0));
            }
        }
        return list;
    }

    static int stock(Model.Prod p) {
        int n = 0;
        for (Model.Goods g : p.goods) {
            n += g.stock;
        }
        return n;
    }

    static int sales(Model.Prod p) {
        int n = 0;
        for (Model.Goods g : p.goods) {
            n += g.sales;
        }
        return n;
    }

    static double minPrice(Model.Prod p) {
        double min = Double.MAX_VALUE;
        for (Model.Goods g : p.goods) {
            min = Math.min(min, g.price);
        }
        return min;
    }

    /** A goods tile (ids are goods ids; images are paths on the image host). */
    JsonObject goodsCard(Model.Goods g) {
        String img = img(g);
        return Json.obj("id", g.id, "idCipher", Json.cipher(g.id), "prodId", g.prod.id, "fullName", fullName(g),
                "name", fullName(g), "goodsPriceStr", Json.money(g.price), "price", Json.money(g.price),
                "minPriceShow", Json.money(g.price), "firstImg", img, "mianImgStr", img, "imageMap", Json.imageMap(img),
                "stock", g.stock, "sales", g.sales, "praise", g.prod.praiseRate, "commentCount", g.prod.commentCount);
    }

    /** A product tile (ids are product ids). */
    JsonObject prodCard(Model.Prod p) {
        return Json.obj("id", p.id, "idCipher", Json.cipher(p.id), "name", p.name, "fullName", p.name,
                "firstImg", p.imgs.get(0), "minPriceShow", Json.money(minPrice(p)),
                "goodsPriceStr", Json.money(minPrice(p)), "stock", stock(p), "sales", sales(p),
                "praiseRate", p.praiseRate, "commentCount", p.commentCount, "type", p.shopId == 1 ? 1 : 2);
    }

    /** A coupon as every coupon list of the app reads it (its discount in hundredths: 90 for 9折). */
    JsonObject coupon(Model.Coupon c) {
        String range = c.shopId == 0 ? "全场通用" : "限" + store.shop(c.shopId).name + "使用";
        return Json.obj("id", c.id, "sn", "C" + c.id, "name", c.name, "desc", c.desc, "type", String.valueOf(c.type),
                "couponType", String.valueOf(c.type), "typeOfGenus", c.shopId == 0 ? "1" : "2",
                "amount", Json.money(c.amount), "discount", String.valueOf(c.discount * 10), "formatDiscount", String.valueOf(c.discount),
                "fullAmount", Json.money(c.fullAmount), "startTimeShow", c.startTime, "endTimeShow", c.endTime,
                "publicTimeShow", c.startTime, "publicEndTimeShow", c.endTime, "usePlaforam", "全平台",
                "isShopcat", c.shopId == 0 ? "0" : "1", "couponRange", range, "status", "1");
    }

    /** Whether the coupon's end day has passed. */
    static boolean expired(Model.Coupon c) {
        return Json.day(c.endTime) + 86400000L < Json.now();
    }

    /** A member's coupon: the holding and the coupon within. */
    JsonObject memberCoupon(Model.Member m, Model.MemberCoupon mc) {
        Model.Coupon c = store.coupon(mc.couponId);
        return Json.obj("id", mc.id, "dhsUserId", m.userId, "memberId", m.memberId, "couponId", c.id, "useCount", 1,
                "isGet", "1", "isUse", String.valueOf(mc.isUse), "isStale", expired(c) ? "1" : "0", "coupon", coupon(c));
    }

    /** What the coupon takes off an amount of goods (0 when it doesn't apply). */
    static double couponOff(Model.Coupon c, double amount, double freight) {
        if (expired(c) || amount < c.fullAmount) {
            return 0;
        }
        switch (c.type) {
            case 1:
                return freight;
            case 3:
                return Json.cents(amount * (10 - c.discount) / 10);
            case 4:
            case 5:
                return Math.min(c.amount, amount);
            default:
                return 0;
        }
    }

    /** Whether the coupon can be used on the shop's goods (shop 0: every shop). */
    static boolean couponFits(Model.Coupon c, int shopId) {
        return c.shopId == 0 || c.shopId == shopId;
    }
}
