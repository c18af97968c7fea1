/*
 * Stand-in for the shop's backend (test support): small JSON and text helpers shared by the
 * handlers of the stand-in server.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** JSON building, money text, id ciphers and hashes. */
final class Json {
    static final Gson GSON = new Gson();
    /** The image host the app's code names; the app's server setting points it at the stand-in. */
    static final String IMAGE_HOST = "http://203.0.113.10:8080";

    private Json() {
    }

    /** An object from key/value pairs; values as in {@link #tree}. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    /** Strings, numbers, booleans, JSON, collections and maps as JSON; other objects through Gson. */
    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(tree(o));
            }
            return a;
        } else if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** Maps each item to JSON. */
    static <T> JsonArray arr(Collection<T> items, Function<? super T, ?> view) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(tree(view.apply(t)));
        }
        return a;
    }

    /** Money with two decimals, e.g. "12.50". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Rounds to cents. */
    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The app's id cipher: the decimal id's UTF-8 bytes in URL-safe Base64 without padding. */
    static String cipher(long id) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(id).getBytes(StandardCharsets.UTF_8));
    }

    /** Reverses {@link #cipher}; -1 when the text is no cipher of a number. */
    static long decipher(String text) {
        try {
            String t = text.trim().replace('+', '-').replace('/', '_').replace("=", "");
            return Long.parseLong(new String(Base64.getUrlDecoder().decode(t), StandardCharsets.UTF_8).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Base64 text of any alphabet, with or without line breaks and padding, decoded to UTF-8. */
    static String unbase64(String text) {
        String t = text.replaceAll("[\\r\\n]", "").replace(' ', '+').replace('-', '+').replace('_', '/').replace("=", "");
        return new String(Base64.getDecoder().decode(t + "==".substring(0, (4 - t.length() % 4) % 4)), StandardCharsets.UTF_8);
    }

    /** Lowercase hex MD5 of the text. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server's own clock. (Under Robolectric, Json.now() in instrumented code
     * reads the app's paused clock; the server stands for another machine.)
     */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    /** "yyyy-MM-dd HH:mm:ss" of epoch millis. */
    static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** "yyyy-MM-dd" text to epoch millis (0 when empty). */
    static long day(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A full image URL on the image host for a data path such as "img/a.png". */
    static String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : IMAGE_HOST + "/" + path;
    }

    /**
     * The path with a leading slash, for the callers that join it to the host without one. (A path
     * joined with two slashes after the host can't be served: the JDK server refuses "//..." targets.)
     */
    static String slashed(String path) {
        return "/" + path;
    }

    /** The serialized image map the app slices its first path out of (it drops the slash). */
    static String imageMap(String path) {
        return "{\"main\":\"" + slashed(path) + "\",\"thumb\":\"" + slashed(path) + "\"}";
    }
}
