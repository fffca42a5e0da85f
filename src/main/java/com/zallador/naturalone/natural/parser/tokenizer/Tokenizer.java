/*
 * Turns source text into tokens on demand, one read per parser request. A read skips blanks and
 * comments from the current position, flattens the requested set into candidates with collect, and
 * measures each with matchLength. The first candidate that isAllowed passes goes to accept, which
 * advances the position and records lastToken. Lookahead rules call back into this tokenizer while
 * lookaheadDepth is raised, so content assist, tracing and listeners see only top-level reads;
 * isLookaheadAllowed restores position, lastToken and the consumed flag afterwards. Line and
 * column numbers come from lineStarts, built once in the constructor.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.EAttributeElement;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.IContentAssistListener;
import com.zallador.naturalone.natural.parser.internal.ITokenListener;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.Console;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Reads the tokens of a source against token sets. A read collects the tokens that the set
 * allows, resolving nested sets by id, and takes the longest match at the read position; at equal
 * length a keyword or literal wins over a lexical class, and then the earlier element. Candidates
 * bound to lookahead or analysis rules count only when their rule allows them. A read that matches
 * nothing leaves the position where it was.
 */
public class Tokenizer {

	/**
	 * A letter, # or & first, then letters, digits and the characters #@$&_- in any number.
	 */
	private static final String IDENTIFIER = "[A-Za-z#&][A-Za-z0-9#@$&_\\-]*";
	/**
	 * A negative lookahead: the match must not be followed by an identifier character, so "12" is
	 * not read from "12A".
	 */
	private static final String END = "(?![A-Za-z0-9#@$&_\\-])";
	/**
	 * Checks without consuming that an identifier follows, leaving it for the next read.
	 */
	private static final String IDENTIFIER_START = "(?=[A-Za-z#&])";
	/**
	 * A name: an identifier other than the program's END and the END-xxx statement words.
	 */
	private static final String NAME = "(?!(?i:" + Arrays.stream(EToken.values())
			.filter(token -> token.name().startsWith("SK_END")).map(EToken::getLiteral)
			.collect(Collectors.joining("|")) + ")" + END + ")" + IDENTIFIER;

	/**
	 * The lexical classes: ids whose tokens are recognized by a pattern, not by a literal.
	 */
	private static final Map<EToken, Pattern> lexicalClasses = new EnumMap<>(EToken.class);

