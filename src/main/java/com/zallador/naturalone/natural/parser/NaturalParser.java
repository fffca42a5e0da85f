/*
 * Drives a parse. Static initialisation prepares the rule classes once. Each call of parse or
 * parseSource then goes through run, which registers this parser and the message listeners in the
 * thread's ThreadData, builds a fresh RuleData, starts the token and content assist listeners and
 * loops over the statements. parseStatement reads a statement start and lets the token's own parse
 * apply its rule; token errors are reported there, while parser errors go up to parseStatements,
 * which either recovers or stops. Configuration is instance state kept between parses, and the
 * last RuleData stays for later queries.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserIdentifierPropertiesInternal;
import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserPropertiesInternal;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.external.INaturalParsedSource;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EMsgType;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.IAivProvider;
import com.zallador.naturalone.natural.parser.internal.IContentAssistListener;
import com.zallador.naturalone.natural.parser.internal.IEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.IMessageListener;
import com.zallador.naturalone.natural.parser.internal.INaturalParserInternal;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.internal.ISourceOptions;
import com.zallador.naturalone.natural.parser.internal.ITokenListener;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.internal.ThreadData;
import com.zallador.naturalone.natural.parser.properties.internal.INaturalParserOptionsInternal;
import com.zallador.naturalone.natural.parser.rules.DAt;
import com.zallador.naturalone.natural.parser.rules.DBlock;
import com.zallador.naturalone.natural.parser.rules.DCompress;
import com.zallador.naturalone.natural.parser.rules.DCoupledClause;
import com.zallador.naturalone.natural.parser.rules.DDefineData;
import com.zallador.naturalone.natural.parser.rules.DFind;
import com.zallador.naturalone.natural.parser.rules.DHistogram;
import com.zallador.naturalone.natural.parser.rules.DProcessPage;
import com.zallador.naturalone.natural.parser.rules.DRead;
import com.zallador.naturalone.natural.parser.rules.DSequenceRangeSpecification;
import com.zallador.naturalone.natural.parser.rules.DStatementStart;
import com.zallador.naturalone.natural.parser.rules.base.DKeywords;
import com.zallador.naturalone.natural.parser.rules.base.DSystemFunctions;
import com.zallador.naturalone.natural.parser.rules.base.DSystemVariables;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.Console;
import com.zallador.naturalone.natural.parser.util.InitFrame;
import com.zallador.naturalone.natural.parser.util.internal.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The parser: it reads the statements of a source from S_STATEMENT_START and hands each start
 * token to its rule, up to the program's END. A statement that ends with an error is given up;
 * with error recovery on (-et) the parse goes on at the next statement start, otherwise it ends.
 */
public class NaturalParser implements INaturalParserInternal {

	static {
		// InitFrame measures the time spent in this block; run later prints the total as the
		// static initialisation time.
		final InitFrame initFrame = InitFrame.enter();
		try {
			DKeywords.init();
			DSystemVariables.init();
			DSystemFunctions.init();
			DOperand.init();
			DStatementStart.init();
			DBlock.init();
			DDefineData.init();
			DCompress.init();
			DAt.init();
			DHistogram.init();
			DSequenceRangeSpecification.init();
			DCoupledClause.init();
			DRead.init();
			DFind.init();
			DProcessPage.init();
		} catch (final ExcTokenDefException e) {
			// A token definition error makes the class fail to load, so no parser can be created
			// afterwards.
			throw new ExceptionInInitializerError(e);
		} finally {
			// Left in a finally block so the frame is closed even when an init method fails.
			initFrame.leave();
		}
	}

	/**
	 * Holds no objects: every object's source is empty and there is no DDM.
	 */
	private static final IObjectProvider emptyObjectProvider = new IObjectProvider() {

		@Override
		public ISourceOptions getSourceOptions(final String objectName, final ENaturalObjectType objectType) {
			// Every name and type gets a source whose text is empty.
			return () -> "";
		}

		@Override
		public DDM getDdm(final String name) {
			return null;
		}
	};

	/**
	 * Knows no application-independent variable.
	 */
	private static final IAivProvider emptyAivProvider = name -> null;

