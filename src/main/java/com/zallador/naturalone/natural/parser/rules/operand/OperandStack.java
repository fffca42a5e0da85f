/*
 * Keeps parsed operands in two views at once: add files each operand under its operand number and
 * also appends it to one flat list in parse order. Callers can then ask for one number's operands
 * or for the last operand overall. Both collections grow only through add.
 */
package com.zallador.naturalone.natural.parser.rules.operand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The operands parsed so far, each kept in the list of its operand number.
 *
 * @param <T> the operand type
 */
public class OperandStack<T> implements Serializable {

	private static final long serialVersionUID = 6082497617640245398L;

	/**
	 * Keyed by operand number, with a list created on first lookup, so even reading an unused
	 * number leaves an empty entry behind.
	 */
	private final Map<Integer, OperandList<T>> operandLists = new HashMap<>();
	private final List<T> flatted = new ArrayList<>();

	/**
	 * The operands of one operand number in the order they were parsed.
	 *
	 * @param <E> the operand type
	 */
	public class OperandList<E> extends LinkedList<E> {

		private static final long serialVersionUID = -3373286467728962734L;

		/**
		 * The operand parsed last, or null when there is none.
		 */
		@Override
		public E getLast() {
			return isEmpty() ? null : super.getLast();
		}
	}

	/**
	 * The list of the operand number; an empty list when none was parsed.
	 */
	public OperandList<T> getOperandList(final int operandNumber) {
		return operandLists.computeIfAbsent(operandNumber, n -> new OperandList<>());
	}

	/**
	 * Appends to both collections; adding the same operand twice stores it twice in each.
	 */
	public void add(final int operandNumber, final T operand) {
		getOperandList(operandNumber).add(operand);
		flatted.add(operand);
	}

	/**
	 * The operand parsed last under any number, or null.
	 */
	public Object getOperand() {
		return flatted.isEmpty() ? null : flatted.get(flatted.size() - 1);
	}

	/**
	 * All operands in the order they were parsed.
	 */
	public List<T> getFlatted() {
		return flatted;
	}
}
