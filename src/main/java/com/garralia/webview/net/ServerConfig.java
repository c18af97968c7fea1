package com.garralia.webview.net;

import java.util.Arrays;
import java.util.List;

/**
 * The server setting: the system property {@code shop.server} (e.g. {@code http://127.0.0.1:8080})
 * points every server address the app names at one server.
 */
public class ServerConfig {

    /**
     * Hosts (with port where the app gives one) whose addresses the setting replaces.
     */
    private static final List<String> HOSTS = Arrays.asList(
            "www.shop.example", "www.mall.example", "shop.example",
            "203.0.113.10:8080", "203.0.113.1:8080", "test.insurance.example",
            "apis.map.qq.com", "api.weixin.qq.com");

    private ServerConfig() {
    }

    /**
     * Returns the url with its scheme, host and port replaced by the setting when the setting is
     * present and the host is one of {@link #HOSTS}; path and query are kept. Otherwise the url
     * is returned unchanged.
     */
    public static String resolve(String url) {
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        if (!HOSTS.contains(url.substring(hostStart, hostEnd))) {
            return url;
        }
        return server + url.substring(hostEnd);
    }
}
