package com.zallador.naturalone.natural.parser.internal;

/**
 * EMsgType defines messages and their severity, i.e. infos and warnings!
 */
public enum EMsgType {
	/**
	 * simple message indicating an error
	 */
	ERROR("E"),
	/**
	 * simple message indicating an warning
	 */
	WARNING("W"),
	/**
	 * simple message for information only
	 */
	INFORMATIONAL("I"),
		;

	private static int maxStringSize = 0;

	static {
		// Runs once at class load. INFORMATIONAL gives 13.
		for (EMsgType elem : EMsgType.values()) {
			maxStringSize = Math.max(maxStringSize, elem.name().length());
		}
	}
	private String prefix;

	private EMsgType(final String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	public static int maxStringSize() {
		return maxStringSize;
	}
}
