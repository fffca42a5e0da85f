/*
 * Events that turn on the error, token and content-assist lists of the debug listeners.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * Output channels of the debug listeners.
 */
public enum EListenerSwitches implements IEvent {
	SHOW_ERROR_LIST, SHOW_TOKEN_LIST, SHOW_CONTENT_ASSIST_LIST
}
