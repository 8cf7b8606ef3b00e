/*
 * Fills {n} placeholders in a template with the matching arguments, and formats dates in a fixed
 * year-to-second pattern.
 */
package com.peltavex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringFormatter {
	public static String format(String src, Object... data) {
		// A null or empty template gives an empty string, and with no arguments the template is
		// returned unchanged.
		if (src == null || "".equals(src)) {
			return "";
		}
		Matcher matcher;
		int index;
        if (data.length != 0) {
            // Replaces each {n} placeholder with the n-th argument
            matcher = Pattern.compile("\\{(\\d+)\\}").matcher(src);
            while (matcher.find()) {
                index = Integer.parseInt(matcher.group(1));
                // A placeholder with no matching argument, such as {2} when there are two
                // arguments, stays as written. replace swaps every copy of a placeholder at once.
                if (index < data.length) {
                    src = src.replace(matcher.group(), data[index].toString());
                }
            }
        }
        return src;
    }
    
    public static String formatDateTime(Date date) {
    	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
