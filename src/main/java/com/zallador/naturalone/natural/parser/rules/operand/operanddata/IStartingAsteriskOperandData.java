package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A lone asterisk written as the operand.
 */
public interface IStartingAsteriskOperandData extends IBaseOperandData {

    /**
     * The asterisk is both the start and the end of the operand.
     */
    void setAsteriskToken(Token token);
}
