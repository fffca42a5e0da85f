/*
 * NaturalObjectProvider uses a constant's lower-case name as the file extension it looks for.
 */
package com.zallador.naturalone.natural.auxiliary.objecttypes.external;

/**
 * Types of the objects that a parse reads: the program itself and the objects that it names.
 */
public enum ENaturalObjectType {
	PROGRAM, MAP, ADAPTER, DDM
}
