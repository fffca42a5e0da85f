package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;

/**
 * A system function such as AVER(...); its arguments are on its own operand stack.
 */
public interface ISystemFunctionOperandData extends IBaseOperandData {

    OperandStack<IBaseOperandData> getOperandStack();
}
