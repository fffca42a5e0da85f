/*
 * Serves as the top symbol node of a data section. Because it implements the data section
 * interface, it is where SymbolNode.isInDataSectionType stops when it climbs from a field.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * The ROOT of one data section of DEFINE DATA (LOCAL, PARAMETER or INDEPENDENT): its level-1
 * symbols are its children.
 */
public class SymbolRootNode extends SymbolNode implements INaturalDataSection {

    private static final long serialVersionUID = -3017911958957771307L;

    /**
     * Fixed at construction, and reported for every symbol below this root that has no nearer data
     * section.
     */
    private final EDataSectionType dataSectionType;

    public SymbolRootNode(final SymbolBaseData symbolBaseData, final EDataSectionType dataSectionType,
        final Partition partition, final Token token) {
        super(symbolBaseData, partition, token);
        this.dataSectionType = dataSectionType;
    }

    @Override
    public EDataSectionType getDataSectionType() {
        return this.dataSectionType;
    }
}
