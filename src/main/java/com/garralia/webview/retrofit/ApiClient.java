/*
 * Builds the single Retrofit ApiService once, when the class loads, and getApi hands it out. The
 * static block builds the parts in order. First comes an OkHttp client that stamps an appType
 * header on each request, uses 30-second connect and read timeouts, keeps a 100 MiB disk cache
 * under the app cache directory, logs traffic and keeps cookies in memory. Next comes a Gson that
 * writes nulls, uses the yyyy-MM-dd HH:mm:ss date pattern and reads JSON null strings as "". Last,
 * Retrofit joins the two with RxJava2 call adaptation. Field initialisers run before the static
 * block, so cacheDir is already set when the cache is created.
 */
package com.garralia.webview.retrofit;

import com.garralia.webview.UP72Application;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.util.HttpConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the product still fits in an int before it is widened
     * to long.
     */
    private static long cacheSize = 100 * 1024 * 1024;
    /**
     * Retrofit rejects a base URL whose path does not end in '/', so whatever ServerConfig.resolve
     * returns must keep the trailing slash.
     */
    private static String baseUrl = "http://www.shop.example/app/";
    /**
     * Evaluated during class loading, so UP72Application.getInstance() must already return the
     * running application before anything first touches ApiClient.
     */
    private static String cacheDir = UP72Application.getInstance().getApplicationContext().getCacheDir() + "/http";
    private static Gson gson;
    private static okhttp3.Cache httpCache;
    private static OkHttpClient okHttpClient;
    /**
     * Assigned once in the static block, so every getApi caller shares this instance and the
     * client, cache and cookies behind it.
     */
    private static ApiService apiService = null;

    static {
        httpCache = new okhttp3.Cache(new File(cacheDir), cacheSize);
        // Application interceptors run in the order they are added, so the appType header is
        // already on the request when the logging interceptor sees it.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        // addHeader appends rather than replaces, so a request that already
                        // carries appType ends up with two values.
                        requestBuilder.addHeader("appType","android");
                        return chain.proceed(requestBuilder.build());
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(httpCache)
                .addInterceptor(HttpConfig.createLoggingInterceptor())
                .cookieJar(new CookieJar() {
                    //所有请求共用同一份cookie
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    // An incoming cookie replaces a stored one only when name, domain and path all
                    // match; other stored cookies survive. For example, stored [a, b] plus
                    // incoming [b', c] gives [a, b', c]. The method is synchronized because OkHttp
                    // may save and load cookies on different threads.
                    @Override
                    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        List<Cookie> merged = new ArrayList<>();
                        List<Cookie> old = cookieStore.get("url");
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : list) {
                                    if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                            && n.path().equals(c.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        // Incoming cookies go after the surviving ones, so a replaced cookie moves
                        // to the end of the list.
                        merged.addAll(list);
                        cookieStore.put("url", merged);
                    }

                    // Hands back a fresh copy so that changes to the returned list leave the store
                    // alone, and an empty list before any response has set cookies.
                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookies = cookieStore.get("url");
                        return cookies == null ? new ArrayList<Cookie>() : new ArrayList<Cookie>(cookies);
                    }
                })
                .build();
        // serializeNulls makes null fields appear as JSON null in request bodies. A
        // user-registered factory is consulted before Gson's built-in String adapter, so it takes
        // over String handling.
        gson = new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapterFactory(new StringAdapterFactory<String>())
                .create();
        // Built last because it needs both the finished client and gson; create turns the
        // ApiService interface into the proxy that getApi returns.
        apiService = new Retrofit.Builder()
                .baseUrl(ServerConfig.resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(ApiService.class);
    }

    private ApiClient() {
    }

    /**
     * If the static block throws, the class fails to initialise and this call throws an error
     * instead of returning.
     */
    public static ApiService getApi() {
        return apiService;
    }


    /**
     * Gson asks each registered factory about every type it meets. Returning null for anything but
     * String lets Gson fall through to its other adapters.
     */
    public static class StringAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // String is final, so this identity check catches every String-typed field.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();
        }
    }

    //自定义解析器，在将Json转Bean时，会执行这个转换器
    public static class NullToEmptyStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            return readString(reader);
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writeString(writer, value);
        }

        /**
         * JSON null is consumed with nextNull and becomes "". Any other token goes to nextString,
         * which also turns a number into its text (12 becomes "12"). A boolean, object or array
         * makes it throw IllegalStateException.
         */
        public String readString(JsonReader reader) throws IOException {
            String result = "";
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                result = reader.nextString();
            }
            return result;
        }

        /**
         * Writing keeps null as JSON null rather than "", so the null-to-empty mapping applies
         * only to parsing.
         */
        public void writeString(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
