/*
 * An immutable bundle of the five values every symbol node starts from: scope, kind, level, name
 * and one-occurrence byte size. All fields are final and set once in the constructor, so no size
 * added later can be stored here.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.ESymbolNodeType;

import java.io.Serializable;

/**
 * What every symbol has: its scope, kind, level, name and size.
 */
public class SymbolBaseData implements Serializable {

    private static final long serialVersionUID = -2385316460404000342L;

    private final String scopeId;
    private final ESymbolNodeType type;
    private final int levelNumber;
    private final String symbol;
    /**
     * The size of one occurrence; the total for all occurrences is not held here.
     */
    private final long bytes;

    /**
     * Empty base data: no scope, kind or name.
     */
    public SymbolBaseData() {
        // All references are null and both numbers are zero; level 0 is also the level of a root.
        this(null, null, 0, null, 0L);
    }

    public SymbolBaseData(final String scopeId, final ESymbolNodeType type, final int levelNumber, final String symbol,
        final long bytes) {
        this.scopeId = scopeId;
        this.type = type;
        this.levelNumber = levelNumber;
        this.symbol = symbol;
        this.bytes = bytes;
    }

    public String getScopeId() {
        return this.scopeId;
    }

    public ESymbolNodeType getType() {
        return this.type;
    }

    public int getLevelNumber() {
        return this.levelNumber;
    }

    public String getSymbol() {
        return this.symbol;
    }

    /**
     * The size of one occurrence of a field; 0 for groups, views and redefinitions.
     */
    public long getBytes() {
        return this.bytes;
    }
}
