/*
 * Natural data formats, each keyed by a one-letter format character, with rules for their storage
 * size, whether they take a declared length, and their maximum length. The static table lets
 * callers look up a format by its character, ignoring case. The static helpers compute byte sizes
 * from a declared length and the digits after the decimal point.
 */
package com.zallador.naturalone.natural.parser.external;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Natural data formats with their format character and format string.
 * <p>
 * Maximum lengths:<br>
 * A and B: 1073741824<br>
 * U: 536870912<br>
 * N and P: 29<br>
 */
public enum EFormat implements Serializable {
	_NONE, ANY("y"), ALPHA("a", "A"), BINARY("b", "B"), CONTROL("c", "C"), DATE("d", "D"), FLOAT("f", "F"), GUI_HANDLE(
			"g", "HANDLE OF GUI"), HANDLE("h", "HANDLE"), INTEGER("i", "I"), LOGICAL("l", "L"), NUMERIC("n", "N"), OBJECT_HANDLE(
			"o", "HANDLE OF OBJECT"), PACKED("p", "P"), TIME("t", "T"), UNICODE("u", "U"), _MAX;
	private static Map<String, EFormat> formatTable;

	static {
		formatTable = new HashMap<String, EFormat>(11);
		for (EFormat elem : EFormat.values()) {
			formatTable.put(elem.getFormatChar(), elem);
		}
	}

	private String formatChar;
	private String formatString;

	private EFormat() {
		formatChar = " ";
		formatString = "";
	}

	private EFormat(final String format) {
		formatChar = format;
	}

	private EFormat(final String _formatChar, final String _formatString) {
		this.formatChar = _formatChar;
		this.formatString = _formatString;
	}

	public String getFormatChar() {
		return formatChar;
	}

	public String getFormatString() {
		return formatString;
	}

	/**
	 * Returns the base from which the length is calculated.
	 */
	public int getBase() {
		return 1;
	}

	public boolean isNumeric() {
		switch (this) {
		case FLOAT:
		case INTEGER:
		case PACKED:
		case NUMERIC:
			return true;
		default:
			return false;
		}
	}

	public boolean isString() {
		switch (this) {
		case ALPHA:
		case BINARY:
		case UNICODE:
			return true;
		default:
			return false;
		}
	}

	public static EFormat getFormat(final String formatChar) {
		// Keys are lower-case, so "A" and "a" both give ALPHA; an unknown character gives null,
		// and a null argument throws NullPointerException.
		return formatTable.get(formatChar.toLowerCase());
	}

	public static Map<String, EFormat> getFormatTable() {
		return formatTable;
	}

	public static int getBytes(EFormat format, int length, int lengthAfterDC) {
		assert format != null : "***Internal error: getBytes, format=null";
		switch (format) {
		case PACKED:
			// The extra 1 and rounding up cover the sign half-byte: 5 digits before and 2 after
			// the point give (5+2+1)/2.0 = 4, while 4 and 2 give 7/2.0 = 3.5, rounded up to 4.
			return (int) Math.ceil((length + lengthAfterDC + 1) / 2.0);
		case NUMERIC:
			return length + lengthAfterDC;
		case CONTROL:
			return 2;
		case ALPHA:
		case BINARY:
		case FLOAT:
		case INTEGER:
			return length;
		case UNICODE:
			return length * 2;
		case DATE:
			return 4;
		case TIME:
			return 7;
		case LOGICAL:
			return 1;
		case OBJECT_HANDLE:
		case GUI_HANDLE:
			return 8;
		// Formats not listed, such as ANY, HANDLE and _NONE, yield 0.
		default:
		}
		assert format != null : "***Internal error: getbytes, invalid format";
		return 0;
	}

	public static int getBytes(EFormat format) {
		assert format != null : "***Internal error: getBytes, format=null";
		// Handles only the fixed-size formats; a format whose size depends on a declared length,
		// such as ALPHA, throws IllegalArgumentException.
		switch (format) {
		case CONTROL:
			return 2;
		case DATE:
			return 4;
		case TIME:
			return 7;
		case LOGICAL:
			return 1;
		case OBJECT_HANDLE:
		case GUI_HANDLE:
			return 8;
		default:
		}
		throw new IllegalArgumentException();
	}

	public static boolean hasExternalLength(EFormat format) {
		assert format != null : "***Internal error: getBytes, format=null";
		// False for fixed-size formats and true for those sized by a declared length; unlisted
		// formats such as HANDLE also return false.
		switch (format) {
		case CONTROL:
		case DATE:
		case LOGICAL:
		case TIME:
		case GUI_HANDLE:
		case OBJECT_HANDLE:
			return false;
		case PACKED:
		case NUMERIC:
			return true;
		case BINARY:
		case FLOAT:
		case INTEGER:
		case ALPHA:
		case UNICODE:
			return true;
		default:
		}
		assert format != null : "***Internal error: getbytes, invalid format";
		return false;
	}

	public static boolean checkMaxLength(EFormat eformat, int length) {
		assert eformat != null : "***Internal error: getBytes, format=null";
		switch (eformat) {
		case BINARY:
			return length <= 1073741824;
		case ALPHA:
			return length <= 1073741824;
		case UNICODE:
			// 2 << 28 equals 536870912, half the alpha and binary limit, in line with the two
			// bytes per Unicode character counted by getBytes.
			return length <= ((2 << 28));
		case PACKED:
		case NUMERIC:
			return length <= 29;
		}
		// Formats without a listed limit, including FLOAT and INTEGER, accept any length.
		return true;
	}
}
