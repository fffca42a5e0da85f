/*
 * The content-assist element of a token definition's attributes, built from a description and a
 * display text.
 */
package com.zallador.naturalone.natural.parser.attributes;

import com.zallador.naturalone.natural.parser.attributes.ContentAssist.EContentAssistDefFlag;

/**
 * The content-assist proposal of a token definition.
 */
public class AttributeContentAssist extends ContentAssist implements IAttributeElement {

    private static final long serialVersionUID = -6500218036112811826L;

    /**
     * The shared default has a null description and a null display.
     */
    private static final AttributeContentAssist defaultObject = new AttributeContentAssist(null);

    public AttributeContentAssist(String description) {
        // The description is used as the display text too.
        super(description, description);
    }

    public AttributeContentAssist(String description, String display, String replacement,
            EContentAssistDefFlag... flags) {
        // Only the description and the display are handed to the base class.
        super(description, display);
    }

    public static AttributeContentAssist getDefault() {
        return defaultObject;
    }

    @Override
    public EAttributeElement getAttributeElement() {
        return EAttributeElement.CONTENT_ASSIST;
    }
}
