/*
 * The flag element of a token definition's attributes: a set of EAF flags given when it is built
 * and queried with isSet.
 */
package com.zallador.naturalone.natural.parser.attributes;

import com.zallador.naturalone.natural.parser.attributes.internal.EAF;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * The flags of a token definition.
 */
public class AttributeTokenFlags implements IAttributeElement, Serializable {

    private static final long serialVersionUID = 8311590734950542213L;

    /**
     * The shared default has no flags set, so isSet is always false on it.
     */
    private static final AttributeTokenFlags defaultObject = new AttributeTokenFlags();

    /**
     * An EnumSet, so a flag passed twice is stored once.
     */
    private final Set<EAF> flags = EnumSet.noneOf(EAF.class);

    public AttributeTokenFlags(EAF... flags) {
        for (EAF flag : flags) {
            this.flags.add(flag);
        }
    }

    public static AttributeTokenFlags getDefault() {
        return defaultObject;
    }

    public boolean isSet(EAF flag) {
        // Tells whether the flag was passed to the constructor.
        return flags.contains(flag);
    }

    @Override
    public EAttributeElement getAttributeElement() {
        return EAttributeElement.TOKEN_FLAGS;
    }
}
