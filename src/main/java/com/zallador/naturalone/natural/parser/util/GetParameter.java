/*
 * Collects the parameter fields of another object for the calling parser. parse builds a second
 * NaturalParser, gives it the same object provider and parses the other object's source with it.
 * It then walks that parser's DEFINE DATA root nodes and keeps only the PARAMETER sections that
 * have children.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection.EDataSectionType;
import com.zallador.naturalone.natural.parser.ast.NaturalASTStatementNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the parameters of another object: its source, read through the object provider of the
 * calling parser, is parsed on its own. That parse sets the thread data anew, so the caller keeps
 * and restores it.
 */
public class GetParameter {

	private final NaturalParser naturalParser;

	public GetParameter(final NaturalParser naturalParser) {
		this.naturalParser = naturalParser;
	}

	/**
	 * The fields of the object's DEFINE DATA PARAMETER in the order they are defined: groups give
	 * their fields, redefinitions are left out.
	 */
	public INaturalASTNode[] parse(final String objectName, final ENaturalObjectType objectType) throws Exception {
		// A separate parser instance; the symbol table read below is its own.
		final NaturalParser objectParser = new NaturalParser();
		objectParser.setObjectProvider(naturalParser.getObjectProvider());
		// Any failure of the provider or of the nested parse propagates, as the method declares
		// throws Exception.
		objectParser.parse(naturalParser.getObjectProvider().getSourceOptions(objectName, objectType).getSource(),
				null, null);
		final List<INaturalASTNode> parameters = new ArrayList<>();
		final List<NaturalASTStatementNode> defineDataNodes = objectParser.getSymbolTable().getDefineDataRootNodes(false);
		// A null list gives an empty array, not null.
		if (defineDataNodes != null) {
			for (NaturalASTStatementNode defineDataNode : defineDataNodes) {
				for (INode section : defineDataNode.getChildren()) {
					// Every child is cast to INaturalDataSection. PARAMETER sections without
					// children, and all other section types, are skipped.
					if (((INaturalDataSection) section).getDataSectionType() == EDataSectionType.PARAMETER
							&& section.hasChildren()) {
						// Fields are appended in section order, so the parameters keep their
						// definition order across several DEFINE DATA roots.
						parameters.addAll(SymbolTable.getFieldsOfGroup((ISymbolNode) section, false));
					}
				}
			}
		}
		return parameters.toArray(new INaturalASTNode[0]);
	}
}
