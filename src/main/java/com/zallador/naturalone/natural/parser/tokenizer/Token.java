/*
 * Carries one token from the tokenizer to the parser. Image, id and position are fixed at
 * construction. The tokenizer then binds the rule, context and set chain through the
 * package-private bind, after which the parser calls parse to dispatch to the bound rule. Rule and
 * context are transient, so a deserialized token keeps its text and set data but cannot dispatch.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.internal.Position;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

import java.util.Collections;
import java.util.List;

/**
 * A token read by the tokenizer: its image, id and position, the rule it is bound to in the set it
 * was read from, that element's context and the chain of sets it was matched through.
 */
public class Token extends Position {

	private static final long serialVersionUID = 6462326003470011722L;

	/**
	 * A shared empty token with id _NONE at offset 0. It is a single instance, so binding it would
	 * affect every user.
	 */
	private static final Token defaultToken = new Token("", EToken._NONE, 0, 0, 0, 0);

	private final String image;
	private final EToken id;
	private transient IParserRule call;
	private transient IContext context;
	/**
	 * Starts as an empty list, so isFromTokenSetHierarchy answers false before bind is called.
	 */
	private List<EToken> tokenSetHierarchy = Collections.emptyList();
	private boolean isTokenSetHierarchy;
	private EToken tokenSetId;

	public Token(final String image, final EToken id, final int offset, final int length, final int line,
			final int column) {
		super(offset, length, line, column);
		this.image = image;
		this.id = id;
	}

	public static Token getDefault() {
		return defaultToken;
	}

	/**
	 * The partition from the start of the first token to the end of the second.
	 */
	public static IPartition concat(final Token first, final Token second) {
		// Example: a first token at offset 10 and a second at offset 20 with length 5 give a
		// partition with offset 10 and length 15.
		return new Partition(first.getOffset(), second.getOffset() + second.getLength() - first.getOffset());
	}

	/**
	 * Hands the token to the rule it was bound to when it was read.
	 */
	public Object parse(final RuleData ruleData, final ISemanticData semanticData, final Object... parameters)
			throws Exception {
		assert call != null : "token " + id + " \"" + image + "\" is bound to no rule";
		// With assertions disabled, an unbound token makes parse return null instead of failing.
		if (call == null) {
			return null;
		}
		return call.parse(ruleData, semanticData, parameters);
	}

	public String getImage() {
		return image;
	}

	public EToken getId() {
		return id;
	}

	public IParserRule getCall() {
		return call;
	}

	public IContext getContext() {
		return context;
	}

	void bind(final IParserRule call, final IContext context, final List<EToken> hierarchy,
			final EToken tokenSetId, final boolean isTokenSetHierarchy) {
		this.call = call;
		this.context = context;
		// The list is stored as given, not copied.
		this.tokenSetHierarchy = hierarchy;
		this.tokenSetId = tokenSetId;
		this.isTokenSetHierarchy = isTokenSetHierarchy;
	}

	/**
	 * The outermost set of the chain that carries RETURN_TOKEN_SET_ID, or null.
	 */
	public EToken getTokenSetId() {
		return tokenSetId;
	}

	/**
	 * True when the token was read with GET_TOKEN_HIERARCHY.
	 */
	public boolean isTokenSetHierarchy() {
		return isTokenSetHierarchy;
	}

	public boolean isFromTokenSetHierarchy(final EToken tokenSetId) {
		// Membership is tested with equals on the stored list.
		return tokenSetHierarchy.contains(tokenSetId);
	}

	/**
	 * Nothing reads the source description back, so it is not kept.
	 */
	public void setSourceDescription(final SourceDescription sourceDescription) {
	}

	/**
	 * Nothing reads back the DDM field that the token was resolved to, so it is not kept.
	 */
	public void setSymbolDDMFieldNode(final ISymbolNode symbolDDMFieldNode) {
	}

	@Override
	public String toString() {
		return id + " \"" + image + "\"";
	}
}
