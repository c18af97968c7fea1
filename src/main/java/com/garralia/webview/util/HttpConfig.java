/*
 * Builds OkHttp interceptors: one that logs request and response lines, headers and bodies through
 * LogUtil.logWarning, and one that passes each request through.
 */
package com.garralia.webview.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpConfig {

  public static HttpLoggingInterceptor createLoggingInterceptor() {
    return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override public void log(String s) {
        LogUtil.logWarning(s);
      }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);
  }

  public static Interceptor createHeaderInterceptor() {
    return new Interceptor() {
      @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        // Proceeds with the original request and adds no headers.
        return chain.proceed(chain.request());
      }
    };
  }

  public static String separator = "----";
}
