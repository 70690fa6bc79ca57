/*
 * Formats a millisecond time-zone offset as a sign, two-digit hours and two-digit minutes,
 * optionally prefixed with GMT and split by a colon; getCurrentTimeZone applies this to the
 * default zone's raw offset, which leaves out daylight saving.
 */
package com.dramerio.evaluation.utils;

import java.util.TimeZone;

/**
 * 时间转换
 */
public class DateUtil {
	public DateUtil() {
	}

	public static String getCurrentTimeZone() {
		return createGmtOffsetString(true, true,
				TimeZone.getDefault().getRawOffset());
	}

	/**
	 * For 19800000 ms the offset is 330 minutes, giving GMT+05:30; for -18000000 the sign is taken
	 * first and 300 minutes give GMT-05:00.
	 */
	public static String createGmtOffsetString(boolean includeGmt,
			boolean includeMinuteSeparator, int offsetMillis) {
		int offsetMinutes = offsetMillis / 60000;
		char sign = '+';
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		appendNumber(builder, 2, offsetMinutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}

	/**
	 * Left-pads with zeros up to count digits; a number with more digits is appended whole, never
	 * cut.
	 */
	private static void appendNumber(StringBuilder builder, int count, int value) {
		String string = Integer.toString(value);
		for (int i = 0; i < count - string.length(); i++) {
			builder.append('0');
		}
		builder.append(string);
	}

	public static void main(String[] args) {
		System.out.println(getCurrentTimeZone());
	}
}