	static {
		lexicalClasses.put(EToken.R_IDENTIFIER, Pattern.compile(NAME));
		lexicalClasses.put(EToken.R_VIEWNAME, Pattern.compile(NAME));
		lexicalClasses.put(EToken.R_DDMNAME, Pattern.compile(NAME));
		// An identifier and a dot with no identifier character after the dot, e.g. "R1." followed
		// by a blank.
		lexicalClasses.put(EToken.R_LABEL, Pattern.compile(IDENTIFIER + "\\." + END));
		// On "A.B" this matches "A." with length 2, and B is left for the next read.
		lexicalClasses.put(EToken.C_QUALIFIER_DOT, Pattern.compile(IDENTIFIER + "\\." + IDENTIFIER_START));
		lexicalClasses.put(EToken.C_C_QUALIFIER_DOT, Pattern.compile("C\\*" + IDENTIFIER + "\\." + IDENTIFIER_START));
		lexicalClasses.put(EToken.R_C_VARIABLE, Pattern.compile("C\\*" + IDENTIFIER));
		lexicalClasses.put(EToken.R_AIV_IDENTIFIER, Pattern.compile("\\+" + IDENTIFIER));
		lexicalClasses.put(EToken.R_SYSTEM_VARIABLE, Pattern.compile("\\*" + IDENTIFIER));
		lexicalClasses.put(EToken.R_UNSIGNED_INTEGER_NUMBER, Pattern.compile("[0-9]+" + END));
		lexicalClasses.put(EToken.R_SIGNED_INTEGER_NUMBER, Pattern.compile("[+-][0-9]+" + END));
		// Either dot or comma separates the fraction, and digits before it are optional: ",5"
		// matches with length 2.
		lexicalClasses.put(EToken.R_DECIMAL_NUMBER, Pattern.compile("[+-]?[0-9]*[.,][0-9]+" + END));
		// An exponent is required, e.g. "1.5E+3"; the E may be in either case.
		lexicalClasses.put(EToken.R_SCIENTIFIC_NUMBER,
				Pattern.compile("[+-]?[0-9]*[.,]?[0-9]+E[+-]?[0-9]+" + END, Pattern.CASE_INSENSITIVE));
		lexicalClasses.put(EToken.R_NX, Pattern.compile("[0-9]+X" + END, Pattern.CASE_INSENSITIVE));
		// A doubled quote stays inside the string and a newline ends it unmatched: 'IT''S' is one
		// token of length 7.
		lexicalClasses.put(EToken.R_STRING, Pattern.compile("'(?:[^'\\n]|'')*'|\"(?:[^\"\\n]|\"\")*\""));
		lexicalClasses.put(EToken.R_HEX_STRING, Pattern.compile("H'[^'\\n]*'", Pattern.CASE_INSENSITIVE));
		lexicalClasses.put(EToken.R_UNICODE_STRING, Pattern.compile("U'(?:[^'\\n]|'')*'", Pattern.CASE_INSENSITIVE));
		lexicalClasses.put(EToken.R_UNICODE_HEX_STRING, Pattern.compile("UH'[^'\\n]*'", Pattern.CASE_INSENSITIVE));
		lexicalClasses.put(EToken.R_DATE, Pattern.compile("D'[^'\\n]*'", Pattern.CASE_INSENSITIVE));
		lexicalClasses.put(EToken.R_TIME, Pattern.compile("T'[^'\\n]*'", Pattern.CASE_INSENSITIVE));
		// One letter, optional digits and an optional fraction, e.g. A10 or N7.2.
		lexicalClasses.put(EToken.R_FORMAT_LENGTH, Pattern.compile("[A-Za-z][0-9]*(?:[.,][0-9]+)?" + END));
		// Runs of quoted parts or characters other than whitespace, ')' and quotes, so the mask
		// stops at a blank or a closing parenthesis.
		lexicalClasses.put(EToken.R_EDIT_MASK, Pattern.compile("(?:'[^'\\n]*'|\"[^\"\\n]*\"|[^\\s)'\"])+"));
	}

	/**
	 * Patterns tried in this order for the token shown in an error message.
	 */
	private static final Pattern rawToken = Pattern.compile("'(?:[^'\\n]|'')*'?|\"(?:[^\"\\n]|\"\")*\"?"
			+ "|[A-Za-z]{1,2}'[^'\\n]*'?|[*+]?(?:C\\*)?" + IDENTIFIER + "\\.?|[0-9]+(?:[.,][0-9]+)?[A-Za-z]*"
			+ "|<=|>=|.");

	private final String source;
	private final RuleData ruleData;
	/**
	 * Ascending offsets at which each line begins; the first is always 0.
	 */
	private final List<Integer> lineStarts = new ArrayList<>();
	/**
	 * Offset from which the next read skips blanks; a failed read leaves it unchanged.
	 */
	private int position;
	/**
	 * null until the first accepted token; getLastTokenETokenETF and unreadLastToken need at least
	 * one successful read before them.
	 */
	private Token lastToken;
	/**
	 * Highest offset handed to the listeners so far; -1 lets a token at offset 0 be listed.
	 */
	private int listedOffset = -1;
	/**
	 * Greater than 0 while a lookahead rule reads through this tokenizer; nested lookaheads raise
	 * it further.
	 */
	private int lookaheadDepth;
	private final IContentAssistListener contentAssistListener;
	private final int contentAssistOffset;
	private boolean isContentAssistDone;
	private final List<ITokenListener> tokenListeners;

	/**
	 * One element of a set flattened for a read.
	 */
	private static class Candidate {
		EToken tokenId;
		TokenDef tokenDef;
		IParserRule rule;
		List<IParserRule> filterRules;
		IContext context;
		/**
		 * Ids of the enclosing sets from the outermost inward, without the candidate's own id.
		 */
		List<EToken> hierarchy;
		/**
		 * The set id to report for the token, chosen through RETURN_TOKEN_SET_ID in collect; null
		 * if none applies.
		 */
		EToken tokenSetId;
		/**
		 * Filled by matchLength; -1 means no match at the read position.
		 */
		int length;
	}