	/**
	 * Never null: setObjectProvider replaces null with the empty provider.
	 */
	private IObjectProvider objectProvider = emptyObjectProvider;
	/**
	 * One set per parser, starting from the default switches; ParserSwitches.isOneSet reaches it
	 * through ThreadData while this parser runs.
	 */
	private final ParserSwitches parserSwitches = new ParserSwitches();
	/**
	 * Starts with Debug's default listeners; resetConsoleListeners removes those as well.
	 */
	private final List<IEventConsoleListener> consoleListeners = new ArrayList<>(
			Arrays.asList(Debug.getDefaultConsoleListeners()));
	/**
	 * Kept across parses; run copies it and adds the per-call result listener only to the copy.
	 */
	private final List<IMessageListener> messageListeners = new ArrayList<>();
	private final List<ITokenListener> tokenListeners = new ArrayList<>();
	/**
	 * At most one listener: addContentAssistListener replaces it, and null turns content assist
	 * off.
	 */
	private IContentAssistListener contentAssistListener;
	private int contentAssistOffset;
	/**
	 * Replaced at the start of every run and kept afterwards, so getSymbolTable and
	 * getLastTokenPosition still answer after a parse has ended.
	 */
	private RuleData ruleData;

	/**
	 * The result of parseSource.
	 */
	private static class NaturalParsedSource implements INaturalParsedSource {

		private final String source;
		private final List<NatMessages> messages;

		NaturalParsedSource(final String source, final List<NatMessages> messages) {
			this.source = source;
			// The list is the fresh one that parseSource filled; the wrapper keeps callers from
			// changing it.
			this.messages = Collections.unmodifiableList(messages);
		}

		@Override
		public String getSource() {
			return source;
		}

		@Override
		public List<NatMessages> getMessages() {
			return messages;
		}

		@Override
		public boolean hasErrors() {
			// Only ERROR messages count, so a result holding only other message types has no
			// errors.
			return messages.stream().anyMatch(message -> message.getMsg().getMsgType() == EMsgType.ERROR);
		}
	}

	/**
	 * A null provider gives one that holds no objects.
	 */
	@Override
	public void setObjectProvider(final IObjectProvider objectProvider) {
		this.objectProvider = objectProvider != null ? objectProvider : emptyObjectProvider;
	}

	public IObjectProvider getObjectProvider() {
		return objectProvider;
	}

	public IAivProvider getAivProvider() {
		// There is no setter, so this is always the provider that knows no variable.
		return emptyAivProvider;
	}

	public ParserSwitches getParserSwitches() {
		return parserSwitches;
	}

	public void addParserSwitches(final EParserSwitches... switches) {
		parserSwitches.add(switches);
	}

	public void removeParserSwitches(final EParserSwitches... switches) {
		parserSwitches.remove(switches);
	}

	public void resetConsoleListeners() {
		consoleListeners.clear();
	}

	/**
	 * Null and listeners already added are skipped.
	 */
	public void addConsoleListeners(final IEventConsoleListener... listeners) {
		for (IEventConsoleListener listener : listeners) {
			// contains uses equals, so a listener equal to one already present is skipped.
			if (listener != null && !consoleListeners.contains(listener)) {
				consoleListeners.add(listener);
			}
		}
	}

	public IEventConsoleListener[] getConsoleListeners() {
		// A copy: changing the array does not change the registered listeners.
		return consoleListeners.toArray(new IEventConsoleListener[0]);
	}

	public void resetMessageListeners() {
		messageListeners.clear();
	}

	public void addMessageListener(final IMessageListener listener) {
		// Unlike addConsoleListeners, this makes no null or duplicate check.
		messageListeners.add(listener);
	}

	public void resetTokenListeners() {
		tokenListeners.clear();
	}

	public void addTokenListener(final ITokenListener listener) {
		tokenListeners.add(listener);
	}

	public void addContentAssistListener(final IContentAssistListener listener) {
		contentAssistListener = listener;
	}

	public void setContentAssistOffset(final int contentAssistOffset) {
		this.contentAssistOffset = contentAssistOffset;
	}

	/**
	 * The position of the last token read by the running parse, or null.
	 */
	public IPosition getLastTokenPosition() {
		// ruleData is not cleared when a parse ends, so this still answers after the parse has
		// finished.
		return ruleData != null ? ruleData.getTokenizer().getLastToken() : null;
	}

	/**
	 * The symbol table of the last parse, or null before the first.
	 */
	public SymbolTable getSymbolTable() {
		return ruleData != null ? ruleData.getUserData().getSymbolTable() : null;
	}

	/**
	 * Parses the source; the messages go to the message listeners. Null options and properties
	 * give the defaults.
	 */
	public void parse(final String source, final INaturalParserOptionsInternal options,
			final INaturalParserPropertiesInternal properties) throws Exception {
		// No result listener: messages reach only the registered message listeners.
		run(source, options, properties, null);
	}

	@Override
	public INaturalParsedSource parseSource(final String source,
			final INaturalParserIdentifierPropertiesInternal identifierProperties,
			final INaturalParserPropertiesInternal properties, final INaturalParserOptionsInternal options)
			throws Exception {
		final List<NatMessages> messages = new ArrayList<>();
		// messages::add collects every message of this run alongside the registered listeners; the
		// list is complete once run returns.
		run(source, options, properties, messages::add);
		return new NaturalParsedSource(source, messages);
	}

