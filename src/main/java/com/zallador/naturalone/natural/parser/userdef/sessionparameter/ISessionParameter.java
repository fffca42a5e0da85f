package com.zallador.naturalone.natural.parser.userdef.sessionparameter;

/**
 * A set of session parameters (AD=, AL=, ...) in force for output.
 */
public interface ISessionParameter {
}
