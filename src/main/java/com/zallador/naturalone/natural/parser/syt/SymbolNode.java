/*
 * Shares the behaviour of every symbol table node. Type, symbol, scope and level come from the
 * base data, which is fixed at construction, and the type predicates classify the node by that
 * type alone. The walks climb the AST parent chain. The byte and native-byte sizes both start at
 * the base data's bytes and change only through addBytes and addNativeBytes.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;
import com.zallador.naturalone.natural.parser.ast.NaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * The common part of the symbol nodes: the base data, the sizes and the tree walks. A node starts
 * with the bytes of its base data, so a field has the size of one occurrence and every other kind
 * starts at 0 and grows as the symbol table adds its fields.
 */
public abstract class SymbolNode extends NaturalASTNode implements ISymbolNode {

    private static final long serialVersionUID = 5204873398457137413L;

    private final SymbolBaseData symbolBaseData;
    /**
     * The two totals are kept separately, so a caller that adds to one must also add to the other
     * if both are to track the same fields.
     */
    private long bytes;
    private long nativeBytes;

    protected SymbolNode(final SymbolBaseData symbolBaseData, final IPartition partition, final Token token) {
        super(partition, token);
        this.symbolBaseData = symbolBaseData;
        this.bytes = symbolBaseData.getBytes();
        this.nativeBytes = this.bytes;
    }

    @Override
    public ESymbolNodeType getType() {
        return this.symbolBaseData.getType();
    }

    @Override
    public String getSymbol() {
        return this.symbolBaseData.getSymbol();
    }

    @Override
    public String getScopeId() {
        return this.symbolBaseData.getScopeId();
    }

    @Override
    public int getLevelNumber() {
        return this.symbolBaseData.getLevelNumber();
    }

    @Override
    public ISymbolNode getParentOnLevel1() {
        // Climbs while the level is above 1 and the parent is still a symbol node. If the chain
        // reaches a parent that is not a symbol node first, the last symbol node is returned even
        // when its level is above 1. A node already at level 1 or 0 returns itself.
        ISymbolNode node = this;
        while ((node.getLevelNumber() > 1) && (node.getParent() instanceof ISymbolNode)) {
            node = (ISymbolNode) node.getParent();
        }
        return node;
    }

    @Override
    public ISymbolNode getGlobalBlockParent() {
        final List<ISymbolNode> blocks = getAllGlobalBlockParents();
        // The first entry is the nearest block, because the walk starts at the direct parent.
        return blocks == null ? null : blocks.get(0);
    }

    @Override
    public List<ISymbolNode> getAllGlobalBlockParents() {
        List<ISymbolNode> blocks = null;
        // The walk stops at the first parent that is not a symbol node, so blocks above it are not
        // found. The list is created lazily, so null means no block and the result is never an
        // empty list.
        for (INode node = getParent(); node instanceof ISymbolNode; node = node.getParent()) {
            if (((ISymbolNode) node).isGlobalBlock()) {
                if (blocks == null) {
                    blocks = new ArrayList<>();
                }
                blocks.add((ISymbolNode) node);
            }
        }
        return blocks;
    }

    @Override
    public boolean isView() {
        return getType() == ESymbolNodeType.VIEW;
    }

    @Override
    public boolean isGroup() {
        return (getType() == ESymbolNodeType.GROUP) || (getType() == ESymbolNodeType.DDMGROUP);
    }

    @Override
    public boolean isField() {
        return (getType() == ESymbolNodeType.FIELD) || (getType() == ESymbolNodeType.DDMFIELD)
            || (getType() == ESymbolNodeType.CONST);
    }

    @Override
    public boolean isRedefine() {
        return getType() == ESymbolNodeType.REDEFINE;
    }

    @Override
    public boolean isRoot() {
        return getType() == ESymbolNodeType.ROOT;
    }

    @Override
    public boolean isGlobalBlock() {
        return getType() == ESymbolNodeType.BLOCK;
    }

    @Override
    public boolean isDDMField() {
        return getType() == ESymbolNodeType.DDMFIELD;
    }

    @Override
    public boolean isDDMGroup() {
        return getType() == ESymbolNodeType.DDMGROUP;
    }

    /**
     * Only fields and groups can have dimensions.
     */
    @Override
    public boolean isArray() {
        return false;
    }

    @Override
    public Field getFieldInDDM() {
        return null;
    }

    /**
     * The data section is the nearest ancestor (or the node itself) that is one.
     */
    @Override
    public boolean isInDataSectionType(final INaturalDataSection.EDataSectionType dataSectionType) {
        INode node = this;
        // Starts at the node itself, so a root node, which is a data section, answers for its own
        // type. Returns false when no ancestor is a data section.
        while ((node != null) && !(node instanceof INaturalDataSection)) {
            node = node.getParent();
        }
        return (node != null) && (((INaturalDataSection) node).getDataSectionType() == dataSectionType);
    }

    @Override
    public long getBytes() {
        return this.bytes;
    }

    @Override
    public void addBytes(final long bytes) {
        // Negative values are accepted and reduce the total.
        this.bytes += bytes;
    }

    @Override
    public long getNativeBytes() {
        return this.nativeBytes;
    }

    @Override
    public void addNativeBytes(final long nativeBytes) {
        this.nativeBytes += nativeBytes;
    }
}
