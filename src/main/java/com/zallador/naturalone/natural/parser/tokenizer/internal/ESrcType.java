/*
 * Lists the source kinds; Root is the only one.
 */
package com.zallador.naturalone.natural.parser.tokenizer.internal;

/**
 * Kind of a source: the parsed object itself.
 */
public enum ESrcType {
	Root
}
