package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.rules.expression.ExpressionData;
import com.zallador.naturalone.natural.parser.userdef.EOperator;

/**
 * An expression: two operands joined by an operator.
 */
public interface IExpressionOperandData extends IBaseOperandData {

    IBaseOperandData getFirstOperand();

    IBaseOperandData getSecondOperand();

    EOperator getOperator();

    ExpressionData getExpressionData();
}
