/*
 * Holds one immutable content-assist proposal, pairing a description with the label that toString
 * returns; both strings are set once in the constructor and never change afterwards.
 */
package com.zallador.naturalone.natural.parser.attributes;

import com.zallador.naturalone.natural.parser.internal.IContentAssist;

import java.io.Serializable;

/**
 * A content-assist proposal: the description and the label shown.
 */
public class ContentAssist implements IContentAssist, Serializable {

    private static final long serialVersionUID = 3521683616939914331L;

    /**
     * Kinds of proposals.
     */
    public enum EContentAssistDefFlag {
        SYSTEM_VARIABLE
    }

    private final String description;
    private final String display;

    /**
     * Either argument may be null, and it is then returned as null by its getter or by toString.
     */
    public ContentAssist(String description, String display) {
        this.description = description;
        this.display = display;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The label shown in a proposal list.
     */
    @Override
    public String toString() {
        return display;
    }
}
