/*
 * The contract for a symbol-table node: its identity (kind, name, scope, level), its place below
 * level-1 parents and global blocks, the kind of definition it is, its DDM field, its data section
 * and two sizes. Bytes covers one occurrence and native bytes cover all occurrences. Both sizes
 * have add methods, so neither is fixed when the node is created.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolBaseNode;

import java.util.List;

/**
 * A node of the symbol table: a data definition, or the root of a data section.
 */
public interface ISymbolNode extends INaturalASTSymbolBaseNode {

    ESymbolNodeType getType();

    /**
     * The name as written (a C* count keeps its prefix).
     */
    String getSymbol();

    /**
     * The scope the symbol was defined in.
     */
    String getScopeId();

    /**
     * The DEFINE DATA level: 0 for a root and for symbols taken from a DDM; a REDEFINE has the
     * level of the field it redefines.
     */
    int getLevelNumber();

    /**
     * The ancestor on level 1, or the node itself on level 1 or below.
     */
    ISymbolNode getParentOnLevel1();

    /**
     * The nearest global block above the node, or null.
     */
    ISymbolNode getGlobalBlockParent();

    /**
     * The global blocks above the node, nearest first, or null when there is none.
     */
    List<ISymbolNode> getAllGlobalBlockParents();

    boolean isView();

    /**
     * True for a FIELD, a DDMFIELD and a CONST.
     */
    boolean isField();

    boolean isRedefine();

    /**
     * A root is the top node of a data section and has level 0, as getLevelNumber states.
     */
    boolean isRoot();

    /**
     * Global blocks are the nodes that getGlobalBlockParent and getAllGlobalBlockParents look for
     * above a node.
     */
    boolean isGlobalBlock();

    /**
     * The DDM field behind the symbol, null for a user variable.
     */
    Field getFieldInDDM();

    /**
     * True when the symbol belongs to the data section of that type.
     */
    boolean isInDataSectionType(INaturalDataSection.EDataSectionType dataSectionType);

    /**
     * The size of one occurrence; for groups, views and redefinitions the sum of their fields.
     */
    long getBytes();

    void addBytes(long bytes);

    /**
     * The size with all occurrences.
     */
    long getNativeBytes();

    void addNativeBytes(long nativeBytes);
}
