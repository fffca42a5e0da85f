/*
 * Checked exception that stops the current statement and carries the NatMessages behind it, using
 * that message's toString as the exception message, or null without one.
 */
package com.zallador.naturalone.natural.parser.exceptions;

import com.zallador.naturalone.natural.parser.internal.NatMessages;

/**
 * Ends the statement being parsed. It carries the message that caused it, which has normally been
 * delivered already.
 */
public class ExcParserException extends Exception {

	private static final long serialVersionUID = -7716367312003426165L;

	/**
	 * Transient, so a deserialized exception carries null here and addMessage then does nothing.
	 */
	private final transient NatMessages natMessage;

	public ExcParserException() {
		this(null);
	}

	public ExcParserException(final NatMessages natMessage) {
		super(natMessage == null ? null : natMessage.toString());
		this.natMessage = natMessage;
	}

	/**
	 * Delivers the carried message unless it has been delivered already.
	 */
	public void addMessage() {
		if (natMessage != null) {
			natMessage.deliver();
		}
	}
}
