/*
 * Enumerates the grammar symbols, statements and keywords, that the parser works with, and gives
 * each one the two symbols that can close a block it opens. Each constant stores these two
 * closers, and getSMBlockStatementId and getRMBlockStatementId read them back. Constants that open
 * no block store _NONE in both, while _NONE itself stores null. Constructor arguments may only
 * name constants declared earlier, so every closing symbol (DOEND, LOOP and the END_ family) sits
 * above the statements that use it.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * The enumeration holding and describing grammar symbols (statements and other
 * keywords).
 */
public enum EStatement
{

		/**
		 * No statement or keyword.
		 */
		_NONE (null, null),

		/**
		 * The statement that is being parsed.
		 */
		_CURRENT_STATEMENT (_NONE, _NONE),

		/**
		 * An operand of the statement that is being parsed.
		 */
		_OPERAND (_NONE, _NONE),

		/**
		 * DOEND through LOOP are closers only and open no block, so both of their closers are
		 * _NONE. They must stay above every constant that passes them to the constructor, because
		 * an enum constant cannot name a later constant in its arguments.
		 */
		DOEND (_NONE, _NONE),
		END_BEFORE (_NONE, _NONE),
		END_BREAK (_NONE, _NONE),
		END_BROWSE (_NONE, _NONE),
		END_DECIDE (_NONE, _NONE),
		END_DEFINE (_NONE, _NONE),
		END_ENDDATA (_NONE, _NONE),
		END_ENDFILE (_NONE, _NONE),
		END_ENDPAGE (_NONE, _NONE),
		END_FILE (_NONE, _NONE),
		END_FIND (_NONE, _NONE),
		END_FOR (_NONE, _NONE),
		END_FUNCTION (_NONE, _NONE),
		END_IF (_NONE, _NONE),
		END_HISTOGRAM (_NONE, _NONE),
		END_LOOP (_NONE, _NONE),
		END_NOREC (_NONE, _NONE), END_ERROR (_NONE, _NONE),
		END_PARSE (_NONE, _NONE),
		END_PROCESS (_NONE, _NONE), END_PROTOTYPE (_NONE, _NONE),
		END_CLASS (_NONE, _NONE),
		END_READ (_NONE, _NONE),
		END_READLOB (_NONE, _NONE),
		END_REPEAT (_NONE, _NONE),
		END_RESULT (_NONE, _NONE),
		END_START (_NONE, _NONE),
		END_STARTDATA (_NONE, _NONE),

		END_SUBROUTINE (_NONE, _NONE), END_WORK (_NONE, _NONE),
		END_SELECT (_NONE, _NONE),
		END_SORT (_NONE, _NONE),
		END_TOPPAGE (_NONE, _NONE),
		LOOP (_NONE, _NONE),

		ACCEPT (_NONE, _NONE), ADD (_NONE, _NONE), ASSIGN (_NONE, _NONE),

		/**
		 * AT_ conditions pair a specific END_ keyword with the shared DOEND. For example, AT_BREAK
		 * yields END_BREAK from the first getter and DOEND from the second.
		 */
		AT_BREAK (END_BREAK, DOEND),
		AT_END_OF_DATA (END_ENDDATA, DOEND),
		AT_END_OF_PAGE (END_ENDPAGE, DOEND),
		AT_START_OF_DATA (END_START, DOEND), AT_TOP_OF_PAGE (END_TOPPAGE, DOEND),

		BACKOUT_TRANSACTION (_NONE, _NONE),
		BEFORE_BREAK_PROCESSING (END_BEFORE, DOEND),

		CALL (_NONE, _NONE),
		/**
		 * Loop-style statements pair their own END_ keyword with the shared LOOP closer, as
		 * CALL_FILE pairs END_FILE with LOOP.
		 */
		CALL_FILE (END_FILE, LOOP),
		CALL_LOOP (END_LOOP, LOOP),

		CALLDBPROC_SQL (_NONE, _NONE),

