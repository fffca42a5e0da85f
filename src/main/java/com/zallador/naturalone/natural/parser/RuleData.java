/*
 * Bundles the state that all parse rules of one source share, and is built once per parse. The
 * constructor wraps the caller's options so that each missing value falls back to a default. It
 * then creates the tokenizer over the source and the UserData, and seeds the tree parent stack
 * with the root node. Rules reach the tokenizer, user data and block stack through this object.
 * They also pass two flags between each other: isNextTokenConsumed and the follow set, which are
 * plain mutable fields that nothing here resets.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.parser.external.EParserMode;
import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserPropertiesInternal;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.IContentAssistListener;
import com.zallador.naturalone.natural.parser.internal.ITokenListener;
import com.zallador.naturalone.natural.parser.properties.internal.INaturalParserOptionsInternal;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStack;

import java.util.List;
import java.util.Stack;

/**
 * What the rules of one parse share: the parser, the tokenizer, the options and properties, the
 * per-parse user data and the stack of syntax tree parents.
 */
public class RuleData {

	private final NaturalParser naturalParser;
	private final Tokenizer tokenizer;
	private final UserData userData;
	private final INaturalParserOptionsInternal naturalParserOptions;
	private final INaturalParserPropertiesInternal naturalParserProperties;
	/**
	 * Rules push a node before building its children and pop it afterwards; the top is where new
	 * nodes attach.
	 */
	private final Stack<INaturalASTNode> currentASTParentNode = new Stack<>();
	private boolean isNextTokenConsumed;
	private EToken followSet;

	/**
	 * Null options and properties give the defaults: a program in open systems and structured
	 * mode; ECHECK, PCHECK and DBSHORT off.
	 */
	public RuleData(final NaturalParser naturalParser, final String source,
			final INaturalParserOptionsInternal options, final INaturalParserPropertiesInternal properties,
			final List<ITokenListener> tokenListeners, final IContentAssistListener contentAssistListener,
			final int contentAssistOffset) {
		this.naturalParser = naturalParser;
		// Each getter reads the caller's options on every call and falls back field by field, so
		// options that give only REPORTING_MODE still yield PROGRAM and OPENSYSTEMS_MODE.
		this.naturalParserOptions = new INaturalParserOptionsInternal() {

			@Override
			public ENaturalObjectType getNaturalObjectType() {
				final ENaturalObjectType type = options != null ? options.getNaturalObjectType() : null;
				return type != null ? type : ENaturalObjectType.PROGRAM;
			}

			@Override
			public EParserMode getParserMode() {
				final EParserMode mode = options != null ? options.getParserMode() : null;
				return mode != null ? mode : EParserMode.OPENSYSTEMS_MODE;
			}

			@Override
			public EProgrammingMode getProgrammingMode() {
				final EProgrammingMode mode = options != null ? options.getProgrammingMode() : null;
				return mode != null ? mode : EProgrammingMode.STRUCTURED_MODE;
			}
		};
		// Properties are replaced as a whole only when null; a non-null properties object is used
		// as it is, with no per-flag fallback.
		this.naturalParserProperties = properties != null ? properties : new INaturalParserPropertiesInternal() {

			@Override
			public boolean isEcheckOn() {
				return false;
			}

			@Override
			public boolean isPcheckOn() {
				return false;
			}

			@Override
			public boolean isDbshortOn() {
				return false;
			}
		};
		// The tokenizer receives this object before userData is set, so it must not reach the user
		// data while it is being constructed.
		this.tokenizer = new Tokenizer(source, this, tokenListeners, contentAssistListener, contentAssistOffset);
		this.userData = new UserData(this);
		// This must come after UserData is created, because the root node is owned by it; from
		// here on the stack is never empty at the start of parsing.
		currentASTParentNode.push(userData.getNaturalASTRootNode());
	}

	public NaturalParser getNaturalParser() {
		return naturalParser;
	}

	public Tokenizer getTokenizer() {
		return tokenizer;
	}

	public UserData getUserData() {
		return userData;
	}

	public INaturalParserOptionsInternal getNaturalParserOptions() {
		return naturalParserOptions;
	}

	public INaturalParserPropertiesInternal getNaturalParserProperties() {
		return naturalParserProperties;
	}

	/**
	 * The parents of the syntax tree nodes being built; the root is always at the bottom.
	 */
	public Stack<INaturalASTNode> getCurrentASTParentNode() {
		return currentASTParentNode;
	}

	/**
	 * True when the last token read already starts the next construct.
	 */
	public boolean isNextTokenConsumed() {
		return isNextTokenConsumed;
	}

	public void setNextTokenConsumed(final boolean isNextTokenConsumed) {
		this.isNextTokenConsumed = isNextTokenConsumed;
	}

	/**
	 * The set that may follow the construct being parsed.
	 */
	public void setFollowSet(final EToken followSet) {
		this.followSet = followSet;
	}

	public TokenDef getFollowSetDef() {
		// Null until a rule has set a follow set.
		return followSet != null ? followSet.getDef() : null;
	}

	/**
	 * The context of the set element that the last token was read through.
	 */
	public IContext getContext() {
		final Token lastToken = tokenizer.getLastToken();
		// Null before any token has been read.
		return lastToken != null ? lastToken.getContext() : null;
	}

	public BlockStack getBlockStack() {
		return userData.getBlockStack();
	}
}
