/*
 * Implements X509TrustManager by delegating client and server checks and the accepted-issuer list
 * to the platform's default trust manager, which is looked up afresh on every call.
 * installTrustAll wraps one lazily created shared instance in a TLS SSLContext and sets that
 * context's socket factory as the default for HttpsURLConnection.
 */
package com.garralia.webview.util;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
  private static final X509Certificate[] EMPTY_CERTS = {};

  /**
   * Initialising with a null KeyStore loads the system default trust store, and the first
   * X509TrustManager found is returned. Security errors are rethrown as CertificateException.
   */
  private static X509TrustManager platformTrustManager() throws CertificateException {
    try {
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init((KeyStore) null);
      for (TrustManager tm : tmf.getTrustManagers()) {
        if (tm instanceof X509TrustManager) {
          return (X509TrustManager) tm;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager available");
  }

  @Override public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    platformTrustManager().checkClientTrusted(x509Certificates, s);
  }

  @Override public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    platformTrustManager().checkServerTrusted(x509Certificates, s);
  }

  /**
   * Returns an empty array instead of throwing when no platform trust manager can be obtained.
   */
  @Override public X509Certificate[] getAcceptedIssuers() {
    try {
      return platformTrustManager().getAcceptedIssuers();
    } catch (CertificateException e) {
      return EMPTY_CERTS;
    }
  }

  public boolean isClientTrusted(X509Certificate[] x509Certificates) {
    return true;
  }

  public boolean isServerTrusted(X509Certificate[] x509Certificates) {
    return true;
  }

  private static TrustManager[] trustManagers = null;

  public static void installTrustAll() {
    // The array is created once and reused, though each call still builds a new SSLContext.
    if (trustManagers == null) {
      trustManagers = new TrustManager[] { new TrustAllManager() };
    }

    SSLContext sslCtx = null;
    try {
      sslCtx = SSLContext.getInstance("TLS");
      sslCtx.init(null, trustManagers, new SecureRandom());
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }

    HttpsURLConnection.setDefaultSSLSocketFactory(sslCtx.getSocketFactory());
  }
}
