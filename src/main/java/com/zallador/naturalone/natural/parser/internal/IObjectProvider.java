package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;

/**
 * Hands out the sources of other objects (adapters, maps, DDMs).
 */
public interface IObjectProvider {

	/**
	 * Never null; the source is empty when the object does not exist.
	 */
	ISourceOptions getSourceOptions(String objectName, ENaturalObjectType objectType);

	/**
	 * The DDM of the name, or null when there is none.
	 */
	DDM getDdm(String name);
}
