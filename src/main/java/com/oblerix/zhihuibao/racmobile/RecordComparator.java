/*
 * Parses both records' time strings with the shared format. compareTo is called with left and
 * right swapped, which gives descending order.
 */
package com.oblerix.zhihuibao.racmobile;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders records newest first by their formatted "time".
 */
class RecordComparator implements Comparator {

	private SimpleDateFormat format;

	RecordComparator(ScanningActivity activity, SimpleDateFormat format) {
		this.format = format;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		try {
			Date left = format.parse(((JSONObject) lhs).optString("time"));
			Date right = format.parse(((JSONObject) rhs).optString("time"));
			return right.compareTo(left);
		} catch (ParseException e) {
			e.printStackTrace();
			// A missing time gives an empty string, which fails to parse. Any unparsable pair then
			// counts as equal.
			return 0;
		}
	}
}
