/*
 * The common view of a parsed operand: its kind tag, its definition, the tokens where it starts
 * and ends, its field token, and whether it is constant. Because it is an IAllOperandsListData
 * itself, an operand can be put into the list that getAllOperands fills.
 */
package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.util.IOperandInfo;

import java.util.List;

/**
 * A parsed operand of any kind.
 */
public interface IBaseOperandData extends IAllOperandsList.IAllOperandsListData, IOperandInfo {

    EOperandDataType getOperandDataType();

    OperandDef getOperandDef();

    Token getStartToken();

    Token getEndToken();

    Token getFieldToken();

    boolean isConstant();

    /**
     * Adds this operand and the operands nested in it to the list, as the filter decides.
     */
    List<IAllOperandsList.IAllOperandsListData> getAllOperands(List<IAllOperandsList.IAllOperandsListData> resultList,
        IAllOperandsList allOperandsListObject);
}
