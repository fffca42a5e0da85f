package com.zallador.naturalone.natural.parser.util;

/**
 * Data that a rule hands to the rules it calls.
 */
public interface ISemanticData {
}
