/*
 * Callback that NatMessages.deliver calls once per delivered message.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * Receives each message of a parse when it is added.
 */
public interface IMessageListener {

	void add(NatMessages message);
}
