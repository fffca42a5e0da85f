/*
 * Marks a token definition with the token-type attribute: getAttributeElement always answers
 * TOKEN_TYPE, and getDefault hands out one shared instance built from a null EToken.
 */
package com.zallador.naturalone.natural.parser.attributes;

import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

import java.io.Serializable;

/**
 * The kind of token a definition stands for, such as a keyword or a system variable; not kept.
 */
public class AttributeTokenType implements IAttributeElement, Serializable {

    private static final long serialVersionUID = -4180433364693306302L;

    /**
     * Created once when the class loads, so every caller of getDefault gets this same object.
     */
    private static final AttributeTokenType defaultObject = new AttributeTokenType(null);

    public AttributeTokenType(EToken tokenType) {
    }

    public static AttributeTokenType getDefault() {
        return defaultObject;
    }

    @Override
    public EAttributeElement getAttributeElement() {
        return EAttributeElement.TOKEN_TYPE;
    }
}
