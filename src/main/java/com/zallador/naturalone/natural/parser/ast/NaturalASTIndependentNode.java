/*
 * Groups the application-independent variables found outside DEFINE DATA under one tree node that
 * reports the INDEPENDENT data area.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;

/**
 * The application-independent variables (AIVs) used outside DEFINE DATA: its symbols are its
 * children.
 */
public class NaturalASTIndependentNode extends NaturalASTNode implements INaturalDataSection {

	private static final long serialVersionUID = -8095784129860453410L;

	/**
	 * @param scopeId the scope of the symbols, which they carry themselves
	 */
	public NaturalASTIndependentNode(final String scopeId, final int nodeNumber, final Partition partition) {
		// The node has no token of its own; its place in the source comes only from the partition.
		super(partition, null);
	}

	@Override
	public EDataSectionType getDataSectionType() {
		return EDataSectionType.INDEPENDENT;
	}
}
