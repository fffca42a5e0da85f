/*
 * Distinguishes map, form and adapter objects where one rule reads all three.
 */
package com.zallador.naturalone.natural.parser.rules.share;

/**
 * The kind of object whose name and parameters RuleMapFormAdapterParameter reads.
 */
public enum EObjKind {
    MAP, FORM, ADAPTER
}
