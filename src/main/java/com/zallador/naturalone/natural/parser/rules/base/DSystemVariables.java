/*
 * Registers the parser's system-variable tokens: a single static init call defines one
 * literal-string token per star-prefixed name, from *APPLIC-ID through *TIMX, 116 in all. Each
 * definition pairs a token constant with a matcher for the exact literal and an attribute set. The
 * attribute set is built from one shared flags object, one shared token-type object and a
 * content-assist entry for that name. The work runs inside an InitFrame entered with the class's
 * module name and left in a finally block, so the frame is closed whether every definition
 * succeeds or one throws ExcTokenDefException. The class holds no instance state, and each nested
 * enum declares exactly two constants.
 */
package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenType;
import com.zallador.naturalone.natural.parser.attributes.ContentAssist.EContentAssistDefFlag;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.TokenMatcherStringLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.InitFrame;

import java.io.Serializable;

/**
 * Holder for the static init routine and three small enums. It declares no instance fields, so a
 * serialized instance carries only its class identity and the fixed serialVersionUID.
 */
public class DSystemVariables implements Serializable {
	/**
	 * Label handed to InitFrame.enter, which ties the frame opened by init to this class; changing
	 * it changes only that label, not any token.
	 */
	private static final String module = "DSystemVariables";
	/**
	 * Fixed so that Java serialization does not compute a UID from the class shape; recompiling or
	 * adding methods keeps old serialized instances readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -8867900307599924876L;

	public enum EModifiable {
		YES, NO
	}

	public enum ELabelAllowed implements Serializable {
		YES, NO
	}

	public enum ESystemField implements Serializable {
		SYSTEM_FUNCTION, SYSTEM_VARIABLE
	}

	/**
	 * Defines every system-variable token in one pass, in the order written below. If any
	 * TokenDefSingle constructor throws ExcTokenDefException, the remaining definitions after it
	 * are skipped and the exception leaves this method once the finally block has run. Calling it
	 * more than once repeats all 116 constructions with fresh matchers and content-assist objects;
	 * what a repeat does depends on TokenDefSingle, so callers should treat this as a
	 * once-per-setup step.
	 */
	public static void init() throws ExcTokenDefException {
		// Entered before the try so that leave in the finally block runs only for a frame that was
		// actually entered; if enter itself fails, nothing here tries to leave it.
		InitFrame initFrame = InitFrame.enter(module);
		// Everything that can throw during token definition sits inside this try, which guarantees
		// the enter/leave pairing on both normal return and exception.
		try {
			// This single flags instance is handed to every Attr.set call below, so each
			// system-variable token carries the same two flags, SYSTEM_VARIABLE and
			// ALPHANUM_AT_END. A name that needs different flags must get its own
			// AttributeTokenFlags object rather than a change to this one, which would affect all
			// 116 definitions at once.
			AttributeTokenFlags attrTokenFlags = new AttributeTokenFlags(
					EAF.SYSTEM_VARIABLE, EAF.ALPHANUM_AT_END);
			// Shared token type for the whole group: each definition keeps its own specific EToken
			// constant (SV_APPLIC_ID, SV_DATE and so on) as the first constructor argument, while
			// this object gives all of them the common type R_SYSTEM_VARIABLE. A parser rule that
			// accepts any system variable can therefore test the shared type, and one that needs a
			// particular variable tests the specific constant.
			AttributeTokenType attrTokenType = new AttributeTokenType(EToken.R_SYSTEM_VARIABLE);
			Attr.set(
					new AttributeTokenFlags(EAF.SYSTEM_VARIABLE, EAF.ALPHANUM_AT_END),
					new AttributeTokenType(EToken.R_SYSTEM_VARIABLE));
			
			// Pattern used by every definition in this method: the specific EToken constant, a
			// matcher built from the literal text, and an attribute set combining the shared
			// flags, the shared type and an AttributeContentAssist marked SYSTEM_VARIABLE. Here
			// the literal *APPLIC-ID appears four times, once for the matcher and three times for
			// content assist, so renaming a variable means editing all four strings together. The
			// new TokenDefSingle is not stored in any variable, so whatever the definition
			// contributes has to happen inside its constructor.
			new TokenDefSingle(EToken.SV_APPLIC_ID, new TokenMatcherStringLiteral("*APPLIC-ID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*APPLIC-ID", "*APPLIC-ID",
			 "*APPLIC-ID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_APPLIC_NAME, new TokenMatcherStringLiteral("*APPLIC-NAME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*APPLIC-NAME", "*APPLIC-NAME", "*APPLIC-NAME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_BROWSER_IO, new TokenMatcherStringLiteral("*BROWSER-IO"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*BROWSER-IO", "*BROWSER-IO", "*BROWSER-IO",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CODEPAGE, new TokenMatcherStringLiteral("*CODEPAGE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CODEPAGE", "*CODEPAGE", "*CODEPAGE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *COM is a complete name on its own; *CONTROL, *CONVID and *COUNTER share only the
			// leading *CO with it, so none of them begins with the whole *COM literal.
			new TokenDefSingle(EToken.SV_COM, new TokenMatcherStringLiteral("*COM"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*COM", "*COM", "*COM",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CONTROL, new TokenMatcherStringLiteral("*CONTROL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CONTROL", "*CONTROL", "*CONTROL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CONVID, new TokenMatcherStringLiteral("*CONVID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CONVID", "*CONVID", "*CONVID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_COUNTER, new TokenMatcherStringLiteral("*COUNTER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*COUNTER", "*COUNTER", "*COUNTER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CPU_TIME, new TokenMatcherStringLiteral("*CPU-TIME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CPU-TIME", "*CPU-TIME", "*CPU-TIME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *CPU-TIME, defined just above, is the leading part of *CPU-TIMEX; the two get
			// separate EToken constants and separate matchers, and this longer one is defined
			// second.
			new TokenDefSingle(EToken.SV_CPU_TIMEX, new TokenMatcherStringLiteral("*CPU-TIMEX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CPU-TIMEX", "*CPU-TIMEX", "*CPU-TIMEX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CURRENT_UNIT, new TokenMatcherStringLiteral("*CURRENT-UNIT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CURRENT-UNIT", "*CURRENT-UNIT", "*CURRENT-UNIT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CURS_COL, new TokenMatcherStringLiteral("*CURS-COL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CURS-COL", "*CURS-COL", "*CURS-COL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CURS_FIELD, new TokenMatcherStringLiteral("*CURS-FIELD"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CURS-FIELD", "*CURS-FIELD", "*CURS-FIELD",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_CURS_LINE, new TokenMatcherStringLiteral("*CURS-LINE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CURS-LINE", "*CURS-LINE", "*CURS-LINE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *CURSOR and the three *CURS-… names share the prefix *CURS but diverge at the next
			// character, a letter here and a hyphen there, so neither literal starts with the
			// other.
			new TokenDefSingle(EToken.SV_CURSOR, new TokenMatcherStringLiteral("*CURSOR"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*CURSOR", "*CURSOR", "*CURSOR",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_DATA, new TokenMatcherStringLiteral("*DATA"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATA", "*DATA", "*DATA",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_DEVICE, new TokenMatcherStringLiteral("*DEVICE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DEVICE", "*DEVICE", "*DEVICE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_DIALOG_ID, new TokenMatcherStringLiteral("*DIALOG-ID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DIALOG-ID", "*DIALOG-ID", "*DIALOG-ID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_EDITOR, new TokenMatcherStringLiteral("*EDITOR"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*EDITOR", "*EDITOR", "*EDITOR",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *ERROR is the leading part of the three names that follow it, *ERROR-LINE, *ERROR-NR
			// and *ERROR-TA; all four have distinct EToken constants, and the shorter literal is
			// the one defined first.
			new TokenDefSingle(EToken.SV_ERROR, new TokenMatcherStringLiteral("*ERROR"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ERROR", "*ERROR", "*ERROR",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_ERROR_LINE, new TokenMatcherStringLiteral("*ERROR-LINE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ERROR-LINE", "*ERROR-LINE", "*ERROR-LINE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_ERROR_NR, new TokenMatcherStringLiteral("*ERROR-NR"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ERROR-NR", "*ERROR-NR", "*ERROR-NR",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_ERROR_TA, new TokenMatcherStringLiteral("*ERROR-TA"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ERROR-TA", "*ERROR-TA", "*ERROR-TA",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_ETID, new TokenMatcherStringLiteral("*ETID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ETID", "*ETID", "*ETID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_EVENT, new TokenMatcherStringLiteral("*EVENT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*EVENT", "*EVENT", "*EVENT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_GROUP, new TokenMatcherStringLiteral("*GROUP"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*GROUP", "*GROUP", "*GROUP",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_HARDCOPY, new TokenMatcherStringLiteral("*HARDCOPY"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*HARDCOPY", "*HARDCOPY", "*HARDCOPY",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_HARDWARE, new TokenMatcherStringLiteral("*HARDWARE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*HARDWARE", "*HARDWARE", "*HARDWARE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_HOSTNAME, new TokenMatcherStringLiteral("*HOSTNAME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*HOSTNAME", "*HOSTNAME", "*HOSTNAME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_INIT_ID, new TokenMatcherStringLiteral("*INIT-ID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*INIT-ID", "*INIT-ID", "*INIT-ID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_INIT_PROGRAM, new TokenMatcherStringLiteral("*INIT-PROGRAM"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*INIT-PROGRAM", "*INIT-PROGRAM", "*INIT-PROGRAM",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_INIT_USER, new TokenMatcherStringLiteral("*INIT-USER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*INIT-USER", "*INIT-USER", "*INIT-USER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_ISN, new TokenMatcherStringLiteral("*ISN"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ISN", "*ISN", "*ISN",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LANGUAGE, new TokenMatcherStringLiteral("*LANGUAGE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LANGUAGE", "*LANGUAGE", "*LANGUAGE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LBOUND, new TokenMatcherStringLiteral("*LBOUND"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LBOUND", "*LBOUND", "*LBOUND",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LENGTH, new TokenMatcherStringLiteral("*LENGTH"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LENGTH", "*LENGTH", "*LENGTH",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LEVEL, new TokenMatcherStringLiteral("*LEVEL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LEVEL", "*LEVEL", "*LEVEL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LIBRARY_ID, new TokenMatcherStringLiteral("*LIBRARY-ID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LIBRARY-ID", "*LIBRARY-ID", "*LIBRARY-ID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *LOAD-LIBRARY-ID is placed directly after *LIBRARY-ID and before the *LINE… entries,
			// so the sequence is not strictly alphabetical here; an entry's position gives no
			// reliable hint of where a new name should go.
			new TokenDefSingle(EToken.SV_LOAD_LIBRARY_ID, new TokenMatcherStringLiteral("*LOAD-LIBRARY-ID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LOAD-LIBRARY-ID", "*LOAD-LIBRARY-ID", "*LOAD-LIBRARY-ID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *LINE-COUNT and *LINESIZE, the next entry, both begin with the literal *LINE, which
			// is defined only after them, while *LINEX, which also begins with *LINE, is defined
			// after it. Across this file the shorter name of such a pair comes sometimes first and
			// sometimes later, so entry position gives no consistent precedence between
			// overlapping literals.
			new TokenDefSingle(EToken.SV_LINE_COUNT, new TokenMatcherStringLiteral("*LINE-COUNT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LINE-COUNT", "*LINE-COUNT", "*LINE-COUNT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_LINESIZE, new TokenMatcherStringLiteral("*LINESIZE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LINESIZE", "*LINESIZE", "*LINESIZE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// Shortest of the four *LINE… literals; it sits after *LINE-COUNT and *LINESIZE and
			// before *LINEX, each with its own SV_ constant.
			new TokenDefSingle(EToken.SV_LINE, new TokenMatcherStringLiteral("*LINE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LINE", "*LINE", "*LINE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_LINEX, new TokenMatcherStringLiteral("*LINEX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LINEX", "*LINEX", "*LINEX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_LOCALE, new TokenMatcherStringLiteral("*LOCALE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LOCALE", "*LOCALE", "*LOCALE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			// *LOG-LS and *LOG-PS differ only in their last two letters and are separate tokens;
			// the same LS/PS naming recurs later with *WINDOW-LS and *WINDOW-PS.
			new TokenDefSingle(EToken.SV_LOG_LS, new TokenMatcherStringLiteral("*LOG-LS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LOG-LS", "*LOG-LS", "*LOG-LS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			new TokenDefSingle(EToken.SV_LOG_PS, new TokenMatcherStringLiteral("*LOG-PS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*LOG-PS", "*LOG-PS", "*LOG-PS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_MACHINE_CLASS, new TokenMatcherStringLiteral("*MACHINE-CLASS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*MACHINE-CLASS", "*MACHINE-CLASS", "*MACHINE-CLASS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_NATVERS, new TokenMatcherStringLiteral("*NATVERS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*NATVERS", "*NATVERS", "*NATVERS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_NET_USER, new TokenMatcherStringLiteral("*NET-USER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*NET-USER", "*NET-USER", "*NET-USER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_NUMBER, new TokenMatcherStringLiteral("*NUMBER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*NUMBER", "*NUMBER", "*NUMBER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *OCC is the leading part of *OCCURRENCE on the next entry; both map to distinct
			// EToken constants, SV_OCC and SV_OCCURRENCE.
			new TokenDefSingle(EToken.SV_OCC, new TokenMatcherStringLiteral("*OCC"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*OCC", "*OCC", "*OCC",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_OCCURRENCE, new TokenMatcherStringLiteral("*OCCURRENCE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*OCCURRENCE", "*OCCURRENCE", "*OCCURRENCE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_OPSYS, new TokenMatcherStringLiteral("*OPSYS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*OPSYS", "*OPSYS", "*OPSYS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *OS begins *OSVERS, defined next, but not *OPSYS, defined before it, because the
			// second letter after the star differs (S versus P).
			new TokenDefSingle(EToken.SV_OS, new TokenMatcherStringLiteral("*OS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*OS", "*OS", "*OS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_OSVERS, new TokenMatcherStringLiteral("*OSVERS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*OSVERS", "*OSVERS", "*OSVERS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PAGE_EVENT, new TokenMatcherStringLiteral("*PAGE-EVENT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PAGE-EVENT", "*PAGE-EVENT", "*PAGE-EVENT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PAGE_LEVEL, new TokenMatcherStringLiteral("*PAGE-LEVEL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PAGE-LEVEL", "*PAGE-LEVEL", "*PAGE-LEVEL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PAGE_NUMBER, new TokenMatcherStringLiteral("*PAGE-NUMBER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PAGE-NUMBER", "*PAGE-NUMBER", "*PAGE-NUMBER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PAGESIZE, new TokenMatcherStringLiteral("*PAGESIZE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PAGESIZE", "*PAGESIZE", "*PAGESIZE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PARM_USER, new TokenMatcherStringLiteral("*PARM-USER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARM-USER", "*PARM-USER", "*PARM-USER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PARSE_COL, new TokenMatcherStringLiteral("*PARSE-COL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-COL", "*PARSE-COL", "*PARSE-COL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PARSE_LEVEL, new TokenMatcherStringLiteral("*PARSE-LEVEL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-LEVEL", "*PARSE-LEVEL", "*PARSE-LEVEL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// At twenty characters *PARSE-NAMESPACE-URI is the longest literal in this method; the
			// EToken constant follows the same naming rule as the others, hyphens becoming
			// underscores after an SV_ prefix.
			new TokenDefSingle(EToken.SV_PARSE_NAMESPACE_URI, new TokenMatcherStringLiteral("*PARSE-NAMESPACE-URI"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-NAMESPACE-URI", "*PARSE-NAMESPACE-URI", "*PARSE-NAMESPACE-URI",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PARSE_ROW, new TokenMatcherStringLiteral("*PARSE-ROW"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-ROW", "*PARSE-ROW", "*PARSE-ROW",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PARSE_TYPE, new TokenMatcherStringLiteral("*PARSE-TYPE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-TYPE", "*PARSE-TYPE", "*PARSE-TYPE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *PARSE-INDEX follows *PARSE-TYPE instead of sitting alphabetically before
			// *PARSE-LEVEL; like the *LOAD-LIBRARY-ID placement, this shows the list is only
			// mostly alphabetical.
			new TokenDefSingle(EToken.SV_PARSE_INDEX, new TokenMatcherStringLiteral("*PARSE-INDEX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PARSE-INDEX", "*PARSE-INDEX", "*PARSE-INDEX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PATCH_LEVEL, new TokenMatcherStringLiteral("*PATCH-LEVEL"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PATCH-LEVEL", "*PATCH-LEVEL", "*PATCH-LEVEL",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *PF-KEY and *PF-NAME share the *PF- prefix but neither contains the other, so they
			// do not form an overlapping pair.
			new TokenDefSingle(EToken.SV_PF_KEY, new TokenMatcherStringLiteral("*PF-KEY"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PF-KEY", "*PF-KEY", "*PF-KEY",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PF_NAME, new TokenMatcherStringLiteral("*PF-NAME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PF-NAME", "*PF-NAME", "*PF-NAME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PID, new TokenMatcherStringLiteral("*PID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PID", "*PID", "*PID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_PROGRAM, new TokenMatcherStringLiteral("*PROGRAM"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*PROGRAM", "*PROGRAM", "*PROGRAM",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_REINPUT_TYPE, new TokenMatcherStringLiteral("*REINPUT-TYPE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*REINPUT-TYPE", "*REINPUT-TYPE", "*REINPUT-TYPE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_ROWCOUNT, new TokenMatcherStringLiteral("*ROWCOUNT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*ROWCOUNT", "*ROWCOUNT", "*ROWCOUNT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_SCREEN_IO, new TokenMatcherStringLiteral("*SCREEN-IO"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*SCREEN-IO", "*SCREEN-IO", "*SCREEN-IO",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_SERVER_TYPE, new TokenMatcherStringLiteral("*SERVER-TYPE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*SERVER-TYPE", "*SERVER-TYPE", "*SERVER-TYPE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_STARTUP, new TokenMatcherStringLiteral("*STARTUP"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*STARTUP", "*STARTUP", "*STARTUP",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_STEPLIB, new TokenMatcherStringLiteral("*STEPLIB"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*STEPLIB", "*STEPLIB", "*STEPLIB",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_SUBROUTINE, new TokenMatcherStringLiteral("*SUBROUTINE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*SUBROUTINE", "*SUBROUTINE", "*SUBROUTINE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TCV, new TokenMatcherStringLiteral("*TCV"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TCV", "*TCV", "*TCV",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *THIS-OBJECT is registered the same way as every other name here, with the shared
			// flags and type and the SYSTEM_VARIABLE content-assist flag.
			new TokenDefSingle(EToken.SV_THIS_OBJECT, new TokenMatcherStringLiteral("*THIS-OBJECT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*THIS-OBJECT", "*THIS-OBJECT", "*THIS-OBJECT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TPSYS, new TokenMatcherStringLiteral("*TPSYS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TPSYS", "*TPSYS", "*TPSYS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *TP is the leading part of both *TPSYS, defined just before it, and *TPVERS, defined
			// just after it, which is the clearest case of a short literal placed between two
			// longer names it begins.
			new TokenDefSingle(EToken.SV_TP, new TokenMatcherStringLiteral("*TP"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TP", "*TP", "*TP",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TPVERS, new TokenMatcherStringLiteral("*TPVERS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TPVERS", "*TPVERS", "*TPVERS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TYPE, new TokenMatcherStringLiteral("*TYPE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TYPE", "*TYPE", "*TYPE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_UBOUND, new TokenMatcherStringLiteral("*UBOUND"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*UBOUND", "*UBOUND", "*UBOUND",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_UI, new TokenMatcherStringLiteral("*UI"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*UI", "*UI", "*UI",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_USER_NAME, new TokenMatcherStringLiteral("*USER-NAME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*USER-NAME", "*USER-NAME", "*USER-NAME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *USER is defined after *USER-NAME, which begins with it; the opposite order from
			// pairs such as *OCC and *OCCURRENCE, where the shorter literal comes first.
			new TokenDefSingle(EToken.SV_USER, new TokenMatcherStringLiteral("*USER"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*USER", "*USER", "*USER",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_UUID, new TokenMatcherStringLiteral("*UUID"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*UUID", "*UUID", "*UUID",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_WINDOW_LS, new TokenMatcherStringLiteral("*WINDOW-LS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*WINDOW-LS", "*WINDOW-LS", "*WINDOW-LS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_WINDOW_POS, new TokenMatcherStringLiteral("*WINDOW-POS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*WINDOW-POS", "*WINDOW-POS", "*WINDOW-POS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_WINDOW_PS, new TokenMatcherStringLiteral("*WINDOW-PS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*WINDOW-PS", "*WINDOW-PS", "*WINDOW-PS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_WINMGR, new TokenMatcherStringLiteral("*WINMGR"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*WINMGR", "*WINMGR", "*WINMGR",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *WINMGR, on the previous entry, is the leading part of *WINMGRVERS, and this longer
			// name is defined second.
			new TokenDefSingle(EToken.SV_WINMGRVERS, new TokenMatcherStringLiteral("*WINMGRVERS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*WINMGRVERS", "*WINMGRVERS", "*WINMGRVERS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// From here to the end the definitions switch from the alphabetical run that ended at
			// *WINMGRVERS to a block of date names and then time names. Each still uses the shared
			// flags and type, so moving these entries into alphabetical order changes only the
			// order of constructor calls, not the attributes any token gets.
			new TokenDefSingle(EToken.SV_DATD, new TokenMatcherStringLiteral("*DATD"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATD", "*DATD", "*DATD",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// The *DAT4… names pair with *DAT… names of the same final letter (*DATD and *DAT4D
			// here); they differ by the inserted digit, so neither literal begins with the other.
			new TokenDefSingle(EToken.SV_DAT4D, new TokenMatcherStringLiteral("*DAT4D"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DAT4D", "*DAT4D", "*DAT4D",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *DATE differs from *DATA, defined far earlier, only in its last letter; the two use
			// separate constants, SV_DATE and SV_DATA.
			new TokenDefSingle(EToken.SV_DATE, new TokenMatcherStringLiteral("*DATE"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATE", "*DATE", "*DATE",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DAT4E, new TokenMatcherStringLiteral("*DAT4E"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DAT4E", "*DAT4E", "*DAT4E",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATG, new TokenMatcherStringLiteral("*DATG"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATG", "*DATG", "*DATG",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATI, new TokenMatcherStringLiteral("*DATI"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATI", "*DATI", "*DATI",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DAT4I, new TokenMatcherStringLiteral("*DAT4I"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DAT4I", "*DAT4I", "*DAT4I",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATJ, new TokenMatcherStringLiteral("*DATJ"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATJ", "*DATJ", "*DATJ",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DAT4J, new TokenMatcherStringLiteral("*DAT4J"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DAT4J", "*DAT4J", "*DAT4J",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATN, new TokenMatcherStringLiteral("*DATN"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATN", "*DATN", "*DATN",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATU, new TokenMatcherStringLiteral("*DATU"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATU", "*DATU", "*DATU",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DAT4U, new TokenMatcherStringLiteral("*DAT4U"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DAT4U", "*DAT4U", "*DAT4U",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATV, new TokenMatcherStringLiteral("*DATV"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATV", "*DATV", "*DATV",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *DATV, defined just above, is the leading part of *DATVS, the one overlapping pair
			// inside the date block; the shorter literal is defined first.
			new TokenDefSingle(EToken.SV_DATVS, new TokenMatcherStringLiteral("*DATVS"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATVS", "*DATVS", "*DATVS",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_DATX, new TokenMatcherStringLiteral("*DATX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*DATX", "*DATX", "*DATX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// First of the time names; *TIMD, *TIMN and *TIMX share the *TIM prefix with *TIME and
			// its longer forms but are not prefixes of one another.
			new TokenDefSingle(EToken.SV_TIMD, new TokenMatcherStringLiteral("*TIMD"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIMD", "*TIMD", "*TIMD",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *TIME is the leading part of *TIME-OUT, *TIMESTMP and *TIMESTMPX, all three defined
			// after it.
			new TokenDefSingle(EToken.SV_TIME, new TokenMatcherStringLiteral("*TIME"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIME", "*TIME", "*TIME",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TIME_OUT, new TokenMatcherStringLiteral("*TIME-OUT"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIME-OUT", "*TIME-OUT", "*TIME-OUT",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TIMESTMP, new TokenMatcherStringLiteral("*TIMESTMP"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIMESTMP", "*TIMESTMP", "*TIMESTMP",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// *TIMESTMP, the previous entry, begins this longer literal *TIMESTMPX; the same
			// X-suffixed pattern appears with *CPU-TIME and *CPU-TIMEX.
			new TokenDefSingle(EToken.SV_TIMESTMPX, new TokenMatcherStringLiteral("*TIMESTMPX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIMESTMPX", "*TIMESTMPX", "*TIMESTMPX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			new TokenDefSingle(EToken.SV_TIMN, new TokenMatcherStringLiteral("*TIMN"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIMN", "*TIMN", "*TIMN",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
			 
			// Last of the 116 definitions; a new system variable added to this method follows the
			// same four-string pattern and must use its own EToken constant.
			new TokenDefSingle(EToken.SV_TIMX, new TokenMatcherStringLiteral("*TIMX"),
			 Attr.set(attrTokenFlags, attrTokenType,
			 new AttributeContentAssist("*TIMX", "*TIMX", "*TIMX",
			 EContentAssistDefFlag.SYSTEM_VARIABLE)));
		} finally {
			// Runs on both normal completion and any exception from the definitions above, so the
			// frame entered at the start of init is always left before control returns or the
			// exception propagates.
			initFrame.leave();
		}
	}
}
