/*
 * Checked exception raised while token definitions are built, carrying no message or data of its
 * own.
 */
package com.zallador.naturalone.natural.parser.exceptions;

/**
 * A token definition that cannot be built.
 */
public class ExcTokenDefException extends Exception {

	private static final long serialVersionUID = 4479364036113734528L;
}
