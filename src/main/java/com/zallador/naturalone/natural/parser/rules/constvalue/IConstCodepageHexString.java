package com.zallador.naturalone.natural.parser.rules.constvalue;

/**
 * Marks a code page string written as hex digits, e.g. H'4142'.
 */
public interface IConstCodepageHexString {
}
