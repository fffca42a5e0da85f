package com.zallador.naturalone.natural.parser.internal;

/**
 * An output channel that console listeners switch on or off.
 */
public interface IEvent {
}
