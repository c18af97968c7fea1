package com.garralia.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch timestamps, treating short values as seconds and long ones as milliseconds; any
 * failure returns an empty string.
 */
public class DateFormatUtil {

	public static String formatDate(long date, String pattern) {

		String text = "";

		try {
			String values = String.valueOf(date);

			// Pads or cuts the digits to 13, so 1500000000 (seconds) becomes 1500000000000 ms.
			int len = 13 - values.length();

			if (len > 0) {
				for (int i = 0; i < len; i++) {
					values = values + "0";
				}
				date = Long.valueOf(values);
			} else if (len < 0) {
				values = values.substring(0, 13);
				date = Long.valueOf(values);
			}

			// A null, blank or "null" pattern falls back to the full date-time pattern.
			if (pattern == null || pattern.trim().equals("")
					|| pattern.trim().toUpperCase().equals("NULL")) {
				pattern = "yyyy-MM-dd HH:mm:ss";
			}

			SimpleDateFormat sdf = new SimpleDateFormat(pattern,
					Locale.SIMPLIFIED_CHINESE);

			text = sdf.format(new Date(date));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return text;
	}
}
