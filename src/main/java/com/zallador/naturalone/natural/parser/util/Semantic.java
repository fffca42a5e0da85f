/*
 * Checks a parsed operand against an allowed range and reports an integer constant that falls
 * outside it as a parser message, without stopping the parse.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * Semantic checks of parsed operands.
 */
public class Semantic {

	/**
	 * An integer constant must lie in the range; variables are not checked.
	 */
	public static void checkLimits(final IBaseOperandData operandData, final RangeInt range)
			throws ExcParserException {
		final Token token = operandData.getStartToken();
		// Only signed or unsigned integer literals are parsed and compared; variables and other
		// constants pass unchecked. The image goes through Long.parseLong, so a literal beyond the
		// long range throws NumberFormatException instead of giving the message.
		if (operandData.isConstant() && (token.getId() == EToken.R_UNSIGNED_INTEGER_NUMBER
				|| token.getId() == EToken.R_SIGNED_INTEGER_NUMBER)
				&& !range.isInRange(Long.parseLong(token.getImage()))) {
			// The message is tied to the literal's token, so it points at the constant's position
			// in the source.
			NatMessages.addMessage(EMsg.NAT_E_0477_Numeric_value_supplied_is_out_of_valid_range, null, token, false);
		}
	}
}
