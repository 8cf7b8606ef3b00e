/*
 * Formats a date with a pattern parsed fresh on each call. A failure during formatting, such as a
 * null date, is printed and yields null instead of throwing.
 */
package com.peltavex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
	public static String format(Date date, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		String formattedDate = null;
		try {
			formattedDate = simpleDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}
}