	public Tokenizer(final String source, final RuleData ruleData, final List<ITokenListener> tokenListeners,
			final IContentAssistListener contentAssistListener, final int contentAssistOffset) {
		// A null source becomes empty text, and every read then matches only R_EOF.
		this.source = source == null ? "" : source;
		this.ruleData = ruleData;
		this.tokenListeners = tokenListeners;
		this.contentAssistListener = contentAssistListener;
		this.contentAssistOffset = contentAssistOffset;
		// "A\nB" gives lineStarts [0, 2].
		lineStarts.add(0);
		for (int i = 0; i < this.source.length(); i++) {
			if (this.source.charAt(i) == '\n') {
				lineStarts.add(i + 1);
			}
		}
	}

	public Token getNextTokenETokenETF(final EToken tokenSetId, final ETF... flags) throws ExcTokenException {
		// getDef may return null; read then uses default attributes, and collect makes one
		// candidate for the id itself.
		return read(tokenSetId, tokenSetId.getDef(), flags);
	}

	public Token getNextTokenTokenDefETF(final TokenDef tokenDef, final ETF... flags) throws ExcTokenException {
		return read(tokenDef.getTokenId(), tokenDef, flags);
	}

	/**
	 * Reads the last token again from the given set, binding it to that set's rule: a token that
	 * ended the previous statement starts the next one.
	 */
	public Token getLastTokenETokenETF(final EToken tokenSetId, final ETF... flags) throws ExcTokenException {
		// The token read again keeps its offset, so accept does not list it to the listeners a
		// second time.
		position = lastToken.getOffset();
		return getNextTokenETokenETF(tokenSetId, flags);
	}

	/**
	 * The token read last; during a lookahead, the last one the lookahead read.
	 */
	public Token getLastToken() {
		return lastToken;
	}

	/**
	 * Steps back before the token read last: the next read starts at it again.
	 */
	public void unreadLastToken() {
		// Calling this twice has the same effect as once, because lastToken does not change.
		position = lastToken.getOffset();
	}

	private Token read(final EToken tokenSetId, final TokenDef tokenDef, final ETF... flags) throws ExcTokenException {
		final List<ETF> flagList = Arrays.asList(flags);
		// Only this local start moves past blanks; position itself changes only in accept.
		final int start = skipBlanks(position);
		final List<Candidate> candidates = new ArrayList<>();
		final Attr attributes = tokenDef != null ? tokenDef.getAttributes() : Attr.set();
		collect(tokenSetId, tokenDef, attributes, null, Collections.emptyList(), null, Collections.emptyList(), null,
				candidates);

		// Runs before matching, so the proposals include candidates that will not match at this
		// offset.
		if (lookaheadDepth == 0) {
			addContentAssist(tokenDef, candidates, start);
		}

		for (Candidate candidate : candidates) {
			candidate.length = matchLength(candidate.tokenId, candidate.tokenDef, start);
		}
		// With NO_DECIMAL_COMMA, "1,5" loses its decimal candidate, and R_UNSIGNED_INTEGER_NUMBER
		// can still read "1" because the comma is not an identifier character.
		candidates.removeIf(candidate -> candidate.length < 0 || (flagList.contains(ETF.NO_DECIMAL_COMMA)
				&& candidate.tokenId == EToken.R_DECIMAL_NUMBER
				&& source.substring(start, start + candidate.length).contains(",")));
		// List.sort is stable: longest first, then literal tokens before lexical classes, and
		// otherwise collect order. On "IF", a keyword IF and R_IDENTIFIER both measure 2, and the
		// keyword comes first.
		candidates.sort(Comparator.comparingInt((Candidate candidate) -> -candidate.length)
				.thenComparingInt(candidate -> lexicalClasses.containsKey(candidate.tokenId) ? 1 : 0));

		for (Candidate candidate : candidates) {
			// A longer candidate rejected by its rules lets the next, possibly shorter, one be
			// tried.
			if (isAllowed(candidate, start)) {
				return accept(candidate, start, flagList.contains(ETF.GET_TOKEN_HIERARCHY), tokenSetId);
			}
		}

		if (flagList.contains(ETF.NO_THROW_EXCEPTION)) {
			return null;
		}
		// Reports the raw token at the read position; position stays where it was.
		throw new ExcTokenException(tokenSetId, getRawToken(start));
	}

