/*
 * Catalogues the language's system variables as enum constants, each pairing a tokenizer token id
 * with a writability flag and a format/length descriptor. When the class initializes, a static
 * block walks every constant and fills two lookup tables, one keyed by the token id and one keyed
 * by the name string taken from that token's single-token matcher. Callers resolve a scanned Token
 * or a plain name through the two static lookups and then ask the constant whether it may be
 * assigned and what format it has. Both lookups return null for anything not in the tables.
 */
package com.zallador.naturalone.natural.parser.rules.base.internal;

import com.zallador.naturalone.natural.parser.rules.base.DSystemVariables.EModifiable;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenAlpha;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenAlphaDynamic;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenBinary;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenControl;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenDate;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenHandleOfObject;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenInteger;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenLogical;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenNumeric;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenPacked;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenTime;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenUnicodeDynamic;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order sets each constant's ordinal and the order in which values() feeds the static
 * initializer, so where two constants share a token id or a name string, the later one wins in the
 * lookup table.
 */
public enum ESystemVariable {

	/**
	 * Each entry passes a token id, an EModifiable flag that the constructor turns into a boolean,
	 * and a descriptor object. Here COM is writable and APPLIC_ID is not.
	 */
	APPLIC_ID(EToken.SV_APPLIC_ID, EModifiable.NO, new FmtLenAlpha(8L)),
	APPLIC_NAME(EToken.SV_APPLIC_NAME, EModifiable.NO, new FmtLenAlpha(32L)),
	BROWSER_IO(EToken.SV_BROWSER_IO, EModifiable.NO, new FmtLenAlpha(8L)),
	CODEPAGE(EToken.SV_CODEPAGE, EModifiable.NO, new FmtLenAlpha(64L)),
	COM(EToken.SV_COM, EModifiable.YES, new FmtLenAlpha(128L)),
	/**
	 * Some entries take their descriptor from a getDefault() factory instead of building one with
	 * explicit arguments.
	 */
	CONTROL(EToken.SV_CONTROL, EModifiable.NO, FmtLenControl.getDefault()),
	CONVID(EToken.SV_CONVID, EModifiable.YES, new FmtLenInteger(4L)),
	COUNTER(EToken.SV_COUNTER, EModifiable.YES, new FmtLenPacked(10, 0)),
	CPU_TIME(EToken.SV_CPU_TIME, EModifiable.NO, new FmtLenInteger(4L)),
	CPU_TIMEX(EToken.SV_CPU_TIMEX, EModifiable.NO, new FmtLenPacked(13, 0)),
	CURRENT_UNIT(EToken.SV_CURRENT_UNIT, EModifiable.NO, new FmtLenAlpha(32L)),
	CURS_COL(EToken.SV_CURS_COL, EModifiable.NO, new FmtLenPacked(3, 0)),
	CURS_FIELD(EToken.SV_CURS_FIELD, EModifiable.NO, new FmtLenInteger(4L)),
	CURS_LINE(EToken.SV_CURS_LINE, EModifiable.NO, new FmtLenPacked(3, 0)),
	CURSOR(EToken.SV_CURSOR, EModifiable.YES, new FmtLenNumeric(6, 0)),
	DATA(EToken.SV_DATA, EModifiable.NO, new FmtLenNumeric(3, 0)),
	DEVICE(EToken.SV_DEVICE, EModifiable.NO, new FmtLenAlpha(8L)),
	DIALOG_ID(EToken.SV_DIALOG_ID, EModifiable.NO, new FmtLenInteger(4L)),
	EDITOR(EToken.SV_EDITOR, EModifiable.NO, FmtLenLogical.getDefault()),
	ERROR(EToken.SV_ERROR, EModifiable.YES, new FmtLenNumeric(7, 0)),
	ERROR_LINE(EToken.SV_ERROR_LINE, EModifiable.NO, new FmtLenNumeric(4, 0)),
	ERROR_NR(EToken.SV_ERROR_NR, EModifiable.YES, new FmtLenNumeric(7, 0)),
	ERROR_TA(EToken.SV_ERROR_TA, EModifiable.YES, new FmtLenAlpha(8L)),
	ETID(EToken.SV_ETID, EModifiable.NO, new FmtLenAlpha(8L)),
	EVENT(EToken.SV_EVENT, EModifiable.NO, new FmtLenAlpha(32L)),
	GROUP(EToken.SV_GROUP, EModifiable.NO, new FmtLenAlpha(8L)),
	HARDCOPY(EToken.SV_HARDCOPY, EModifiable.YES, new FmtLenAlpha(8L)),
	HARDWARE(EToken.SV_HARDWARE, EModifiable.NO, new FmtLenAlpha(16L)),
	HOSTNAME(EToken.SV_HOSTNAME, EModifiable.NO, new FmtLenAlpha(64L)),
	INIT_ID(EToken.SV_INIT_ID, EModifiable.NO, new FmtLenAlpha(8L)),
	INIT_PROGRAM(EToken.SV_INIT_PROGRAM, EModifiable.NO, new FmtLenAlpha(8L)),
	INIT_USER(EToken.SV_INIT_USER, EModifiable.NO, new FmtLenAlpha(8L)),
	ISN(EToken.SV_ISN, EModifiable.YES, new FmtLenPacked(10, 0)),
	LANGUAGE(EToken.SV_LANGUAGE, EModifiable.YES, new FmtLenInteger(1L)),
	LBOUND(EToken.SV_LBOUND, EModifiable.NO, new FmtLenInteger(4L)),
	LENGTH(EToken.SV_LENGTH, EModifiable.NO, new FmtLenInteger(4L)),
	LEVEL(EToken.SV_LEVEL, EModifiable.NO, new FmtLenNumeric(2, 0)),
	LIBRARY_ID(EToken.SV_LIBRARY_ID, EModifiable.NO, new FmtLenAlpha(8L)),
	LOAD_LIBRARY_ID(EToken.SV_LOAD_LIBRARY_ID, EModifiable.NO, new FmtLenAlpha(8L)),
	LINE_COUNT(EToken.SV_LINE_COUNT, EModifiable.NO, new FmtLenPacked(5, 0)),
	LINESIZE(EToken.SV_LINESIZE, EModifiable.NO, new FmtLenNumeric(7, 0)),
	LINE(EToken.SV_LINE, EModifiable.NO, new FmtLenInteger(4L)),
	LINEX(EToken.SV_LINEX, EModifiable.NO, new FmtLenAlpha(100L)),
	LOCALE(EToken.SV_LOCALE, EModifiable.NO, new FmtLenAlpha(8L)),
	LOG_LS(EToken.SV_LOG_LS, EModifiable.NO, new FmtLenNumeric(3, 0)),
	LOG_PS(EToken.SV_LOG_PS, EModifiable.NO, new FmtLenNumeric(3, 0)),
	MACHINE_CLASS(EToken.SV_MACHINE_CLASS, EModifiable.NO, new FmtLenAlpha(16L)),
	NATVERS(EToken.SV_NATVERS, EModifiable.NO, new FmtLenAlpha(8L)),
	NET_USER(EToken.SV_NET_USER, EModifiable.NO, new FmtLenAlpha(253L)),
	NUMBER(EToken.SV_NUMBER, EModifiable.YES, new FmtLenPacked(10, 0)),
	OCC(EToken.SV_OCC, EModifiable.NO, new FmtLenInteger(4L)),
	OCCURRENCE(EToken.SV_OCCURRENCE, EModifiable.NO, new FmtLenInteger(4L)),
	OPSYS(EToken.SV_OPSYS, EModifiable.NO, new FmtLenAlpha(8L)),
	OS(EToken.SV_OS, EModifiable.NO, new FmtLenAlpha(32L)),
	OSVERS(EToken.SV_OSVERS, EModifiable.NO, new FmtLenAlpha(16L)),
	/**
	 * PAGE_EVENT and PARSE_NAMESPACE_URI use dynamic descriptors built with no arguments, unlike
	 * the fixed-size alpha, numeric, packed and integer entries.
	 */
	PAGE_EVENT(EToken.SV_PAGE_EVENT, EModifiable.NO, new FmtLenUnicodeDynamic()),
	PAGE_LEVEL(EToken.SV_PAGE_LEVEL, EModifiable.NO, new FmtLenInteger(4L)),
	PAGE_NUMBER(EToken.SV_PAGE_NUMBER, EModifiable.YES, new FmtLenPacked(5, 0)),
	PAGESIZE(EToken.SV_PAGESIZE, EModifiable.NO, new FmtLenNumeric(7, 0)),
	PARM_USER(EToken.SV_PARM_USER, EModifiable.NO, new FmtLenAlpha(253L)),
	PARSE_COL(EToken.SV_PARSE_COL, EModifiable.NO, new FmtLenInteger(4L)),
	PARSE_LEVEL(EToken.SV_PARSE_LEVEL, EModifiable.NO, new FmtLenInteger(4L)),
	PARSE_NAMESPACE_URI(EToken.SV_PARSE_NAMESPACE_URI, EModifiable.NO, new FmtLenAlphaDynamic()),
	PARSE_ROW(EToken.SV_PARSE_ROW, EModifiable.NO, new FmtLenInteger(4L)),
	PARSE_TYPE(EToken.SV_PARSE_TYPE, EModifiable.NO, new FmtLenAlpha(1L)),
	PARSE_INDEX(EToken.SV_PARSE_INDEX, EModifiable.NO, new FmtLenInteger(4L)),
	PATCH_LEVEL(EToken.SV_PATCH_LEVEL, EModifiable.NO, new FmtLenAlpha(8L)),
	PF_KEY(EToken.SV_PF_KEY, EModifiable.NO, new FmtLenAlpha(4L)),
	PF_NAME(EToken.SV_PF_NAME, EModifiable.NO, new FmtLenAlpha(10L)),
	PID(EToken.SV_PID, EModifiable.NO, new FmtLenAlpha(32L)),
	PROGRAM(EToken.SV_PROGRAM, EModifiable.NO, new FmtLenAlpha(8)),
	REINPUT_TYPE(EToken.SV_REINPUT_TYPE, EModifiable.NO, new FmtLenAlpha(16)),
	ROWCOUNT(EToken.SV_ROWCOUNT, EModifiable.NO, new FmtLenInteger(4)),
	SCREEN_IO(EToken.SV_SCREEN_IO, EModifiable.NO, FmtLenLogical.getDefault()),
	SERVER_TYPE(EToken.SV_SERVER_TYPE, EModifiable.NO, new FmtLenAlpha(32)),
	STARTUP(EToken.SV_STARTUP, EModifiable.YES, new FmtLenAlpha(8)),
	STEPLIB(EToken.SV_STEPLIB, EModifiable.NO, new FmtLenAlpha(8)),
	SUBROUTINE(EToken.SV_SUBROUTINE, EModifiable.NO, new FmtLenAlpha(32)),
	TCV(EToken.SV_TCV, EModifiable.NO, FmtLenControl.getDefault()),
	THIS_OBJECT(EToken.SV_THIS_OBJECT, EModifiable.NO, FmtLenHandleOfObject.getDefault()),
	TPSYS(EToken.SV_TPSYS, EModifiable.NO, new FmtLenAlpha(8L)),
	TP(EToken.SV_TP, EModifiable.NO, new FmtLenAlpha(8L)),
	TPVERS(EToken.SV_TPVERS, EModifiable.NO, new FmtLenAlpha(8L)),
	TYPE(EToken.SV_TYPE, EModifiable.NO, new FmtLenAlpha(32)),
	UBOUND(EToken.SV_UBOUND, EModifiable.NO, new FmtLenInteger(4)),
	UI(EToken.SV_UI, EModifiable.NO, new FmtLenAlpha(16)),
	USER_NAME(EToken.SV_USER_NAME, EModifiable.NO, new FmtLenAlpha(32)),
	USER(EToken.SV_USER, EModifiable.NO, new FmtLenAlpha(8)),
	UUID(EToken.SV_UUID, EModifiable.NO, new FmtLenBinary(16L)),
	WINDOW_LS(EToken.SV_WINDOW_LS, EModifiable.NO, new FmtLenNumeric(3, 0)),
	WINDOW_POS(EToken.SV_WINDOW_POS, EModifiable.NO, new FmtLenNumeric(6, 0)),
	WINDOW_PS(EToken.SV_WINDOW_PS, EModifiable.NO, new FmtLenNumeric(3, 0)),
	WINMGR(EToken.SV_WINMGR, EModifiable.NO, new FmtLenAlpha(16)),
	WINMGRVERS(EToken.SV_WINMGRVERS, EModifiable.NO, new FmtLenAlpha(16)),

