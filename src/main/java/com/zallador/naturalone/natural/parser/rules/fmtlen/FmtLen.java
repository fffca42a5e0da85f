/*
 * Holds a format, a length, fraction digits and a dynamic flag. Subclasses only choose the
 * constructor arguments, and the byte size and the text are derived from these four fields.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

/**
 * Common base of the format/length values. An instance never changes once built.
 */
public abstract class FmtLen implements IFmtLen {

	private static final long serialVersionUID = 1217767839699580191L;

	private final EFormat format;
	private final long length;
	private final long frac;
	private final boolean dynamic;

	protected FmtLen(final EFormat format, final long length, final long frac, final boolean dynamic) {
		this.format = format;
		this.length = length;
		this.frac = frac;
		this.dynamic = dynamic;
	}

	/**
	 * A fixed-size format, whose length is its byte size (C 2, D 4, T 7, L 1, handles 8).
	 */
	protected FmtLen(final EFormat format) {
		// Fraction 0 and not dynamic; the length is whatever EFormat.getBytes gives for the
		// format.
		this(format, EFormat.getBytes(format), 0, false);
	}

	@Override
	public EFormat getFormat() {
		return format;
	}

	@Override
	public long getLength() {
		return length;
	}

	@Override
	public long getFrac() {
		return frac;
	}

	@Override
	public long getBytes() {
		// A dynamic value has no fixed size, so 0 is returned whatever the length.
		if (dynamic) {
			return 0;
		}
		// Length and fraction are narrowed to int for EFormat.getBytes.
		return EFormat.getBytes(format, (int) length, (int) frac);
	}

	@Override
	public boolean isDynamic() {
		return dynamic;
	}

	/**
	 * E.g. "A8", "N7.2", "A DYNAMIC", "HANDLE OF OBJECT". Formats without an external length
	 * print the format only.
	 */
	@Override
	public String toString() {
		String formatString = format.getFormatString();
		// Tested first, so a dynamic value prints DYNAMIC even when its format has no external
		// length.
		if (dynamic) {
			return formatString + " DYNAMIC";
		}
		if (!EFormat.hasExternalLength(format)) {
			return formatString;
		}
		// Length 10 with fraction 0 gives the format string followed by 10; with fraction 3, ".3"
		// is appended.
		if (frac == 0) {
			return formatString + length;
		}
		return formatString + length + "." + frac;
	}
}
