package com.garralia.webview.net;

import android.support.annotation.IntDef;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garralia.library.BrowserLibrary;
import com.garralia.webview.event.DataEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Base of the request engines. An engine sets its parameters, then {@link #execute()} sends the
 * request through the library's request queue under the tag; the reply is parsed by
 * {@link #parseResponse(String)} and posted on EventBus as a {@link DataEvent} carrying the tag.
 */
public abstract class BaseEngine {

    /** Parameters in the query string of the url. */
    public static final int GET = 101;
    /** Parameters form-encoded in the request body. */
    public static final int POST = 102;

    /**
     * HTTP method of a request: {@link #GET} or {@link #POST}.
     */
    @IntDef({GET, POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
    }

    private final String tag;
    private String url;
    private int method;
    private final Map<String, String> params = new LinkedHashMap<>();
    /** Keys whose values are sent without URL encoding. */
    private final Set<String> rawKeys = new HashSet<>();

    public BaseEngine(String tag, String url) {
        this.tag = tag;
        this.url = url;
        setMethod(GET);
    }

    public BaseEngine(String tag) {
        this(tag, null);
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    /**
     * Engines override this to force their method; the base sets {@link #GET}.
     */
    protected void setMethod(@Method int method) {
        this.method = method;
    }

    /** Sets a parameter, replacing an earlier value of the key. */
    protected void putParam(String key, String value) {
        params.put(key, value);
        rawKeys.remove(key);
    }

    /** Sets a parameter whose value is sent as it is, without URL encoding. */
    protected void putRawParam(String key, String value) {
        params.put(key, value);
        rawKeys.add(key);
    }

    /** Removes every parameter. */
    public void reset() {
        params.clear();
        rawKeys.clear();
    }

    /**
     * Names of the parameters the request must carry, built with {@link #joinParams}; null for
     * none. When one of them has not been set, the request is not sent and the failure type is
     * posted.
     */
    protected String getParamNames() {
        return null;
    }

    /** Joins parameter names, in the given order, for {@link #getParamNames()}. */
    protected String joinParams(String... keys) {
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(key);
        }
        return builder.toString();
    }

    /** Timeout of one attempt, in milliseconds. */
    protected int getTimeout() {
        return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    }

    protected abstract DataEvent.Type getSuccessType();

    protected abstract DataEvent.Type getFailureType();

    /**
     * Turns the reply body into the success event's data (null is posted as it is). A runtime
     * exception thrown here posts the failure type instead.
     */
    protected abstract Object parseResponse(String response);

    /** Posts the result under the engine's tag. */
    protected void dispatchResult(Object data, DataEvent.Type type) {
        EventBus.getDefault().post(new DataEvent(type, tag, data));
    }

    /**
     * Sends the request. The reply, or the failure with a message, arrives as a DataEvent.
     */
    public void execute() {
        String names = getParamNames();
        if (names != null) {
            for (String name : names.split(",")) {
                if (!params.containsKey(name)) {
                    dispatchResult("缺少参数" + name, getFailureType());
                    return;
                }
            }
        }
        String requestUrl = ServerConfig.resolve(url);
        final String encodedParams = encodeParams();
        if (method == GET && !encodedParams.isEmpty()) {
            requestUrl += (requestUrl.contains("?") ? "&" : "?") + encodedParams;
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Object result;
                try {
                    result = parseResponse(response);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    dispatchResult("数据错误", getFailureType());
                    return;
                }
                dispatchResult(result, getSuccessType());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchResult("网络错误", getFailureType());
            }
        };
        Request<String> request;
        if (method == POST) {
            request = new AppTypeStringRequest(Request.Method.POST, requestUrl, listener, errorListener) {
                @Override
                public byte[] getBody() {
                    try {
                        return encodedParams.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
        } else {
            request = new AppTypeStringRequest(Request.Method.GET, requestUrl, listener, errorListener);
        }
        request.setRetryPolicy(new DefaultRetryPolicy(getTimeout(),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BrowserLibrary.getInstance().add(request, tag);
    }

    /** key=value pairs joined by '&amp;', values UTF-8 URL-encoded unless raw; null as empty. */
    private String encodeParams() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(param.getKey())).append('=');
            String value = param.getValue();
            if (value != null) {
                builder.append(rawKeys.contains(param.getKey()) ? value : encode(value));
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // JSON readers: a null object, a missing key or a JSON null gives the default.

    protected String getString(JSONObject object, String key) {
        return getString(object, key, "");
    }

    protected String getString(JSONObject object, String key, String defaultValue) {
        return object == null || object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
    }

    protected int getInt(JSONObject object, String key) {
        return getInt(object, key, 0);
    }

    protected int getInt(JSONObject object, String key, int defaultValue) {
        return object == null || object.isNull(key) ? defaultValue : object.optInt(key, defaultValue);
    }

    protected long getLong(JSONObject object, String key) {
        return object == null ? 0 : object.optLong(key);
    }

    protected double getDouble(JSONObject object, String key) {
        return object == null || object.isNull(key) ? 0 : object.optDouble(key, 0);
    }

    protected boolean getBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key);
    }

    protected JSONArray getArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    protected JSONObject getObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