	/**
	 * Flattens a set into its tokens. A rule bound to a nested set is handed to all its tokens;
	 * a nested set without a rule hands on its members' rules. Every rule on the way to a token
	 * (filterRules) decides whether it may be taken. A set id with no definition matches nothing.
	 */
	private void collect(final EToken tokenId, final TokenDef tokenDef, final Attr attributes, final IParserRule rule,
			final List<IParserRule> filterRules, final IContext context, final List<EToken> hierarchy,
			final EToken tokenSetId, final List<Candidate> result) {
		if (tokenDef instanceof TokenDefSet) {
			// A copy, so sibling sets do not share one list; all candidates of this set share
			// setHierarchy.
			final List<EToken> setHierarchy = new ArrayList<>(hierarchy);
			setHierarchy.add(tokenId);
			// The TOKEN_FLAGS attribute must be an AttributeTokenFlags, or this cast throws.
			final boolean isReturnSetId = ((AttributeTokenFlags) attributes.get(EAttributeElement.TOKEN_FLAGS))
					.isSet(EAF.RETURN_TOKEN_SET_ID);
			// The outermost set carrying the flag wins, and inner sets keep it. If outer S1 lacks
			// the flag and inner S2 has it, tokens under S2 report S2.
			final EToken setId = tokenSetId != null || !isReturnSetId ? tokenSetId : tokenId;
			for (TokenDef.TokenDefElem element : tokenDef.getElements()) {
				// filterRules gather every rule on the path from the outermost set inward, and
				// isAllowed checks them in that order.
				List<IParserRule> elementFilterRules = filterRules;
				if (element.getRule() != null) {
					elementFilterRules = new ArrayList<>(filterRules);
					elementFilterRules.add(element.getRule());
				}
				// The outermost rule is kept for the token, while the innermost element context
				// wins. A set must not contain itself directly or through other sets, since this
				// recursion follows every nested set.
				collect(element.getTokenId(), element.getTokenDef(), element.getAttributes(),
						rule != null ? rule : element.getRule(), elementFilterRules,
						element.getContext() != null ? element.getContext() : context, setHierarchy, setId, result);
			}
		} else {
			// Everything that is not a set becomes a candidate, including TokenDefSingle and a
			// null definition.
			final Candidate candidate = new Candidate();
			candidate.tokenId = tokenId;
			candidate.tokenDef = tokenDef;
			candidate.rule = rule;
			candidate.filterRules = filterRules;
			candidate.context = context;
			candidate.hierarchy = hierarchy;
			candidate.tokenSetId = tokenSetId;
			result.add(candidate);
		}
	}

	/**
	 * The length of the token of the given id at the given offset, or -1.
	 */
	private int matchLength(final EToken tokenId, final TokenDef tokenDef, final int at) {
		if (at >= source.length()) {
			// At the end of the source only R_EOF matches, with length 0.
			return tokenId == EToken.R_EOF ? 0 : -1;
		}
		String literal = tokenId.getLiteral();
		// A TokenDefSingle's own literal takes precedence over the id's literal.
		if (tokenDef instanceof TokenDefSingle) {
			literal = ((TokenDefSingle) tokenDef).getTokenMatcher().getLiteral();
		}
		if (literal != null) {
			if (!source.regionMatches(true, at, literal, 0, literal.length())) {
				return -1;
			}
			final int end = at + literal.length();
			// The word check applies only when the literal ends in an identifier character: IF
			// does not match inside "IFX", but a literal ending in "(" matches whatever follows.
			if (isIdentifierChar(literal.charAt(literal.length() - 1)) && end < source.length()
					&& isIdentifierChar(source.charAt(end))) {
				return -1;
			}
			return literal.length();
		}
		final Pattern pattern = lexicalClasses.get(tokenId);
		if (pattern == null) {
			return -1;
		}
		final Matcher matcher = pattern.matcher(source).region(at, source.length());
		matcher.useTransparentBounds(true);
		// lookingAt anchors the match at the read offset without requiring it to reach the end of
		// the source.
		return matcher.lookingAt() ? matcher.end() - at : -1;
	}

	private static boolean isIdentifierChar(final char c) {
		// Character.isLetterOrDigit also accepts letters outside A-Z, unlike the patterns above.
		return Character.isLetterOrDigit(c) || "#@$&_-".indexOf(c) >= 0;
	}

