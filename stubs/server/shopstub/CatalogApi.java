/*
 * Stand-in for the shop's backend (test support): the catalogue endpoints of the stand-in
 * server: categories, the home feed, ads, articles, search and store pages.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Categories, home feed, ads, articles, search and stores. */
final class CatalogApi extends Api {
    CatalogApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("catList.jsp", q -> Json.obj("list", Json.arr(store.data.categories, this::category)));
        r.put("catAppImgList.jsp", q -> Json.obj("list", Json.arr(ads(store.category(q.i("catId", 0))), this::appImage)));
        r.put("advertisingPic.jsp", q -> Json.obj("list", byPosition(store.list("banners"), q.s("positionId"))));
        r.put("adPicIndex.jsp", q -> Json.obj("list", byPosition(store.list("adPics"), q.s("positionId"))));
        r.put("hostGoods.jsp", q -> q.paged(firstGoods(true), this::goodsCard));
        ShopServer.Handler feed = q -> q.paged(bySales(firstGoods(false)), this::goodsCard);
        for (String name : new String[]{"indexMoreGoods.jsp", "recomGoods.jsp", "shopCartRecomGoods.jsp", "bestSeller.jsp"}) {
            r.put(name, feed);
        }
        r.put("activityGoods.jsp", this::activityGoods);
        r.put("arcitleList.jsp", q -> q.paged(toList(store.list("articles")), a -> a));
        r.put("arcitleDetail.jsp", this::articleDetail);
        r.put("topSearchText.jsp", q -> Json.obj("searchText", store.data.content.get("topSearchText")));
        r.put("hostSearch.jsp", q -> {
            List<JsonObject> words = new ArrayList<>();
            store.list("hotSearch").forEach(w -> words.add(Json.obj("id", words.size() + 1, "name", w)));
            // Each page is a batch taken round the list: the next page goes on where the last ended.
            int size = q.pageSize();
            int from = (q.pageNumber() - 1) * size;
            List<JsonObject> batch = new ArrayList<>();
            for (int i = 0; i < Math.min(size, words.size()); i++) {
                batch.add(words.get((from + i) % words.size()));
            }
            return Json.obj("list", Json.arr(batch, w -> w));
        });
        r.put("searchList.jsp", this::suggestions);
        r.put("searchGoods.jsp", this::search);
        r.put("shopDetail.jsp", this::shopDetail);
    }

    private JsonObject category(Model.Category c) {
        JsonObject o = Json.obj("id", c.id, "idCipher", Json.cipher(c.id), "name", c.name, "alias", c.alias,
                "indexAlias", c.alias, "imgPath", c.imgPath, "subCatList", Json.arr(c.children, this::category));
        if (c.parent == null) {
            // the top level's image is read by HomeTypeListModel, which drops its first character
            o.addProperty("imgPath", Json.slashed(c.imgPath));
            o.add("dhsCatAppImg", c.ads);
        }
        return o;
    }

    /** The ads of the category's top level. */
    private static List<JsonElement> ads(Model.Category c) {
        while (c != null && c.parent != null) {
            c = c.parent;
        }
        return c == null ? new ArrayList<>() : toList(c.ads);
    }

    private JsonObject appImage(JsonElement ad) {
        JsonObject o = ad.getAsJsonObject();
        return Json.obj("imageMap", Json.imageMap(o.get("advertImg").getAsString()), "type", o.get("type"), "normalId", o.get("normalId"));
    }

    private static JsonArray byPosition(JsonArray all, String positionId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("positionId").getAsString().equals(positionId)) {
                out.add(e);
            }
        }
        return out;
    }

    static List<JsonElement> toList(JsonArray a) {
        List<JsonElement> list = new ArrayList<>();
        a.forEach(list::add);
        return list;
    }

    private static List<Model.Goods> bySales(List<Model.Goods> list) {
        list.sort(Comparator.comparingInt((Model.Goods g) -> -g.sales));
        return list;
    }

    private JsonObject activityGoods(Req q) {
        List<Model.Goods> list = new ArrayList<>();
        for (Model.Activity a : store.data.activities) {
            if (a.id == q.id("activityId")) {
                a.goodsIds.forEach(id -> list.add(store.goods(id)));
            }
        }
        return q.paged(list, g -> {
            JsonObject o = goodsCard(g);
            o.addProperty("price", Json.money(store.activityPrice(g)));
            return o;
        });
    }

    private JsonObject articleDetail(Req q) {
        JsonObject a = store.item("articles", q.s("articleId"));
        if (a == null) {
            throw new ShopServer.Fail("文章不存在");
        }
        a.addProperty("browseNum", a.get("browseNum").getAsInt() + 1);
        List<Model.Goods> goods = new ArrayList<>();
        a.getAsJsonArray("goodsIds").forEach(id -> goods.add(store.goods(id.getAsInt())));
        return Json.obj("article", a, "goodsList", Json.arr(goods, g -> Json.obj("id", g.id, "fullName", fullName(g),
                "price", Json.money(g.price), "firstImg", Json.url(img(g)))));
    }

    private JsonObject suggestions(Req q) {
        Set<String> words = new LinkedHashSet<>();
        for (JsonElement w : store.list("hotSearch")) {
            words.add(w.getAsString());
        }
        for (Model.Prod p : store.data.prods) {
            words.add(p.name);
        }
        List<String> hits = new ArrayList<>();
        for (String w : words) {
            if (!q.s("searchName").isEmpty() && w.contains(q.s("searchName"))) {
                hits.add(w);
            }
        }
        return Json.obj("list", Json.arr(hits, w -> Json.obj("keyword", w)));
    }

    /** Whether the category is the one named or below it. */
    private boolean under(long catId, long ancestorId) {
        for (Model.Category c = store.category(catId); c != null; c = c.parent) {
            if (c.id == ancestorId) {
                return true;
            }
        }
        return false;
    }

    /** The words a product is found by: its name, keywords, brand and categories. */
    private String words(Model.Prod p) {
        StringBuilder sb = new StringBuilder(p.name).append(' ').append(p.keywords);
        for (Model.Brand b : store.data.brands) {
            if (b.id == p.brandId) {
                sb.append(' ').append(b.name);
            }
        }
        for (Model.Category c = store.category(p.catId); c != null; c = c.parent) {
            sb.append(' ').append(c.name).append(' ').append(c.alias);
        }
        return sb.toString();
    }

    /** Sorts products: 1/MIN_PRICE price up, 2/MAX_PRICE price down, 3/SALES, 4 comments, ADD_TIME newest; else as stored. */
    static void sort(List<Model.Prod> list, String sortType) {
        switch (sortType) {
            case "4":
                list.sort(Comparator.comparingInt((Model.Prod p) -> -p.commentCount));
                break;
            case "1":
            case "MIN_PRICE":
                list.sort(Comparator.comparingDouble(Api::minPrice));
                break;
            case "2":
            case "MAX_PRICE":
                list.sort(Comparator.comparingDouble((Model.Prod p) -> -minPrice(p)));
                break;
            case "3":
            case "SALES":
                list.sort(Comparator.comparingInt((Model.Prod p) -> -sales(p)));
                break;
            case "ADD_TIME":
                list.sort(Comparator.comparingLong((Model.Prod p) -> -p.addTime));
                break;
            default:
                break;
        }
    }

    private JsonObject search(Req q) {
        long catId = q.id("idCipher");
        String name = q.s("searchName");
        List<Model.Prod> found = new ArrayList<>();
        for (Model.Prod p : store.data.prods) {
            if ((catId <= 0 || under(p.catId, catId)) && (name.isEmpty() || words(p).contains(name))) {
                found.add(p);
            }
        }
        // the filter choices come from what the category and words found
        Set<Model.Brand> brands = new LinkedHashSet<>();
        Set<Integer> valueIds = new LinkedHashSet<>();
        for (Model.Prod p : found) {
            store.data.brands.stream().filter(b -> b.id == p.brandId).forEach(brands::add);
            valueIds.addAll(p.attrValueIds);
        }
        JsonArray attrs = new JsonArray();
        for (Model.Attr a : store.data.attrs) {
            JsonArray values = new JsonArray();
            a.values.forEach(v -> {
                if (valueIds.contains(v.getAsJsonObject().get("id").getAsInt())) {
                    values.add(v);
                }
            });
            if (values.size() > 0) {
                attrs.add(Json.obj("id", a.id, "name", a.name, "attrValueList", values));
            }
        }
        List<String> brandIds = q.list("brandIdStr");
        List<String> attrStr = q.list("attrStr");
        double min = q.d("priceMin", 0);
        double max = q.d("priceMax", 0);
        found.removeIf(p -> (!brandIds.isEmpty() && !brandIds.contains(String.valueOf(p.brandId)))
                || (q.s("hasStock").equals("true") && stock(p) == 0)
                || (q.s("dhsType").equals("1") && p.shopId != 1)
                || minPrice(p) < min || (max > 0 && minPrice(p) > max)
                || attrStr.stream().anyMatch(a -> !p.attrValueIds.contains(Integer.parseInt(a.substring(a.indexOf('_') + 1)))));
        sort(found, q.s("sortType"));
        JsonObject out = q.paged(found, p -> {
            JsonObject o = prodCard(p);
            o.addProperty("firstImg", Json.url(p.imgs.get(0)));
            return o;
        });
        out.add("brandList", Json.arr(brands, b -> Json.obj("id", b.id, "name", b.name)));
        out.add("attrList", attrs);
        return out;
    }

    private JsonObject shopDetail(Req q) {
        Model.Shop shop = store.shop(q.id("idCipher"));
        Model.Member m = q.user();
        List<Model.Prod> prods = new ArrayList<>();
        Set<Integer> cats = new LinkedHashSet<>();
        for (Model.Prod p : store.data.prods) {
            if (p.shopId == shop.id) {
                prods.add(p);
                cats.add(p.catId);
            }
        }
        List<Model.Prod> newest = new ArrayList<>(prods);
        sort(newest, "ADD_TIME");
        newest = newest.subList(0, Math.min(4, newest.size()));
        List<Model.Goods> hot = new ArrayList<>();
        prods.stream().filter(p -> p.hot).forEach(p -> hot.add(p.goods.get(0)));
        sort(prods, q.s("sortType"));
        boolean follows = m != null && m.followShops.contains(shop.id);
        JsonObject out = Json.obj("dhsShop", Json.obj("id", shop.id, "idCipher", Json.cipher(shop.id), "name", shop.name,
                        "logoImg", shop.logoImg, "phoneBanner", shop.phoneBanner, "followCount", shop.followCount,
                        "isFollow", follows ? "1" : "0"),
                "prodCount", prods.size(), "newCount", newest.size(),
                "hostList", Json.arr(hot, this::goodsCard),
                "list", Json.arr(q.page("2".equals(q.s("type")) ? newest : prods), this::prodCard),
                "newList", Json.arr(newest, this::prodCard),
                "navList", Json.arr(cats, id -> Json.obj("id", Json.cipher(id), "name", store.category(id).name)));
        return out;
    }
}
