/*
 * Gives one proposal's description; its label comes from toString instead.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * A proposal of what may stand at the content-assist offset; toString() is its label.
 */
public interface IContentAssist {

	String getDescription();
}
