/*
 * Holds the symbol of a statement label or of a view reference, always with the LABEL type, level
 * 0, a null scope id and zero bytes. Each public constructor passes null for the other source.
 * getStatement therefore resolves through the view reference when one was given and otherwise
 * returns the statement passed in.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;

/**
 * The symbol of a statement label or of a view or DDM reference.
 */
public class SymbolLabelNode extends SymbolNode implements ISymbolLabelNode {

    private static final long serialVersionUID = 7153466302917838021L;

    /**
     * Transient like statement, so both are null after deserialization.
     */
    private final transient ViewOrDdmReference viewOrDdmReference;
    private final transient IStatement statement;

    /**
     * The node of a reference: its statement is the reference's.
     */
    public SymbolLabelNode(final String symbol, final Token token, final ViewOrDdmReference viewOrDdmReference) {
        this(symbol, token, viewOrDdmReference, null);
    }

    /**
     * The node of a labelled statement that references no view or DDM.
     */
    public SymbolLabelNode(final String symbol, final Token token, final IStatement statement) {
        this(symbol, token, null, statement);
    }

    private SymbolLabelNode(final String symbol, final Token token, final ViewOrDdmReference viewOrDdmReference,
        final IStatement statement) {
        // The partition spans exactly the token, since concatenating a token with itself runs from
        // its offset over its length. A null token gives a null partition.
        super(new SymbolBaseData(null, ESymbolNodeType.LABEL, 0, symbol, 0L),
            token == null ? null : Token.concat(token, token), token);
        this.viewOrDdmReference = viewOrDdmReference;
        this.statement = statement;
    }

    @Override
    public ViewOrDdmReference getViewOrDdmReference() {
        return this.viewOrDdmReference;
    }

    @Override
    public IStatement getStatement() {
        return (this.viewOrDdmReference != null) ? this.viewOrDdmReference.getStatement() : this.statement;
    }
}
