/*
 * Keeps every symbol ever added, keyed by name, and filters by scope only when reading. get,
 * contains and getUniqueIdentifiers compute the visible scope ids from the current stack on each
 * call, while getAllSymbols ignores scopes. The constructor pushes the base scope. pushScope and
 * popScope must be called in matching pairs, and popScope refuses, by assertion only, to remove
 * the base scope.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.util.Identifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The symbols by name, in the order they were added, several per name. Each symbol belongs to the
 * scope it was defined in; a symbol is visible while its scope is on the scope stack between the
 * top and the nearest opaque scope, both included.
 */
public class SymbolStore implements Serializable {

    private static final long serialVersionUID = -6470566318720119046L;

    /** The scope that is always at the bottom of the stack. */
    private static final String BASE_SCOPE_ID = "Main";

    /**
     * Insertion-ordered, so both the names and the symbols of one name come back in the order they
     * were added.
     */
    private final Map<Identifier, List<ISymbolNode>> symbols = new LinkedHashMap<>();

    /**
     * The top of the stack is the last element.
     */
    private final List<Scope> scopes = new ArrayList<>();

    private static final class Scope implements Serializable {

        private static final long serialVersionUID = 1655637003154700513L;

        private final String id;
        private final boolean opaque;

        Scope(final String id, final boolean opaque) {
            this.id = id;
            this.opaque = opaque;
        }
    }

    public SymbolStore() {
        pushScope(BASE_SCOPE_ID, false);
    }

    public void add(final Identifier identifier, final ISymbolNode symbolNode) {
        // The same node may be added twice under one name, because nothing checks for duplicates.
        this.symbols.computeIfAbsent(identifier, i -> new ArrayList<>()).add(symbolNode);
    }

    /**
     * The visible symbols of the name in the order they were added, or null when there is none.
     */
    public List<ISymbolNode> get(final Identifier identifier) {
        final List<ISymbolNode> all = this.symbols.get(identifier);
        if (all == null) {
            return null;
        }
        // Example: a stack of Main, A (opaque), B gives the visible ids B and A. A symbol in Main
        // is hidden, while one in B or A is returned.
        final Set<String> visibleScopeIds = getVisibleScopeIds();
        final List<ISymbolNode> visible = new ArrayList<>(all.size());
        for (ISymbolNode symbolNode : all) {
            if (visibleScopeIds.contains(symbolNode.getScopeId())) {
                visible.add(symbolNode);
            }
        }
        // Returns null rather than an empty list when the name exists but none of its symbols is
        // visible, so callers only test for null.
        return visible.isEmpty() ? null : visible;
    }

    public boolean contains(final Identifier identifier) {
        return get(identifier) != null;
    }

    /**
     * Whether a visible symbol of the name exists; every caller passes a null scope, meaning any.
     */
    public boolean contains(final Identifier identifier, final String scopeId) {
        return contains(identifier);
    }

    /**
     * Removes that very node; a name without symbols is dropped.
     */
    public void removeSymbolNode(final Identifier identifier, final ISymbolNode symbolNode) {
        final List<ISymbolNode> all = this.symbols.get(identifier);
        if (all != null) {
            // Compares by identity, so an equal but distinct node stays stored.
            all.removeIf(node -> node == symbolNode);
            if (all.isEmpty()) {
                this.symbols.remove(identifier);
            }
        }
    }

    /**
     * The names that have a visible symbol.
     */
    public Set<Identifier> getUniqueIdentifiers() {
        final Set<Identifier> identifiers = new LinkedHashSet<>();
        for (Identifier identifier : this.symbols.keySet()) {
            // Each call recomputes visibility, so the cost grows with the number of names times
            // the number of symbols per name.
            if (contains(identifier)) {
                identifiers.add(identifier);
            }
        }
        return identifiers;
    }

    /**
     * Every stored symbol, visible or not.
     */
    public List<ISymbolNode> getAllSymbols() {
        final List<ISymbolNode> all = new ArrayList<>();
        for (List<ISymbolNode> symbolNodes : this.symbols.values()) {
            all.addAll(symbolNodes);
        }
        return all;
    }

    public void pushScope(final String scopeId, final boolean opaque) {
        this.scopes.add(new Scope(scopeId, opaque));
    }

    /**
     * Pops the top scope; the base scope must stay.
     */
    public void popScope() {
        assert this.scopes.size() > 1 : "the base scope cannot be popped";
        this.scopes.remove(this.scopes.size() - 1);
    }

    public String getCurrentScopeId() {
        return this.scopes.get(this.scopes.size() - 1).id;
    }

    private Set<String> getVisibleScopeIds() {
        final Set<String> visibleScopeIds = new LinkedHashSet<>();
        // Walks from the top down and includes the opaque scope itself before stopping. A scope id
        // pushed twice appears once in the set.
        for (int i = this.scopes.size() - 1; i >= 0; i--) {
            visibleScopeIds.add(this.scopes.get(i).id);
            if (this.scopes.get(i).opaque) {
                break;
            }
        }
        return visibleScopeIds;
    }
}