	/**
	 * The date and time variables follow the rest. Apart from ordinal values and iteration order,
	 * their position changes no lookup, because both tables are keyed by token and by name.
	 */
	DATD(EToken.SV_DATD, EModifiable.NO, new FmtLenAlpha(8L)),
	DAT4D(EToken.SV_DAT4D, EModifiable.NO, new FmtLenAlpha(10L)),
	DATE(EToken.SV_DATE, EModifiable.NO, new FmtLenAlpha(8L)),
	DAT4E(EToken.SV_DAT4E, EModifiable.NO, new FmtLenAlpha(10L)),
	DATG(EToken.SV_DATG, EModifiable.NO, new FmtLenAlpha(15L)),
	DATI(EToken.SV_DATI, EModifiable.NO, new FmtLenAlpha(8L)),
	DAT4I(EToken.SV_DAT4I, EModifiable.NO, new FmtLenAlpha(10L)),
	DATJ(EToken.SV_DATJ, EModifiable.NO, new FmtLenAlpha(5L)),
	DAT4J(EToken.SV_DAT4J, EModifiable.NO, new FmtLenAlpha(7L)),
	DATN(EToken.SV_DATN, EModifiable.NO, new FmtLenNumeric(8, 0)),
	DATU(EToken.SV_DATU, EModifiable.NO, new FmtLenAlpha(8L)),
	DAT4U(EToken.SV_DAT4U, EModifiable.NO, new FmtLenAlpha(10L)),
	DATV(EToken.SV_DATV, EModifiable.NO, new FmtLenAlpha(11L)),
	DATVS(EToken.SV_DATVS, EModifiable.NO, new FmtLenAlpha(9L)),
	DATX(EToken.SV_DATX, EModifiable.NO, FmtLenDate.getDefault()),
	TIMD(EToken.SV_TIMD, EModifiable.NO, new FmtLenNumeric(7, 0)),
	TIME(EToken.SV_TIME, EModifiable.NO, new FmtLenAlpha(10L)),
	TIME_OUT(EToken.SV_TIME_OUT, EModifiable.NO, new FmtLenNumeric(5, 0)),
	TIMESTMP(EToken.SV_TIMESTMP, EModifiable.NO, new FmtLenBinary(8L)),
	TIMESTMPX(EToken.SV_TIMESTMPX, EModifiable.NO, new FmtLenBinary(16L)),
	TIMN(EToken.SV_TIMN, EModifiable.NO, new FmtLenNumeric(7, 0)),
	TIMX(EToken.SV_TIMX, EModifiable.NO, FmtLenTime.getDefault());

