/*
 * Volley string request whose headers are replaced by a single appType header, so every request
 * built from it carries that one header and no others from this method.
 */
package com.garralia.webview.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AppTypeStringRequest extends StringRequest {
    public AppTypeStringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public AppTypeStringRequest(String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Volley calls this while building the request; a fresh map holding only appType is returned
     * each time.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("appType", "100");
        return headers;
    }
}
