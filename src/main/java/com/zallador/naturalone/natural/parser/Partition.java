/*
 * Holds a text range of a source as a start offset and a length. The offset is fixed once built,
 * while the length can still be changed, so a range can be grown or cut later: offset 10 with
 * length 3 set to 7 then covers offsets 10 to 16.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.SourceDescription;

import java.io.Serializable;

/**
 * A text range (offset and length) of a source.
 */
public class Partition implements IPartition, Serializable {

	private static final long serialVersionUID = -1645418396425396125L;

	private final int offset;
	private int length;

	public Partition(final int offset, final int length) {
		this(offset, length, null);
	}

	public Partition(final int offset, final int length, final SourceDescription sourceDescription) {
		this.offset = offset;
		this.length = length;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getLength() {
		return length;
	}

	/**
	 * Only the length can move; the start of the range stays where it was built.
	 */
	public void setLength(final int length) {
		this.length = length;
	}
}
