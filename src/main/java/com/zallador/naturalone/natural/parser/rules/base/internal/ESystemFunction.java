/*
 * Maps each system function to its token id and a format descriptor for its result. The static
 * block runs after every constant is built and fills two lookup tables, one keyed by token id and
 * one by name. The get overloads read these tables and return null when nothing matches, since
 * that is what HashMap.get does for a missing key.
 */
package com.zallador.naturalone.natural.parser.rules.base.internal;

import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenAlpha;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenFloat8;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenInteger4;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenNone;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenPacked;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

import java.util.HashMap;
import java.util.Map;

public enum ESystemFunction {

		/**
		 * Most constants take the descriptor from a getDefault call, while COUNT, NCOUNT and
		 * SORTKEY build their own.
		 */
		AVER(EToken.SF_AVER, FmtLenNone.getDefault()),
		COUNT(EToken.SF_COUNT, new FmtLenPacked(7L, 0L)),
		MAX(EToken.SF_MAX, FmtLenNone.getDefault()),
		MIN(EToken.SF_MIN, FmtLenNone.getDefault()),
		NAVER(EToken.SF_NAVER, FmtLenNone.getDefault()),
		NCOUNT(EToken.SF_NCOUNT, new FmtLenPacked(7L, 0L)),
		NMIN(EToken.SF_NMIN, FmtLenNone.getDefault()),
		OLD(EToken.SF_OLD, FmtLenNone.getDefault()),
		SUM(EToken.SF_SUM, FmtLenNone.getDefault()),
		TOTAL(EToken.SF_TOTAL, FmtLenNone.getDefault()),
		POS(EToken.SF_POS, FmtLenInteger4.getDefault()),
		RET(EToken.SF_RET, FmtLenInteger4.getDefault()),
		SORTKEY(EToken.SF_SORTKEY, new FmtLenAlpha(253L)),
		ABS(EToken.SF_ABS, FmtLenNone.getDefault()),
		ATN(EToken.SF_ATN, FmtLenFloat8.getDefault()),
		COS(EToken.SF_COS, FmtLenFloat8.getDefault()),
		EXP(EToken.SF_EXP, FmtLenFloat8.getDefault()),
		FRAC(EToken.SF_FRAC, FmtLenNone.getDefault()),
		INT(EToken.SF_INT, FmtLenNone.getDefault()),
		LOG(EToken.SF_LOG, FmtLenFloat8.getDefault()),
		SGN(EToken.SF_SGN, FmtLenNone.getDefault()),
		SIN(EToken.SF_SIN, FmtLenFloat8.getDefault()),
		SQRT(EToken.SF_SQRT, FmtLenFloat8.getDefault()),
		TAN(EToken.SF_TAN, FmtLenFloat8.getDefault()),
		VAL(EToken.SF_VAL, FmtLenNone.getDefault()),
		MAXVAL(EToken.SF_MAXVAL, FmtLenNone.getDefault()),
		MINVAL(EToken.SF_MINVAL, FmtLenNone.getDefault()),
		TRANSLATE(EToken.SF_TRANSLATE, FmtLenNone.getDefault()),
		TRIM(EToken.SF_TRIM, FmtLenNone.getDefault());
	
	/**
	 * Looks up the Token's id in the same table as the EToken overload, so both overloads give the
	 * same result for the same id.
	 */
	public static ESystemFunction get (Token systemFunction) {
		return systemFunctionETokenSearchTable.get(systemFunction.getId());
	}
	
	
	public static ESystemFunction get (EToken systemFunction) {
		return systemFunctionETokenSearchTable.get(systemFunction);
	}
	
	
	/**
	 * The key is the token matcher's hashtable string, so the argument must match that string
	 * exactly.
	 */
	public static ESystemFunction get (String systemFunction) {
		return systemFunctionNameSearchTable.get(systemFunction);
	}

		
	private ESystemFunction(final EToken id, final IFmtLen fmtLen) {
		this.fmtLen = fmtLen;
		this.tokenId = id;
	}

	public EToken getTokenId() {
		return tokenId;
	}
	
	
	public IFmtLen getFmtLen() {
		return this.fmtLen;
	}

	private final EToken tokenId;
	private final IFmtLen fmtLen;

	
	/**
	 * Public and mutable, and filled by the static block below.
	 */
	public static Map<EToken, ESystemFunction> systemFunctionETokenSearchTable = new HashMap<>();
	
	public static Map<String, ESystemFunction> systemFunctionNameSearchTable = new HashMap<>();

	
	//initialize search table
	static {
		// If two constants shared a token id or a name, the later one would replace the earlier
		// one in that table.
		for (ESystemFunction elem:values()) {
			systemFunctionETokenSearchTable.put(elem.getTokenId(), elem);
			// The cast on the next line needs a TokenDefSingle, so with assertions turned off a
			// mismatch fails there with a ClassCastException.
			assert elem.getTokenId().getDef() instanceof TokenDefSingle : "element not of type TokenDefSingle";
			systemFunctionNameSearchTable.put(((TokenDefSingle)elem.getTokenId().getDef()).getTokenMatcher().getHashtableString(), elem);
		}
	}

	
}
