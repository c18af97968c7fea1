/*
 * Performs one blocking GET over http or https with the Apache client and returns the body parsed
 * as a JSONObject, or null when it does not parse. Each call builds its own connection manager and
 * client and shuts the manager down in the outer finally, so no connection is shared between
 * calls. Network failures propagate as IOException.
 */
package com.garralia.webview.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher
{
	public static JSONObject fetchJson(String url) throws ClientProtocolException, IOException {

        //Set connection parameter.
        HttpParams httpParams = new BasicHttpParams();
        // Both timeouts are in milliseconds, so 30 * 1000 is 30 seconds.
        int connectionTimeout = 30 * 1000;
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        int soTimeout = 30 * 1000;
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);

        //Support both http and https.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        DefaultHttpClient client = new DefaultHttpClient(conman, httpParams);

        try {

            HttpGet get = new HttpGet(url);

            // The status code is not inspected, so the body of an error response is parsed the
            // same way.
            HttpResponse resp = client.execute(get);

            HttpEntity entity = resp.getEntity();

            // Decoded with the platform default charset, since no charset is given.
            BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));

            StringBuilder sb = new StringBuilder();

            String line;

            JSONObject jObject = null;

            // The whole body is read first and then parsed as a single JSON object.
            // A body that does not parse returns null.
            try {
                // readLine strips line breaks, so lines are joined without them, which JSON
                // tolerates between tokens.
                while ((line = br.readLine()) != null) {

                    // The full body is collected for parsing and for the log below.
                    sb.append(line);

                }
            } finally {
                br.close();
            }

            try {

                jObject = new JSONObject(sb.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //Here is the returned json data.
            Log.e("HTTPS TEST",sb.toString());

            return jObject;
        } finally {
            // Runs on success and on any exception, releasing this call's connections.
            conman.shutdown();
        }
	}	
}
