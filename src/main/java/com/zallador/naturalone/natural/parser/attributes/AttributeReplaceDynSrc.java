/*
 * The dynamic source replacement element of a token definition's attributes; it has no state.
 */
package com.zallador.naturalone.natural.parser.attributes;

import java.io.Serializable;

/**
 * Dynamic source replacement of a token definition; no definition sets one.
 */
public class AttributeReplaceDynSrc implements IAttributeElement, Serializable {

    private static final long serialVersionUID = 2200536906425364587L;

    /**
     * One shared instance serves as the default, because instances carry no data.
     */
    private static final AttributeReplaceDynSrc defaultObject = new AttributeReplaceDynSrc();

    public static AttributeReplaceDynSrc getDefault() {
        return defaultObject;
    }

    @Override
    public EAttributeElement getAttributeElement() {
        return EAttributeElement.DYNSRC_REPLACEMENT;
    }
}
