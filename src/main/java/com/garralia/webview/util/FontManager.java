/*
 * Keeps one Typeface in a static field, so the font file is read from assets only on the first
 * request.
 */
package com.garralia.webview.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text font, loaded once from assets/fonts/text_font.ttf.
 */
public class FontManager {

    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        // Later calls ignore their context and return the cached font.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/text_font.ttf");
        }
        return typeface;
    }
}
