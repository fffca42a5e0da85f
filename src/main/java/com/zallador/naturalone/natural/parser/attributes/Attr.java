/*
 * Maps each attribute kind of a token definition to at most one element, and falls back to the
 * kind's default when no element of that kind is set.
 */
package com.zallador.naturalone.natural.parser.attributes;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The attributes of a token definition, one element of each kind.
 */
public class Attr implements Serializable {

    private static final long serialVersionUID = -2329209683007453870L;

    /**
     * An EnumMap keyed by kind, so each kind holds one element at most.
     */
    private final Map<EAttributeElement, IAttributeElement> elements = new EnumMap<>(EAttributeElement.class);

    private Attr() {
    }

    /**
     * The last element of a kind wins.
     */
    public static Attr set(IAttributeElement... attributeElements) {
        Attr attr = new Attr();
        for (IAttributeElement element : attributeElements) {
            // A later element of the same kind overwrites an earlier one: set(a, b) with both of
            // kind TOKEN_FLAGS keeps b.
            attr.elements.put(element.getAttributeElement(), element);
        }
        return attr;
    }

    /**
     * The element of the given kind, or the kind's default.
     */
    public IAttributeElement get(EAttributeElement kind) {
        IAttributeElement element = elements.get(kind);
        // Kinds that were never set answer with their default, so this returns null only if that
        // default is null.
        return element != null ? element : kind.getDefault();
    }
}
