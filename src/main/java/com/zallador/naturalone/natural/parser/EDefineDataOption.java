/*
 * Two plain constants naming the target data area, with no data attached.
 */
package com.zallador.naturalone.natural.parser;

/**
 * The data areas into which a symbol can be defined outside DEFINE DATA.
 */
public enum EDefineDataOption {
	LOCAL, INDEPENDENT
}