	/**
	 * Key for the token lookup table, and the source of the name string used by the name table.
	 */
	private final EToken tokenId;
	/**
	 * Descriptor object given at construction. getFmtLen hands the same object back on every call.
	 */
	private final IFmtLen fmtLen;
	/**
	 * Kept as a boolean, so callers never see the EModifiable value that set it.
	 */
	private final boolean isModifiable;


	/**
	 * Neither map is final. In Java an enum's static initializer runs only after all constants are
	 * constructed, so the constructor must not use these tables, and values() is already complete
	 * when the block below runs.
	 */
	private static Map<EToken, ESystemVariable> systemVariableETokenSearchTable;
	private static Map<String, ESystemVariable> systemVariableNameSearchTable;
	static
	{
		systemVariableETokenSearchTable = new HashMap<EToken, ESystemVariable>();
		systemVariableNameSearchTable = new HashMap<String, ESystemVariable>();

		for (ESystemVariable eSystemVariable : ESystemVariable.values())
		{
			// Keyed by the EToken itself. If two constants shared one token id, put would keep the
			// later constant.
			systemVariableETokenSearchTable.put(eSystemVariable.getTokenId(), eSystemVariable);

			// The assert is checked only when assertions are enabled. Without them, a token
			// definition of another type fails at the cast on the next line with a
			// ClassCastException, which aborts class initialization for the whole enum.
			assert eSystemVariable.getTokenId().getDef() instanceof TokenDefSingle : "element not of type TokenDefSingle";
			// The name key is whatever getHashtableString returns for the token's matcher.
			// getESystemVariable(String) matches by exact String equality, so callers must pass
			// the name in that same form.
			systemVariableNameSearchTable.put(((TokenDefSingle) eSystemVariable.getTokenId().getDef()).getTokenMatcher().getHashtableString(), eSystemVariable);
		}
	}

