package com.zallador.naturalone.natural.parser.rules.mapparms;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.rules.share.EObjKind;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * The parameters of a map or adapter that is named without operands.
 */
public interface IMapParms {

	/**
	 * Reports, at the name, each parameter that the program does not define with the same format
	 * and length.
	 */
	void check(RuleData ruleData, Token mapNameToken, EObjKind objKind) throws ExcParserException;
}
