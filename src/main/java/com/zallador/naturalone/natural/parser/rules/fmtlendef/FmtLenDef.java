/*
 * Implements IFmtLenDef for one format: each subclass only picks the format and either a dynamic
 * flag with open ranges or explicit length and fraction ranges, and isFmtLenValid here does all of
 * the checking, so behaviour changes belong in this class.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.util.IFmtLenDef;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Common base of the format/length definitions. A value fits when it has the same format, is
 * dynamic exactly when the definition is, has its length and fraction in the ranges, and stays
 * within the maximum length of the format (for N and P: length plus fraction at most 29).
 */
public abstract class FmtLenDef implements IFmtLenDef {

	private static final long serialVersionUID = 4288044117073670300L;

	private final EFormat format;
	private final boolean dynamic;
	private final RangeInt length;
	private final RangeInt frac;

	/**
	 * Any length and fraction, e.g. for D or A DYNAMIC.
	 */
	protected FmtLenDef(final EFormat format, final boolean dynamic) {
		// Both ranges are built undefined, so only the format, the dynamic flag and the format's
		// maximum length decide whether a value fits.
		this.format = format;
		this.dynamic = dynamic;
		this.length = new RangeInt();
		this.frac = new RangeInt();
	}

	/**
	 * A fixed-length definition. An undefined range accepts any value.
	 */
	protected FmtLenDef(final EFormat format, final RangeInt length, final RangeInt frac) {
		this.format = format;
		// Always non-dynamic, so a dynamic value never fits a definition built with this
		// constructor, even when both ranges are open.
		this.dynamic = false;
		this.length = length;
		this.frac = frac;
	}

	@Override
	public EFormat getFormat() {
		return format;
	}

	@Override
	public RangeInt getLength() {
		return length;
	}

	@Override
	public boolean isDynamic() {
		return dynamic;
	}

	@Override
	public boolean isFmtLenValid(final IFmtLen fmtLen) {
		// The tests run left to right and stop at the first false, so a value of another format
		// never reaches the ranges; the maximum is checked on length plus fraction cast to int,
		// e.g. N20.9 passes 29 to EFormat.checkMaxLength.
		return (fmtLen.getFormat() == format) && (fmtLen.isDynamic() == dynamic)
				&& length.isInRange(fmtLen.getLength()) && frac.isInRange(fmtLen.getFrac())
				&& EFormat.checkMaxLength(format, (int) (fmtLen.getLength() + fmtLen.getFrac()));
	}
}
