/*
 * Lets each attribute of a token definition report which EAttributeElement kind it is.
 */
package com.zallador.naturalone.natural.parser.attributes;

/**
 * One attribute of a token definition.
 */
public interface IAttributeElement {

	EAttributeElement getAttributeElement();
}
