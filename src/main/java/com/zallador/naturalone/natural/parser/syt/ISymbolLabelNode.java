package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;

/**
 * The symbol of a statement that references a view or DDM: a statement label (R1.) or, for a DDM
 * named directly, the DDM's name. Field names qualified with it are looked up in that view or
 * DDM.
 */
public interface ISymbolLabelNode extends ISymbolNode {

    /**
     * The view or DDM that the statement references, or null.
     */
    ViewOrDdmReference getViewOrDdmReference();

    /**
     * The statement, or null while it is not registered.
     */
    IStatement getStatement();
}
