/*
 * Declares what a variable operand exposes in the parser: role flags (reference, definition,
 * qualifier, field, group), its qualifier and field parts, array bounds and dimensions, a constant
 * value and a multiple-definition warning flag.
 */
package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.ast.NaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolBaseNode;
import com.zallador.naturalone.natural.parser.internal.IArrayDimensionReference;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstValue;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;

import java.util.ArrayList;

/**
 * Interface describing variable operands. These operands may be any kind of
 * general fields or indexes - "variable definition" and/or
 * "variable reference".
 *
 */
public interface IFieldOperandData extends IVariableRefOperandData, IVariableDefOperandData {

    /**
     * The reference flag can be set from a boolean or through the no-argument overload below.
     */
    void setIsReference(boolean isRef);

    public void setIsReference();

    boolean isReference();
    
    /**
     * The definition flag also has a boolean setter and a no-argument overload.
     */
    void setIsDefinition(boolean isDef);

    public void setIsDefinition();

    boolean isDefinition();

    void setIsQualifier(boolean isQualifier);
    boolean isQualifier();

    void setIsField(boolean isField);
    boolean isField();

    /**
     * No setter for the group flag is declared here, so each implementation alone decides its
     * value.
     */
    boolean isGroup();

    /**
     * The qualifier and the field are each held as a token, a string and a node, and nothing here
     * keeps these forms consistent.
     */
    void setQualifierToken(Token token);
    Token getQualifierToken();

    void setFieldToken(Token token);
    Token getFieldToken();

    void setQualifierString(String qualifierString);
    String getQualifierString();

    void setFieldString(String fieldString);
    String getFieldString();

    void setQualifierNode(
        INaturalASTSymbolBaseNode qualifierNode);

    INaturalASTSymbolBaseNode getQualifierNode();

    void setFieldNode(
        ISymbolNode fieldNode);

    ISymbolNode getFieldNode();

    void setArrayBoundOperandNode(
        NaturalASTOperandNode arrayBoundOperandNode);
    NaturalASTOperandNode getArrayBoundOperandNode();

    IArrayDimensionReference getArrayDimensionReference();

    ArrayDimensionDefinition getArrayDimensionDefinition();

    /**
     * Returns a concrete ArrayList rather than a List.
     */
    ArrayList<IReferenceDimension> getReferenceDimensions();

    void setFirstIndexLabelToken(Token token);
    Token getFirstIndexLabelToken();

    String getCompleteFieldString();

    IConstValue getConstantValue();

    /**
     * Paired setter and getter for whether a multiply-defined warning should be thrown.
     */
    public void setThrowWarningMultiplyDefined(boolean throwFlag);

    public boolean isThrowWarningMultiplyDefined();
}
