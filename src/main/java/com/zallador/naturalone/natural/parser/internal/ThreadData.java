/*
 * Keeps per-thread parse state reachable without passing it along: NatMessages reads the parser
 * for fallback positions and the listener list for delivery from here, so a parse must set them on
 * the thread it runs on.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.NaturalParser;

import java.util.ArrayList;

/**
 * The parse running on the current thread: its parser, its message listeners and the position of
 * included source.
 */
public class ThreadData {

	/**
	 * Each thread gets its own instance, created on its first get.
	 */
	private static final ThreadLocal<ThreadData> threadData = ThreadLocal.withInitial(ThreadData::new);

	private NaturalParser naturalParser;
	private IPosition includePosition;
	/**
	 * Starts empty, so messages delivered before any listener is set reach no one.
	 */
	private ArrayList<IMessageListener> messageListeners = new ArrayList<>();
	private boolean isParseActive;

	public static ThreadData get() {
		return threadData.get();
	}

	public NaturalParser getNaturalParser() {
		return naturalParser;
	}

	public void setNaturalParser(final NaturalParser naturalParser) {
		this.naturalParser = naturalParser;
	}

	public IPosition getIncludePosition() {
		return includePosition;
	}

	public void setIncludePosition(final IPosition includePosition) {
		this.includePosition = includePosition;
	}

	public ArrayList<IMessageListener> getMessageListeners() {
		return messageListeners;
	}

	public void setMessageListeners(final ArrayList<IMessageListener> messageListeners) {
		this.messageListeners = messageListeners;
	}

	public boolean isParseActive() {
		return isParseActive;
	}

	public void setParseActive(final boolean isParseActive) {
		this.isParseActive = isParseActive;
	}
}
