package com.zallador.naturalone.natural.parser.rules.constvalue;

/**
 * Marks a Unicode string written as hex digits, e.g. UH'00410042'.
 */
public interface IConstUnicodeHexString {
}