	/**
	 * Asks the lookahead and analysis rules on the way to the candidate whether its token may be
	 * taken here. A lookahead reads on from the candidate's start; the position is restored
	 * afterwards. A DDM name that names a view of the program is taken as the view's name.
	 */
	private boolean isAllowed(final Candidate candidate, final int start) {
		try {
			// Rejecting a DDM name that is a view lets a later candidate of the same length, such
			// as R_VIEWNAME, be taken.
			if (candidate.tokenId == EToken.R_DDMNAME && ruleData.getUserData().getSymbolTable()
					.isView(source.substring(start, start + candidate.length))) {
				return false;
			}
			// The first rejecting rule ends the check.
			for (IParserRule rule : candidate.filterRules) {
				if (rule instanceof ParserRuleLookaheadTemplate && !isLookaheadAllowed(
						(ParserRuleLookaheadTemplate) rule, candidate, start)) {
					return false;
				}
				if (rule instanceof ParserRuleAnalysisTemplate && !((ParserRuleAnalysisTemplate) rule)
						.isAllowed(ruleData, false, candidate.context, candidate.tokenId)) {
					return false;
				}
			}
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	private boolean isLookaheadAllowed(final ParserRuleLookaheadTemplate rule, final Candidate candidate,
			final int start) throws Exception {
		// Saved because the lookahead reads through this tokenizer, and accept changes position,
		// lastToken and the consumed flag.
		final int savedPosition = position;
		final Token savedLastToken = lastToken;
		final boolean savedConsumed = ruleData.isNextTokenConsumed();
		lookaheadDepth++;
		try {
			// The lookahead starts at the candidate's start, so the rule sees the candidate token
			// itself first.
			position = start;
			return rule.isAllowed(ruleData, false)
					&& rule.lookahead(ruleData, candidate.context, candidate.tokenId, new Object[0]);
		} finally {
			lookaheadDepth--;
			position = savedPosition;
			lastToken = savedLastToken;
			ruleData.setNextTokenConsumed(savedConsumed);
		}
	}

	private Token accept(final Candidate candidate, final int start, final boolean isHierarchy, final EToken tokenSetId) {
		final Token token = createToken(candidate.tokenId, start, candidate.length);
		token.bind(candidate.rule, candidate.context, candidate.hierarchy, candidate.tokenSetId, isHierarchy);
		position = start + candidate.length;
		lastToken = token;
		// A newly read token has not yet been consumed by any statement.
		ruleData.setNextTokenConsumed(false);
		if (lookaheadDepth == 0) {
			assert Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT),
					AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT),
					EConsoleColor.DEFAULT, "  read " + token + " from " + tokenSetId);
			// A token at 40 that is listed, unread and read again at 40 is not listed twice, and
			// neither is any token at a lower offset after reading goes back.
			if (start > listedOffset) { // a token read again is listed only once
				listedOffset = start;
				for (ITokenListener tokenListener : tokenListeners) {
					tokenListener.add(token);
				}
			}
		}
		return token;
	}

	private Token createToken(final EToken tokenId, final int start, final int length) {
		int line = Collections.binarySearch(lineStarts, start);
		if (line < 0) {
			line = -line - 2;
		}
		return new Token(source.substring(start, start + length), tokenId, start, length, line + 1,
				start - lineStarts.get(line) + 1);
	}

	/**
	 * The token at the given offset as the error messages show it.
	 */
	private Token getRawToken(final int at) {
		if (at >= source.length()) {
			// At the end of the source, an R_EOF token of length 0 at the source length.
			return createToken(EToken.R_EOF, source.length(), 0);
		}
		final Matcher matcher = rawToken.matcher(source).region(at, source.length());
		matcher.lookingAt();
		// _NONE marks text no token matched; callers pass offsets after skipBlanks, so the final
		// single-character alternative leaves the match non-empty.
		return createToken(EToken._NONE, at, matcher.end() - at);
	}

	/**
	 * Skips blanks and comments: a line whose first characters are "* " or "**" (or a lone "*"),
	 * and "/*" up to the end of the line.
	 */
	private int skipBlanks(int at) {
		while (at < source.length()) {
			final char c = source.charAt(at);
			if (Character.isWhitespace(c)) {
				at++;
			} else if (source.startsWith("/*", at) || (c == '*' && isLineStart(at) && isCommentLine(at))) {
				final int lineEnd = source.indexOf('\n', at);
				// Stops at the newline, which the loop then skips as whitespace.
				at = lineEnd < 0 ? source.length() : lineEnd;
			} else {
				break;
			}
		}
		return at;
	}

	private boolean isLineStart(final int at) {
		return at == 0 || source.charAt(at - 1) == '\n';
	}

	private boolean isCommentLine(final int at) {
		if (at + 1 >= source.length()) {
			// A "*" as the very last character counts as a comment line.
			return true;
		}
		final char next = source.charAt(at + 1);
		// Any other character after the "*" makes it text, e.g. a system variable such as "*ABC"
		// at the start of a line.
		return next == ' ' || next == '*' || next == '\t' || next == '\r' || next == '\n';
	}

	/**
	 * After an error: skips tokens up to the next one that can start a statement and leaves it as
	 * the consumed next token. A token that the failed statement already took as the next one is
	 * looked at first.
	 */
	public void skipToStatementStart() {
		if (ruleData.isNextTokenConsumed()) {
			// Goes back only when the failed statement had already consumed the next token.
			unreadLastToken();
		}
		while (true) {
			try {
				if (getNextTokenETokenETF(EToken.S_STATEMENT_START, ETF.GET_TOKEN_HIERARCHY,
						ETF.NO_THROW_EXCEPTION) != null) {
					// Tells the caller that lastToken, the statement start just found, is already
					// read.
					ruleData.setNextTokenConsumed(true);
					return;
				}
			} catch (final ExcTokenException e) {
				// not thrown with NO_THROW_EXCEPTION
			}
			// The raw token ends where the tokens of the failed statement meet the next offset to
			// try.
			final Token token = getRawToken(skipBlanks(position));
			// Math.max(1, ...) ensures progress on a zero-length token. At the end of the source
			// matchLength allows only R_EOF, so the loop returns there only through an R_EOF
			// member of the statement-start set.
			position = token.getOffset() + Math.max(1, token.getLength());
		}
	}

	/**
	 * Reports the proposals of the set being read when the read reaches the content-assist
	 * offset. Only the first read that reaches it reports.
	 */
	private void addContentAssist(final TokenDef tokenSetDef, final List<Candidate> candidates, final int start) {
		if (contentAssistListener == null || isContentAssistDone || tokenSetDef == null
				|| contentAssistOffset > start + getRawToken(start).getLength()) {
			return;
		}
		isContentAssistDone = true;
		// The text typed before the cursor: start 10 and offset 12 give two characters; null when
		// the cursor is at or before start.
		final String filter = contentAssistOffset > start ? source.substring(start, contentAssistOffset) : null;
		for (Candidate candidate : candidates) {
			final Attr attributes = candidate.tokenDef != null ? candidate.tokenDef.getAttributes() : Attr.set();
			final AttributeContentAssist contentAssist = (AttributeContentAssist) attributes
					.get(EAttributeElement.CONTENT_ASSIST);
			// Compared by identity with the default, so candidates without their own
			// content-assist attribute are not reported.
			if (contentAssist != AttributeContentAssist.getDefault()) {
				assert Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_CONTENT_ASSIST_TRACE),
						AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_CONTENT_ASSIST_TRACE),
						EConsoleColor.DEFAULT, "content assist at offset " + start + ": set "
								+ tokenSetDef.getTokenId() + ", label " + contentAssist + ", filter " + filter);
				contentAssistListener.add(tokenSetDef, contentAssist, filter, null, start, candidate.tokenId);
			}
		}
	}

	public void addMessage(final EMsg msg, final boolean stop, final boolean b2) throws ExcParserException {
		// Places the message at the token read last.
		NatMessages.addMessage(msg, null, lastToken, stop);
	}

	public void addMessage(final EMsg msg, final ExcTokenException exception, final boolean stop, final boolean b2)
			throws ExcParserException {
		addMessage(msg, null, exception, stop, b2);
	}

	public void addMessage(final EMsg msg, final String text, final ExcTokenException exception, final boolean stop,
			final boolean b2) throws ExcParserException {
		// The exception, not lastToken, supplies the message's position.
		NatMessages.addMessage(msg, text, exception, stop);
	}

	public void addMessage(final EMsg msg, final Token token, final boolean stop, final boolean b2)
			throws ExcParserException {
		NatMessages.addMessage(msg, null, token, stop);
	}

	public void addMessage(final EMsg msg, final String text, final Token token, final boolean stop,
			final boolean b2) throws ExcParserException {
		NatMessages.addMessage(msg, text, token, stop);
	}
}
