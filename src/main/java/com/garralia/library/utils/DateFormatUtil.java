package com.garralia.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch timestamps, treating 10-digit values as seconds and others as milliseconds; any
 * failure returns an empty string.
 */
public class DateFormatUtil {

	public static String formatDate(long date, String pattern) {

		String text = "";

		try {
			String values = String.valueOf(date);

			// Seconds (10 digits) are padded to milliseconds, so 1500000000 becomes 1500000000000; longer
			// values are cut to 13 digits. Milliseconds before 2001-09-09 have 12 digits and stay as they are.
			int len = 13 - values.length();

			if (len == 3) {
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
