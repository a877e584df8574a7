/*
 * Formats a date with a pattern, building a new formatter on each call; COMPACT_DATE gives a
 * four-digit year, then two-digit month and day.
 */
package com.oblerix.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static final String COMPACT_DATE = "yyyyMMdd";

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
