/*
 * Keeps no state; its getter always returns null, so every caller takes the path with no
 * parameters set.
 */
package com.zallador.naturalone.natural.parser.userdef.sessionparameter;

/**
 * Keeps the session parameters in force while a statement is parsed.
 */
public class SessionParameterScopeHandler {

	/**
	 * The session parameters in force, or null when none are set; no statement sets them yet.
	 */
	public ISessionParameter getActiveSessionParameter() {
		return null;
	}
}
