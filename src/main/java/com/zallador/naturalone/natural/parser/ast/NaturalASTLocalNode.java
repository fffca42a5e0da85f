/*
 * Groups the local variables defined outside DEFINE DATA under one tree node that reports the
 * LOCAL data area.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;

/**
 * The local data defined outside DEFINE DATA (in reporting mode): its symbols are its children.
 */
public class NaturalASTLocalNode extends NaturalASTNode implements INaturalDataSection {

	private static final long serialVersionUID = 3349120766408093437L;

	/**
	 * @param scopeId the scope of the symbols, which they carry themselves
	 */
	public NaturalASTLocalNode(final String scopeId, final int nodeNumber, final Partition partition) {
		// There is no token here either, so the partition alone gives the node its position.
		super(partition, null);
	}

	@Override
	public EDataSectionType getDataSectionType() {
		return EDataSectionType.LOCAL;
	}
}