	private void run(final String source, final INaturalParserOptionsInternal options,
			final INaturalParserPropertiesInternal properties, final IMessageListener resultListener)
			throws Exception {
		final long startNanos = System.nanoTime();
		// A copy, so the result listener does not stay registered for later parses.
		final ArrayList<IMessageListener> listeners = new ArrayList<>(messageListeners);
		if (resultListener != null) {
			listeners.add(resultListener);
		}
		final ThreadData threadData = ThreadData.get();
		// ThreadData is per thread, so the parse runs on the calling thread;
		// ParserSwitches.isOneSet finds this parser through it.
		threadData.setNaturalParser(this);
		threadData.setMessageListeners(listeners);
		// Cleared so that no include position from an earlier parse on this thread remains.
		threadData.setIncludePosition(null);
		threadData.setParseActive(true);
		// Built before the listeners start; all per-parse state, such as the tokenizer, block
		// stack and user data, is reached through it.
		ruleData = new RuleData(this, source, options, properties, tokenListeners, contentAssistListener,
				contentAssistOffset);
		if (contentAssistListener != null) {
			// Listeners start before the first token is read and stop in the finally block, so
			// every start has a matching stop even when parsing throws.
			contentAssistListener.start(contentAssistOffset);
		}
		for (ITokenListener tokenListener : tokenListeners) {
			tokenListener.start();
		}
		try {
			parseStatements();
		} finally {
			if (contentAssistListener != null) {
				contentAssistListener.stop();
			}
			for (ITokenListener tokenListener : tokenListeners) {
				tokenListener.stop();
			}
			// The elapsed nanoseconds become whole milliseconds by integer division, e.g.
			// 2,750,000 ns gives 2 ms; the SHOW_OUTPUT_TIME_MEASUREMENT switch value is passed as
			// the first argument.
			Console.lineln(parserSwitches.isSet(EParserSwitches.SHOW_OUTPUT_TIME_MEASUREMENT),
					AbstractEventConsoleListener.CL.events(EParserSwitches.DEFAULT), EConsoleColor.DEFAULT,
					"static initialization: " + InitFrame.getTotalMillis() + " ms\nparse: "
							+ (System.nanoTime() - startNanos) / 1000000 + " ms");
			// Only the active flag is reset; the parser and listeners stay set in ThreadData.
			threadData.setParseActive(false);
		}
	}

	/**
	 * The statement loop. A statement that ends with an ExcParserException has its message
	 * delivered; the parse then goes on at the next statement start with error recovery on, and
	 * ends without it.
	 */
	private void parseStatements() throws Exception {
		final UserData userData = ruleData.getUserData();
		// Loops until the user data reports the end of the program.
		while (!userData.isEndOfProgram()) {
			try {
				// Exceptions other than ExcParserException end the parse and propagate to the
				// caller of run.
				parseStatement();
			} catch (final ExcParserException e) {
				// The message is delivered before the recovery decision, so it is reported whether
				// or not parsing goes on.
				e.addMessage();
				if (!parserSwitches.isSet(EParserSwitches.IS_ERROR_RECOVERY_ON)) {
					return;
				}
				// Skipping to the next statement start keeps the loop from reading the failed
				// statement's remaining tokens as a new statement.
				ruleData.getTokenizer().skipToStatementStart();
			}
		}
	}

	/**
	 * Reads the next statement start (or takes again the token that the last statement already
	 * read) and hands it to its rule. A token error is reported with the statement's message.
	 */
	private void parseStatement() throws Exception {
		final UserData userData = ruleData.getUserData();
		// Reset for every statement so a message set during an earlier statement does not carry
		// over; a token error is reported with whatever message is set when it happens.
		userData.setNatMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword);
		try {
			// When the previous statement has already read the next token, that token is taken
			// again instead of reading past it.
			final Token token = ruleData.isNextTokenConsumed()
					? ruleData.getTokenizer().getLastTokenETokenETF(EToken.S_STATEMENT_START, ETF.GET_TOKEN_HIERARCHY)
					: ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_STATEMENT_START, ETF.GET_TOKEN_HIERARCHY);
			userData.startStatement(token);
			// The token's own parse applies the rule for its statement.
			token.parse(ruleData, null, token);
		} catch (final ExcTokenException e) {
			// A token error ends only this statement: it is reported here, and the loop goes on
			// whether or not error recovery is set.
			ruleData.getTokenizer().addMessage(userData.getNatMessage(), e, true, false);
		} finally {
			// a statement that failed still completes its block
			ruleData.getBlockStack().closeCompletedBlocks();
		}
	}
}