		CALLNAT (_NONE, _NONE), CLOSE_CONVERSATION (_NONE, _NONE),
		CLOSE_DIALOG (_NONE, _NONE), CLOSE_PRINTER (_NONE, _NONE),
		CLOSE_WORK_FILE (_NONE, _NONE), COMMIT_SQL (_NONE, _NONE),
		COMPOSE (_NONE, _NONE), COMPRESS (_NONE, _NONE), COMPUTE (_NONE, _NONE),
		CREATE_OBJECT (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		DECIDE_FOR (END_DECIDE, DOEND), DECIDE_FOR_WHEN_CLAUSE (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		DECIDE_ON (END_DECIDE, DOEND), DECIDE_ON_VALUE_CLAUSE (_NONE, _NONE),

		/**
		 * DEFINE_ blocks hold the same symbol in both slots, so DEFINE_DATA yields END_DEFINE from
		 * either getter.
		 */
		DEFINE_CLASS (END_CLASS, END_CLASS),
		DEFINE_DATA (END_DEFINE, END_DEFINE),
		DEFINE_FUNCTION (END_FUNCTION, END_FUNCTION),
		DEFINE_PRINTER (_NONE, _NONE),
		DEFINE_PROTOTYPE (END_PROTOTYPE, END_PROTOTYPE),
		DEFINE_SUBROUTINE (END_SUBROUTINE, END_SUBROUTINE),
		DEFINE_WINDOW (_NONE, _NONE), DEFINE_WORK_FILE (_NONE, _NONE),
		DELETE_SQL (_NONE, _NONE),
		DELETE (_NONE, _NONE), DISPLAY (_NONE, _NONE),
		DIVIDE (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		DO (DOEND, DOEND),

		EJECT (_NONE, _NONE),

		ELSE (_NONE, _NONE), END (_NONE, _NONE), END_ALL (_NONE, _NONE),
		END_TRANSACTION (_NONE, _NONE), ESCAPE (_NONE, _NONE),
		EXAMINE (_NONE, _NONE), EXPAND (_NONE, _NONE),

		FETCH (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		FIND (END_FIND, LOOP), FOR (END_FOR, LOOP), FORMAT (_NONE, _NONE),

		FUNCTIONCALLSTATEMENT (_NONE, _NONE), GET (_NONE, _NONE),
		GET_SAME (_NONE, _NONE),
		GET_TRANSACTION_DATA (_NONE, _NONE),

		/**
		 * HISTOGRAM follows the loop pattern, with END_HISTOGRAM first and LOOP second.
		 */
		HISTOGRAM (END_HISTOGRAM, LOOP),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		IF (END_IF, DOEND),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		IF_SELECTION (END_IF, DOEND),

		IGNORE (_NONE, _NONE), INCLUDE (_NONE, _NONE),
		INCCONT (_NONE, _NONE), INPUT (_NONE, _NONE),
		INSERT_SQL (_NONE, _NONE),
		INTERFACE (_NONE, _NONE),

		LIMIT (_NONE, _NONE), METHOD (_NONE, _NONE),
		MOVE_ALL (_NONE, _NONE), MOVE_INDEXED (_NONE, _NONE), MOVE (_NONE, _NONE),
		MULTIPLY (_NONE, _NONE),
		NEWPAGE (_NONE, _NONE),

		OBTAIN (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		ON_ERROR (END_ERROR, DOEND),

		OPEN_CONVERSATION (_NONE, _NONE),
		OPEN_DIALOG (_NONE, _NONE),
		OPTIONS (_NONE, _NONE),

		/**
		 * PARSE_XML and PARSE_JSON both name END_PARSE, as IF and IF_SELECTION both name END_IF.
		 * One closer can therefore end several openers, and a lookup from closer back to opener
		 * has no single answer.
		 */
		PARSE_XML (END_PARSE, LOOP),
		PARSE_JSON (END_PARSE, LOOP),

		PASSW (_NONE, _NONE),

		PERFORM_BREAK_PROCESSING (_NONE, _NONE),
		PERFORM_SUBROUTINE (_NONE, _NONE), PRINT (_NONE, _NONE),
		PROCESS_COMMAND (_NONE, _NONE), PROCESS_GUI (_NONE, _NONE),
		PROCESS_PAGE (_NONE, _NONE), PROCESS (_NONE, _NONE),
		PROCESS_REPORTER (_NONE, _NONE), PROCESS_SQL (_NONE, _NONE),

		PROPERTY (_NONE, _NONE),

		/**
		 * READ_RESULT_SET_SQL and READ_WORK_FILE use END_RESULT and END_WORK rather than an END_
		 * symbol spelled after their own names.
		 */
		READ (END_READ, LOOP), READLOB (END_READLOB, LOOP),
		READ_RESULT_SET_SQL (END_RESULT, LOOP),
		READ_WORK_FILE (END_WORK, LOOP),

		REDEFINE (_NONE, _NONE), REDUCE (_NONE, _NONE), REINPUT (_NONE, _NONE),
		REJECT (_NONE, _NONE), RELEASE (_NONE, _NONE),

		/**
		 * Detecting Nested Statement Blocks.
		 */
		REPEAT (END_REPEAT, LOOP),

		REQUEST_DOCUMENT (_NONE, _NONE),
		RESET (_NONE, _NONE),
		RESIZE (_NONE, _NONE),
		RETRY (_NONE, _NONE),
		RETURN (_NONE, _NONE),
		ROLLBACK_SQL (_NONE, _NONE), RULEVAR (_NONE, _NONE), RUN (_NONE, _NONE),

		SELECT_SQL (END_SELECT, LOOP),

		SEND_EVENT (_NONE, _NONE), SEND_METHOD (_NONE, _NONE),
		SEPARATE (_NONE, _NONE),
		SET_CONTROL (_NONE, _NONE),
		SET_GLOBALS (_NONE, _NONE),
		SET_KEY (_NONE, _NONE), SET_TIME (_NONE, _NONE),
		SET_WINDOW (_NONE, _NONE),
		/**
		 * On this line only SORT opens a block; SKIP and STACK have _NONE for both closers.
		 */
		SKIP (_NONE, _NONE), SORT (END_SORT, LOOP), STACK (_NONE, _NONE),
		STOP (_NONE, _NONE), STORE (_NONE, _NONE),
		SUBSTRING (_NONE, _NONE), SUBTRACT (_NONE, _NONE),
		SUSPEND_IDENTICAL_SUPPRESS (_NONE, _NONE),

		TERMINATE (_NONE, _NONE),

		UPDATE_SQL (_NONE, _NONE), UPDATE (_NONE, _NONE),
		UPDATELOB (_NONE, _NONE),

		WITH_CTE (_NONE, _NONE), WRITE_TITLE (_NONE, _NONE),
		WRITE_TRAILER (_NONE, _NONE), WRITE_WORK_FILE (_NONE, _NONE),
		WRITE (_NONE, _NONE),

		/**
		 * _MAX is the final constant and, like the other non-openers, holds _NONE for both
		 * closers.
		 */
		_MAX (_NONE, _NONE);

	/**
	 * First closer for a block this symbol opens, or _NONE when it opens none. It is null only for
	 * _NONE itself, and no method in this enum changes it after construction.
	 */
	private EStatement	endSMBlockStatement;
	/**
	 * Second closer. It equals the first for DO and the DEFINE_ openers, and it is DOEND or LOOP
	 * for the other openers.
	 */
	private EStatement	endRMBlockStatement;

	private EStatement ( final EStatement endSMBlockStatement,
			final EStatement endRMBlockStatement )
	{
		this.endSMBlockStatement = endSMBlockStatement;
		this.endRMBlockStatement = endRMBlockStatement;
	}

	/**
	 * Returns the first closer as stored, so on _NONE it returns null rather than _NONE, and
	 * callers testing for _NONE must also allow for null.
	 */
	public EStatement getSMBlockStatementId()
	{
		return this.endSMBlockStatement;
	}

	/**
	 * Returns the second closer as stored; for IF this is DOEND, for FIND it is LOOP, and on _NONE
	 * it is null.
	 */
	public EStatement getRMBlockStatementId()
	{
		return this.endRMBlockStatement;
	}
}
