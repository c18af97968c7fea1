package com.garralia.webview.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Numeric ids as the server's "idCipher" strings: the decimal id's UTF-8 bytes in URL-safe
 * Base64 without padding.
 */
public class IdEncoder {

    private static final int FLAGS = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(long id) {
        return Base64.encodeToString(String.valueOf(id).getBytes(UTF_8), FLAGS);
    }

    public static long decode(String cipher) {
        return Long.parseLong(new String(Base64.decode(cipher, FLAGS), UTF_8));
    }
}
