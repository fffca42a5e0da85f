package com.zallador.naturalone.natural.parser.rules.parameters;

import java.io.Serializable;

/**
 * Marks a parsed parameter list, as stored with an operand.
 */
public interface IParameter extends Serializable {
}
