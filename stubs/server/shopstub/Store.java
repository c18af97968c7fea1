/*
 * Stand-in for the shop's backend (test support): the stand-in server's in-memory data, seeded
 * from the class path resource /shop.json (stubs/data/shop.json) and changed by requests.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/** The data of one stand-in server; tests read and change it directly. */
public class Store {
    public final Model.Data data;
    /** Carts of guests by device code. */
    public final Map<String, List<Model.CartLine>> deviceCarts = new HashMap<>();
    /** Image codes by device code. */
    public final Map<String, String> picCodes = new HashMap<>();
    /** SMS codes by phone. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    /** Coupons chosen for an order being confirmed, by the order screen's key. */
    final Map<String, List<Long>> chosenCoupons = new HashMap<>();
    final Random random = new Random();
    private final AtomicInteger nextId = new AtomicInteger(100000);
    private final Map<Integer, Model.Category> categories = new HashMap<>();
    private final Map<Integer, Model.Goods> goods = new HashMap<>();
    private final Map<Integer, Model.Region> regions = new HashMap<>();

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            data = Json.GSON.fromJson(r, Model.Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /shop.json", e);
        }
        indexCategories(data.categories, null);
        for (Model.Prod p : data.prods) {
            for (Model.Goods g : p.goods) {
                g.prod = p;
                goods.put(g.id, g);
            }
        }
        indexRegions(data.regions, null, 1);
    }

    private void indexCategories(List<Model.Category> list, Model.Category parent) {
        for (Model.Category c : list) {
            c.parent = parent;
            categories.put(c.id, c);
            indexCategories(c.children, c);
        }
    }

    private void indexRegions(List<Model.Region> list, Model.Region parent, int level) {
        for (Model.Region r : list) {
            r.parent = parent;
            r.level = level;
            regions.put(r.id, r);
            indexRegions(r.children, r, level + 1);
        }
    }

    /** A fresh id for anything the server makes. */
    public int newId() {
        return nextId.incrementAndGet();
    }

    /** A random code of digits. */
    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The first item the test holds for, or null. */
    static <T> T find(Collection<T> items, Predicate<? super T> test) {
        for (T t : items) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The member with this user name or phone, or null. */
    public Model.Member member(String userNameOrPhone) {
        return find(data.members, m -> m.userName.equals(userNameOrPhone) || m.phone.equals(userNameOrPhone));
    }

    /** The member with this user id, or null. */
    public Model.Member memberById(long userId) {
        return find(data.members, m -> m.userId == userId);
    }

    /** The cart of a member, or of a guest's device. */
    public List<Model.CartLine> cart(Model.Member m, String deviceCode) {
        return m != null ? m.cart : deviceCarts.computeIfAbsent(deviceCode, k -> new ArrayList<>());
    }

    /** The cart's line of the goods, added with count 0 when there is none. */
    Model.CartLine cartLine(List<Model.CartLine> cart, int goodsId) {
        Model.CartLine l = find(cart, c -> c.goodsId == goodsId);
        if (l == null) {
            l = new Model.CartLine();
            l.id = newId();
            l.goodsId = goodsId;
            l.addTime = Json.now();
            cart.add(l);
        }
        return l;
    }

    /** The member's orders, newest first. */
    public List<Model.Order> orders(int userId) {
        List<Model.Order> list = new ArrayList<>();
        for (Model.Order o : data.orders) {
            if (o.userId == userId) {
                list.add(0, o);
            }
        }
        return list;
    }

    public Model.Order order(long id) {
        return find(data.orders, o -> o.id == id);
    }

    public Model.Goods goods(long id) {
        return goods.get((int) id);
    }

    public Model.Category category(long id) {
        return categories.get((int) id);
    }

    public Model.Region region(long id) {
        return regions.get((int) id);
    }

    public Model.Prod prod(long id) {
        return find(data.prods, p -> p.id == id);
    }

    /** The shop, or the self-run shop when there is none with the id. */
    public Model.Shop shop(long id) {
        Model.Shop s = find(data.shops, x -> x.id == id);
        return s != null ? s : data.shops.get(0);
    }

    public Model.Coupon coupon(long id) {
        return find(data.coupons, c -> c.id == id);
    }

    /** The promotion running on the goods, or null. */
    public Model.Activity activity(int goodsId) {
        return find(data.activities, a -> a.goodsIds.contains(goodsId));
    }

    /** The goods' price under its promotion (its plain price when it has none that changes it). */
    double activityPrice(Model.Goods g) {
        Model.Activity a = activity(g.id);
        return a != null && a.type == 3 ? Json.cents(g.price * a.discount / 10) : g.price;
    }

    public Model.Suit suit(long id) {
        return find(data.suits, s -> s.id == id);
    }

    /** A pass-through list of the seed's content, or an empty one. */
    JsonArray list(String name) {
        JsonElement e = data.content.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The item of a pass-through list whose "id" is the text, or null. */
    JsonObject item(String list, String id) {
        JsonElement e = find(CatalogApi.toList(list(list)), x -> x.getAsJsonObject().get("id").getAsString().equals(id));
        return e == null ? null : e.getAsJsonObject();
    }

    /** A pass-through object of the seed's content, or an empty one. */
    JsonObject object(String name) {
        JsonElement e = data.content.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** "省 市 区" of a district. */
    String areas(int countyId) {
        StringBuilder sb = new StringBuilder();
        for (Model.Region r = region(countyId); r != null; r = r.parent) {
            sb.insert(0, sb.length() == 0 ? r.name : r.name + " ");
        }
        return sb.toString();
    }
}
