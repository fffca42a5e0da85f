package com.zallador.naturalone.natural.parser.rules.mapparms;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * The parameters of the maps and adapters of one object provider, loaded once per name.
 */
public interface IMapParmsContainer {

	/**
	 * The parameters of the object that the constant name token names (read by a parse of its
	 * own), or null when the provider does not hold it.
	 */
	IMapParms getMapParms(RuleData ruleData, Token mapNameToken, ENaturalObjectType objectType) throws Exception;
}