	/**
	 * Resolves a scanned token by its id. A token whose id belongs to no constant gives null, and
	 * a null token throws a NullPointerException when getId is called.
	 */
	public static ESystemVariable getESystemVariable(Token systemVariableToken)
	{
		// For example, a token whose id is EToken.SV_COM maps to COM, which then reports
		// isModifiable() as true.
		return systemVariableETokenSearchTable.get(systemVariableToken.getId());
	}

	/**
	 * Name-based lookup. A string that is not exactly one of the stored keys gives null, so
	 * callers must check the result before using it.
	 */
	public static ESystemVariable getESystemVariable(String systemVariableName)
	{
		return systemVariableNameSearchTable.get(systemVariableName);
	}

	/**
	 * Runs once per constant during class initialization, before the static block, and only stores
	 * the arguments.
	 */
	ESystemVariable(final EToken tokenId, final EModifiable modifiable, final IFmtLen fmtLen)
	{
		this.fmtLen = fmtLen;
		// Only EModifiable.YES gives true, and every other value gives false. For example, ERROR
		// is built with YES and is writable, while ERROR_LINE is built with NO and is read-only.
		this.isModifiable = (modifiable == EModifiable.YES);
		this.tokenId = tokenId;
	}

	/**
	 * Also read by the static initializer, both as the token-table key and to reach the token
	 * definition that supplies the name key.
	 */
	public EToken getTokenId()
	{
		return tokenId;
	}

	/**
	 * Returns the descriptor stored at construction, so every caller that asks the same constant
	 * gets that one object.
	 */
	public IFmtLen getFmtLen()
	{
		return fmtLen;
	}

	/**
	 * Reports the flag fixed by the constructor. Constants such as COUNTER, ISN and PAGE_NUMBER
	 * report true, and the date and time group built with NO all report false.
	 */
	public boolean isModifiable()
	{
		return isModifiable;
	}

}
