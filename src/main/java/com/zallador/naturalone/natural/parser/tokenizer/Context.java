/*
 * Stores the context element under its own runtime class and the optional ParameterDef under
 * ParameterDef.class, so lookups by class find each of them.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.attributes.IContextElement;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The context of a set element: the definition that owns the element (an operand or expression
 * definition) and, for operands, the parameters they allow.
 */
public class Context implements IContext, Serializable {

	private static final long serialVersionUID = -5964216962522580380L;

	private final Map<Class<?>, Object> entries = new HashMap<>();

	public Context(final IContextElement contextElement) {
		// Keyed by the concrete class, so get with an interface or superclass of the element
		// returns null. A null element throws here on getClass.
		entries.put(contextElement.getClass(), contextElement);
	}

	public Context(final IContextElement contextElement, final ParameterDef parameterDef) {
		this(contextElement);
		// A null ParameterDef is left out, so isValid(ParameterDef.class) is false.
		if (parameterDef != null) {
			entries.put(ParameterDef.class, parameterDef);
		}
	}

	@Override
	public boolean isEmpty() {
		return entries.isEmpty();
	}

	@Override
	public boolean isValid(final Class<?> clazz) {
		return entries.get(clazz) != null;
	}

	@Override
	public Object get(final Class<?> clazz) {
		return entries.get(clazz);
	}
}
