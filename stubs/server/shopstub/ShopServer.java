/*
 * Stand-in for the shop's backend, which can't be had: a small working replacement of the
 * `.jsp` interfaces the app calls (Volley engines and Retrofit), the image host, the web pages the
 * app opens, the map's place suggestions and WeChat's login calls. It listens on 127.0.0.1 only;
 * the app's server setting (system property shop.server) points every host the code names at it.
 * Its data is seeded from /shop.json on the class path and changed by requests.
 */
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The stand-in shop server: routing, parameters, JSON envelopes and the static answers. */
public final class ShopServer {
    /** Answers one endpoint: a JSON object of reply fields, or {@link Raw} bytes. */
    interface Handler {
        Object handle(Req q);
    }

    /** A failed call: its message goes to the app (success false / a non-10000 status). */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A reply sent as it is, outside the envelopes. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw json(JsonElement e) {
            return new Raw("application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
            return new Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final byte[] PLACEHOLDER_PNG = png(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), 0xDDDDDD);

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        new AccountApi(store).routes(routes);
        new CatalogApi(store).routes(routes);
        new GoodsApi(store).routes(routes);
        new CartApi(store).routes(routes);
        new OrderApi(store).routes(routes);
        new MemberApi(store).routes(routes);
        new OtherApi(store).routes(routes);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's data, for tests to read and change. */
    public Store store() {
        return store;
    }

    /** Runs the server on the port given (default 8080) until the process ends. */
    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop stand-in listening on " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            reply = answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Raw.json(Json.obj("success", false, "status", 500, "message", "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Raw answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.trim().isEmpty()) {
                segs.add(s.trim());
            }
        }
        String name = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        if (name.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            return new Raw("image/png", PLACEHOLDER_PNG);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = contentType.startsWith("multipart/") ? "" : read(ex.getRequestBody());
        Req q = new Req(path, ex.getRequestURI().getRawQuery(), body, store, baseUrl());
        Handler h = segs.size() > 1 ? routes.get(segs.get(segs.size() - 2) + "/" + name) : null;
        if (h == null) {
            h = routes.get(name);
        }
        boolean retrofit = "android".equals(ex.getRequestHeaders().getFirst("appType"));
        if (h == null) {
            if (name.endsWith(".jsp") && path.contains("/interface/")) {
                return envelope(retrofit, null, "没有这个接口: " + path);
            }
            return Raw.html("示例商城", "<p>" + path + "</p>");
        }
        try {
            Object out = h.handle(q);
            return out instanceof Raw ? (Raw) out : envelope(retrofit, (JsonObject) out, null);
        } catch (Fail f) {
            return envelope(retrofit, null, f.getMessage());
        }
    }

    /** Engines read {success, message, ...fields}; Retrofit reads {status, message, data}. */
    private static Raw envelope(boolean retrofit, JsonObject fields, String failure) {
        String message = failure != null ? failure : fields.has("message") ? fields.get("message").getAsString() : "操作成功";
        if (retrofit) {
            return Raw.json(Json.obj("status", failure == null ? 10000 : 10001, "message", message, "data", fields));
        }
        JsonObject out = new JsonObject();
        if (fields != null) {
            fields.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        if (!out.has("success")) {
            out.addProperty("success", failure == null);
        }
        out.addProperty("message", message);
        return Raw.json(out);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The image filled with the colour where it is still black, as PNG bytes. */
    static byte[] png(BufferedImage img, int rgb) {
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                if ((img.getRGB(x, y) & 0xFFFFFF) == 0) {
                    img.setRGB(x, y, rgb);
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
