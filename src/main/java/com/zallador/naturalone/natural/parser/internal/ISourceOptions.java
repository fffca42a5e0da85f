/*
 * Wraps the source text that IObjectProvider returns for an object.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * An object's source; empty when the object does not exist.
 */
public interface ISourceOptions {

	String getSource();
}
