package com.garralia.webview.util;

/**
 * Strips the characters invoice fields may not hold.
 */
public class TextFilter {

    /**
     * Keeps letters (Chinese included), digits and white space; drops punctuation, symbols and
     * emoji.
     */
    public static String removeSpecialChars(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}\\s]", "");
    }
}
