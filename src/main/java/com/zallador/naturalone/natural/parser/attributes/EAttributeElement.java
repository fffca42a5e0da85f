package com.zallador.naturalone.natural.parser.attributes;

/**
 * The enum <b>EAttributeElement</b> defines the attribute elements which are
 * handled in the Parser, each with an optional default instance.
 */
public enum EAttributeElement {
    /* Elements, that are handled in the Parser */
    CONTENT_ASSIST(AttributeContentAssist.getDefault()),
    TOKEN_FLAGS(AttributeTokenFlags.getDefault()),
    TOKEN_TYPE(AttributeTokenType.getDefault()),
    DYNSRC_REPLACEMENT(AttributeReplaceDynSrc.getDefault()),
    /**
     * _NONE uses the no-argument constructor, so its default stays null and isDefault() returns
     * false for it.
     */
    _NONE;

    IAttributeElement defaultObject = null;

    private EAttributeElement() {
        /* by default the defaultObject is a null instance */
    }

    private EAttributeElement(final IAttributeElement _defaultObject) {
        this.defaultObject = _defaultObject;
    }

    /**
     * @return the default Instance
     */
    public IAttributeElement getDefault() {
        return defaultObject;
    }

    /**
     * @return check if the default instance is not null
     */
    public boolean isDefault() {
        // True only when a default instance was stored at construction; otherwise getDefault()
        // returns null.
        return defaultObject != null;
    }
}
