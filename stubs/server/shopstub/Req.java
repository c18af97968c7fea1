/*
 * Stand-in for the shop's backend (test support): one request to the stand-in server, with its
 * parameters from the query string and a form body.
 */
package shopstub;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request's parameters and the helpers the handlers read them with. */
final class Req {
    final String path;
    final Store store;
    final String baseUrl;
    private final Map<String, String> params = new HashMap<>();

    Req(String path, String rawQuery, String body, Store store, String baseUrl) {
        this.path = path;
        this.store = store;
        this.baseUrl = baseUrl;
        parse(rawQuery);
        parse(body);
    }

    private void parse(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // a repeated key (the app's multi-value params) joins its values with commas
            params.merge(key, value, (a, b) -> a.isEmpty() ? b : a + "," + b);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The parameter, or "" when absent. */
    String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first parameter of these that is not empty, or "". */
    String any(String... keys) {
        for (String k : keys) {
            if (!s(k).isEmpty()) {
                return s(k);
            }
        }
        return "";
    }

    /** The parameter as an int, or the default when absent or not a number. */
    int i(String key, int def) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String key, double def) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An id sent as a number or as an id cipher; -1 when neither. */
    long id(String key) {
        return idOf(s(key));
    }

    static long idOf(String v) {
        if (v.matches("-?\\d+")) {
            return Long.parseLong(v);
        }
        return v.isEmpty() ? -1 : Json.decipher(v);
    }

    /** The comma-separated values of the parameter, empty ones left out. */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        for (String v : s(key).split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    /** The ids of a comma list, or of the Base64 of a comma list, or of ciphers. */
    List<Long> ids(String key) {
        String v = s(key);
        if (!v.isEmpty() && !v.matches("[\\d,\\s]+")) {
            try {
                String plain = Json.unbase64(v);
                if (plain.matches("[\\d,\\s]+")) {
                    v = plain;
                }
            } catch (IllegalArgumentException e) {
                // not Base64 text: ids or ciphers as they are
            }
        }
        List<Long> out = new ArrayList<>();
        for (String part : v.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(idOf(part.trim()));
            }
        }
        return out;
    }

    /** The member named by dhsUserId (or userId), or null for a guest. */
    Model.Member user() {
        long id = idOf(any("dhsUserId", "userId"));
        return id <= 0 ? null : store.memberById(id);
    }

    /** The member, or a failure asking to log in. */
    Model.Member needUser() {
        Model.Member m = user();
        if (m == null) {
            throw new ShopServer.Fail("请先登录");
        }
        return m;
    }

    /** The cart of the member, or of the guest's device code. */
    List<Model.CartLine> cart() {
        return store.cart(user(), s("code"));
    }

    /** The page size asked for (default 10). */
    int pageSize() {
        return Math.max(1, i("pageSize", 10));
    }

    /** The page number asked for (from 1). */
    int pageNumber() {
        return Math.max(1, i("pageNumber", 1));
    }

    /** One page of the list after pageNumber (from 1) and pageSize (default 10). */
    <T> List<T> page(List<T> all) {
        int size = pageSize();
        int from = Math.min(all.size(), (pageNumber() - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The paging block Retrofit callers read. */
    JsonObject pagination(List<?> all) {
        int size = pageSize();
        int number = pageNumber();
        return Json.obj("pageNumber", number, "pageSize", size, "totalCount", all.size(),
                "hasPrePage", number > 1, "hasNextPage", number * size < all.size());
    }

    /** A list reply of one page, with its paging block. */
    <T> JsonObject paged(List<T> all, java.util.function.Function<? super T, ?> view) {
        return Json.obj("list", Json.arr(page(all), view), "pagination", pagination(all));
    }
}
