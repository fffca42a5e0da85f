/*
 * Models token definitions as a tree. Each definition has an id, attributes and an ordered element
 * list, and each element either points to another definition through its id or holds one itself. A
 * constructor may register the definition on its EToken. An element that holds no definition looks
 * up the registered one each time getTokenDef is called. addToList is the one place where mixed
 * arguments become elements, and the TD factories build the elements it stores.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.tokenizer.internal.ITokenDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A token definition: a single token or a set of elements. An element names a token or a set by
 * its id (resolved when the tokenizer matches, so a set may name sets defined later) or holds a
 * definition itself, and may bind a rule and a context.
 */
public abstract class TokenDef implements ITokenDef, Cloneable, Serializable {

	private static final long serialVersionUID = -3413014386405519744L;

	/**
	 * The same EToken object the definition may be registered on; elements built by TD.e(TokenDef)
	 * copy it, so they carry this id.
	 */
	private final EToken tokenId;
	/**
	 * Replaced whole, never merged, by each Attr that addToList receives.
	 */
	private Attr attributes = Attr.set();
	/**
	 * Not final only because clone gives the copy its own list; getElements returns this live
	 * list, so adding to it changes the definition.
	 */
	private ArrayList<TokenDefElem> elements = new ArrayList<>();

	/**
	 * Builds the definition and, if register is set, registers it under its id.
	 */
	protected TokenDef(final EToken tokenId, final boolean register) {
		this.tokenId = tokenId;
		if (register) {
			// Registration happens before any subclass constructor body runs, so the registered
			// object is the same one that TokenDefSet and TokenDefSingle fill with elements and
			// attributes afterwards.
			tokenId.setDef(this);
		}
	}

	@Override
	public EToken getTokenId() {
		return tokenId;
	}

	public Attr getAttributes() {
		return attributes;
	}

	public List<TokenDefElem> getElements() {
		return elements;
	}

	/**
	 * A copy with its own element list; it is not registered.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public TokenDef clone() {
		try {
			final TokenDef copy = (TokenDef) super.clone();
			// Only the list is new: the TokenDefElem objects, the attributes and the id are shared
			// with the original, so adding to the copy's list leaves the original's list
			// unchanged.
			copy.elements = (ArrayList<TokenDefElem>) elements.clone();
			return copy;
		} catch (final CloneNotSupportedException e) {
			// Unreachable while the class implements Cloneable; wrapping it keeps the checked
			// exception out of the clone signature.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds elements to this definition and returns it. An element is given as a TokenDefElem, an
	 * EToken, a TokenDef, an ITokenDefSet (its elements), an Attr (the definition's attributes) or
	 * an array of these; null is skipped.
	 */
	public TokenDef addToList(final Object... objects) {
		for (Object object : objects) {
			// A TokenDef is tested before ITokenDefSet, so a definition passed here becomes one
			// nested element that holds it; only ITokenDefSet objects have their members spread
			// into this list.
			if (object instanceof TokenDefElem) {
				elements.add((TokenDefElem) object);
			} else if (object instanceof EToken) {
				elements.add(TD.e((EToken) object));
			} else if (object instanceof TokenDef) {
				elements.add(TD.e((TokenDef) object));
			} else if (object instanceof ITokenDefSet) {
				// Recursion spreads the set's members as if they had been passed directly, so
				// arrays inside them are flattened too.
				addToList((Object[]) ((ITokenDefSet) object).getTokenSet());
			} else if (object instanceof Attr) {
				// The last Attr wins: addToList(a1, x, a2) leaves the attributes at a2.
				attributes = (Attr) object;
			} else if (object instanceof Object[]) {
				// Checked after the specific types, so an EToken[] or a nested Object[] is walked
				// at any depth and each item is handled by the tests above.
				addToList((Object[]) object);
			} else {
				// null reaches this branch and adds nothing; with assertions off, an object of any
				// other type is dropped here as well.
				assert object == null : "invalid token set element " + object;
			}
		}
		return this;
	}

	/**
	 * Factories of set elements.
	 */
	public static class TD {

		public static TokenDefElem e(final EToken tokenId) {
			return new TokenDefElem(tokenId, null, null, null, null);
		}

		public static TokenDefElem e(final TokenDef tokenDef) {
			// The element keeps the definition itself, so getTokenDef returns it even when the
			// definition was built without registration.
			return new TokenDefElem(tokenDef.getTokenId(), null, null, null, tokenDef);
		}

		public static TokenDefElem e(final EToken tokenId, final IParserRule rule) {
			return new TokenDefElem(tokenId, rule, null, null, null);
		}

		/**
		 * The full form: a token or set id, the rule that a token read through this element
		 * calls, the element's context, attributes that replace those of the definition, and a
		 * definition held by the element instead of the one registered under the id.
		 */
		public static TokenDefElem e(final EToken tokenId, final IParserRule rule, final IContext context,
				final Attr attributes, final TokenDef tokenDef) {
			return new TokenDefElem(tokenId, rule, context, attributes, tokenDef);
		}
	}

	/**
	 * One element of a set.
	 */
	public static class TokenDefElem implements Serializable {

		private static final long serialVersionUID = -1193302364802802838L;

		private final EToken tokenId;
		/**
		 * rule and context are transient: after deserialization they are null, so such an element
		 * binds no rule and no context.
		 */
		private final transient IParserRule rule;
		private final transient IContext context;
		private final Attr attributes;
		/**
		 * null means the definition is resolved through tokenId on each getTokenDef call.
		 */
		private final TokenDef tokenDef;

		private TokenDefElem(final EToken tokenId, final IParserRule rule, final IContext context,
				final Attr attributes, final TokenDef tokenDef) {
			this.tokenId = tokenId;
			this.rule = rule;
			this.context = context;
			this.attributes = attributes;
			this.tokenDef = tokenDef;
		}

		public EToken getTokenId() {
			return tokenId;
		}

		public IParserRule getRule() {
			return rule;
		}

		public IContext getContext() {
			return context;
		}

		/**
		 * The definition the element stands for: its own or the one registered under its id.
		 */
		public TokenDef getTokenDef() {
			// Returns null when no definition is held and none is registered under the id;
			// Tokenizer.collect then turns the element into a plain candidate.
			return tokenDef != null ? tokenDef : tokenId.getDef();
		}

		/**
		 * The element's attributes, or those of its definition.
		 */
		public Attr getAttributes() {
			// Element attributes replace the definition's whole; the two are never combined.
			if (attributes != null) {
				return attributes;
			}
			final TokenDef def = getTokenDef();
			// A fresh default when neither the element nor any definition supplies attributes.
			return def != null ? def.getAttributes() : Attr.set();
		}
	}
}
