/*
 * Stand-in for the shop's backend (test support): the outside services the app calls, answered
 * by the stand-in server: the map's place suggestions (o2o address search) and WeChat's login
 * calls (access token, user info), in those services' own reply shapes.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Place suggestions for the o2o address search, and WeChat's login calls. */
final class OtherApi extends Api {
    OtherApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("suggestion", this::suggestions);
        r.put("access_token", q -> {
            JsonObject wx = store.object("weixin");
            return ShopServer.Raw.json(Json.obj("access_token", "token-" + q.s("code"), "expires_in", 7200,
                    "refresh_token", "refresh-" + q.s("code"), "openid", wx.get("openid"), "scope", "snsapi_userinfo"));
        });
        r.put("userinfo", q -> ShopServer.Raw.json(store.object("weixin")));
    }

    /** Places whose title or address holds the keyword, within the region when one is given. */
    private ShopServer.Raw suggestions(Req q) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : store.list("places")) {
            JsonObject p = e.getAsJsonObject();
            String where = p.get("province").getAsString() + p.get("city").getAsString();
            String what = p.get("title").getAsString() + p.get("address").getAsString();
            if (!q.s("keyword").isEmpty() && what.contains(q.s("keyword")) && where.contains(q.s("region"))) {
                hits.add(p);
            }
        }
        return ShopServer.Raw.json(Json.obj("status", 0, "message", "query ok", "count", hits.size(), "data", hits));
    }
}
