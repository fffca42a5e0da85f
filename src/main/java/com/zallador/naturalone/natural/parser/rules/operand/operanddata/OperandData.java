/*
 * Holds everything the parser gathers about one operand: its kind (an EOperandDataType), the
 * tokens that bound it, its symbol-table and AST nodes, its format/length, any constant value,
 * array dimensions and nested operands. Parser rules fill it through setters. Several getters
 * build a value on their first call and cache it (field token, array info, operand stack, symbol
 * base data, array dimension definition), so what they return depends on what was set before that
 * first call. The isReference flag decides whether symbol queries go to the reference-side node or
 * the definition-side node. The object also acts as its own default filter when getAllOperands
 * walks nested operands through the operand stack.
 */
package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.Node;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ast.NaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.ast.NaturalASTReferenceNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolBaseNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolFieldNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolGroupNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolTable;
import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.internal.IArrayDimensionReference;
import com.zallador.naturalone.natural.parser.internal.IArrayInfo;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.internal.Position;
import com.zallador.naturalone.natural.parser.rules.base.SystemFieldDef;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstValue;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionData;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.parameters.IParameter;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;
import com.zallador.naturalone.natural.parser.syt.ISymbolFieldNode;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolBaseData;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionReference;
import com.zallador.naturalone.natural.parser.userdef.EOperator;
import com.zallador.naturalone.natural.parser.userdef.sessionparameter.ISessionParameter;
import com.zallador.naturalone.natural.parser.util.ArrayInfo;
import com.zallador.naturalone.natural.parser.util.IOperandInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One class serves every operand kind. Which interface's data is meaningful depends on
 * operandDataType, and fields that belong to other kinds keep their defaults.
 */
public class OperandData
    implements Serializable, Cloneable, IAllOperandsList, IAllOperandsList.IAllOperandsListData, IBaseOperandData,
               IConstantOperandData, IStartingAsteriskOperandData, IExpressionOperandData, IFieldOperandData,
               IFunctionCallOperandData, ISubstringOperandData, ISystemFunctionOperandData, ISystemVariableOperandData,
               ICompleteRangeOperandData
{

    private static final long serialVersionUID = -1612225387551905880L;
    /**
     * Built once when the class loads and returned by getDefault. Every caller shares this one
     * instance, so calling a setter on it changes it for all of them.
     */
    private static final OperandData defaultOperandData = new OperandData();
    /**
     * Transient, so it is not serialized and is null after deserialization.
     */
    private transient OperandDef operandDef;
    private Node operand;
    private boolean isReference;
    private boolean isDefinition;
    private boolean isConstant;
    private Token endToken = null;
    private IContext context;
    private boolean isFollowSetToBeConsumed;
    private IFmtLen formatLength;
    private IConstValue constantValue;
    private boolean isParametersFound;
    private SystemFieldDef systemVariable;
    private boolean isStartingAsterisk;

    private boolean isAivIdentifier;
    private boolean
        isCVariable;
    /**
     * Each constructor sets this again through setOperandDataType, which runs after the field
     * initializers. As a result, isOperandDataTypeSet is already true after either constructor,
     * including the no-argument one.
     */
    private EOperandDataType operandDataType = EOperandDataType.None;
    private ParameterDef parameterDef;
    private IParameter parameters;
    private Token startToken;
    private Position position;
    private boolean isVariable;
    private boolean isFunctionCall;
    private boolean isSystemVariable;
    private boolean isSystemFunction;

    private boolean isField;
    private boolean isQualifier;
    private boolean isVariableFunctionCall;
    private boolean isLVariable;
    private boolean isNVariable;
    private boolean isViewField;
    private boolean isView;
    private boolean throwWarningMultiplyDefined;

    /**
     * A null value means "not yet derived". getArrayInfo then builds it from the reference node
     * and the reference symbol node. setOperandInfo and setArrayInfo replace it directly.
     */
    private IArrayInfo arrayInfo;

    private Token firstIndexLabelToken = null;

    /**
     * Created eagerly, and no setter assigns it, so getArrayDimensionReference does not return
     * null.
     */
    private ArrayDimensionReference arrayDimensionReference = new ArrayDimensionReference();
    /**
     * Transient, so nested operands are not serialized. After deserialization, getOperandStack
     * hands back a new empty stack.
     */
    private transient OperandStack<IBaseOperandData> operandStack;
    private Token symbolicFunctionCallToken = null;
    private IBaseOperandData variableFunctionCallOperand = null;
    private Token qualifierToken;
    private Token fieldToken;
    /**
     * getReferenceDimensions returns this live list rather than a copy, so callers add to it in
     * place.
     */
    private ArrayList<IReferenceDimension> referenceDimensions = new ArrayList<>();
    private ExpressionDef expressionDef;
    /**
     * Transient. isExpression tests this field alone, so a deserialized expression operand reports
     * false.
     */
    private transient ExpressionData expressionData;
    private EOperator operator;
    private IBaseOperandData firstExpressionOperandData;
    private IBaseOperandData secondExpressionOperandData;
    private boolean isOperandDataTypeSet = false;
    private int operandNumber;

    private boolean isFmtLenExplicitlySpecified;

    public OperandData()
    {
        setOperandDataType( EOperandDataType.None );
    }

    public OperandData( EOperandDataType operandDataType )
    {
        setOperandDataType( operandDataType );
    }

    public static OperandData getDefault()
    {
        return defaultOperandData;
    }

    public ExpressionData getExpressionData()
    {
        return expressionData;
    }

    public void setExpressionData( ExpressionData expressionData )
    {
        this.expressionData = expressionData;
    }

    /**
     * The answer comes from the presence of expressionData, not from operandDataType. An operand
     * typed IExpressionOperandData that has no expression data reports false.
     */
    public boolean isExpression()
    {
        return expressionData != null;
    }

    public Node getOperand()
    {
        return operand;
    }

    public void setOperand( Node operand )
    {
        this.operand = operand;
    }

    public void setOperandDef( OperandDef operandDef )
    {
        this.operandDef = operandDef;
    }

    public OperandDef getOperandDef()
    {
        return operandDef;
    }

    /**
     * Creates an empty definition on first access, so callers can fill it in place without a null
     * check.
     */
    public ArrayDimensionDefinition getArrayDimensionDefinition()
    {
        if ( arrayDimensionDefinition == null )
            arrayDimensionDefinition = new ArrayDimensionDefinition();
        return arrayDimensionDefinition;
    }

    public void setArrayDimensionDefinition( ArrayDimensionDefinition arrayDimensionDefinition )
    {
        this.arrayDimensionDefinition = arrayDimensionDefinition;
    }

    /**
     * Creates an empty SymbolBaseData on first access. setSymbolBaseData replaces it, and the
     * backing field is declared further down.
     */
    public SymbolBaseData getSymbolBaseData()
    {
        if ( defSymbolBaseData == null )
            defSymbolBaseData = new SymbolBaseData();
        return defSymbolBaseData;
    }

    public IFmtLen getFmtLenDefinition()
    {
        return formatLength;
    }

    /**
     * Builds a readable form for each operandDataType. A function call wraps its flattened operand
     * stack in "(< ... >)", a system function wraps it in "( ... )", and an expression prints as
     * "[first] op [second]".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        switch ( getOperandDataType() )
        {
            case IConstantOperandData:
            {
                // Requires a constant value to be present. Without one this line throws
                // NullPointerException.
                sb.append( getConstantValue().toString() );
                break;
            }
            case IFieldOperandData:
            {
                String qualifierString = getQualifierString();
                String fieldString = getFieldString();
                // Token images win over the stored qualifier and field strings. A part that is
                // still null becomes an empty string.
                if ( getQualifierToken() != null )
                    qualifierString = getQualifierToken().getImage();
                if ( getFieldToken() != null )
                    fieldString = getFieldToken().getImage();
                if ( qualifierString == null )
                    qualifierString = "";
                if ( fieldString == null )
                    fieldString = "";
                // Through string concatenation, a missing format/length shows up as the text
                // "null" after the field name.
                sb.append( qualifierString + fieldString + getFmtLenDefinition() );
                break;
            }
            case IFunctionCallOperandData:
            {
                // Function call, system function and system variable all require a start token to
                // have been set.
                sb.append( getStartToken().getImage() );
                sb.append( "(< " );
                sb.append( getOperandStack().getFlatted().toString() );
                sb.append( ">)" );
                break;
            }
            case ISystemFunctionOperandData:
            {
                sb.append( getStartToken().getImage() );
                sb.append( "( " );
                sb.append( getOperandStack().getFlatted().toString() );
                sb.append( " )" );
                break;
            }
            case ISystemVariableOperandData:
            {
                sb.append( getStartToken().getImage() );
                break;
            }
            case ISubstringOperandData:
            {
                sb.append( "SUBSTRING( " );
                sb.append( getOperandStack().getFlatted().toString() );
                sb.append( " )" );
                break;
            }
            case IExpressionOperandData:
            {
                sb.append( "[" );
                sb.append( getFirstOperand() );
                sb.append( "] " );
                sb.append( getOperator().getOperatorString() );
                sb.append( " [" );
                sb.append( getSecondOperand() );
                sb.append( "]" );
                break;
            }
            default:
                // With assertions disabled, any other type, including None, falls through and
                // yields an empty string.
                assert ( false ) : "invalid operand data type found!";
                break;
        }
        return sb.toString();
    }

    private IBaseOperandData prevOperandData;
    private INaturalASTSymbolBaseNode qualifierSymbolNode;
    private Token referenceLabel;

    public IBaseOperandData getPrevOperandData()
    {
        return prevOperandData;
    }

    public void setPrevOperandData( IBaseOperandData prevOperandData )
    {
        this.prevOperandData = prevOperandData;
    }

    public void setSymbolBaseData( SymbolBaseData symbolBaseData )
    {
        this.defSymbolBaseData = symbolBaseData;
    }

    /**
     * Symbol node on the reference side. isDbField, isDbGroup and isGroup consult it when
     * isReference is set, and getFieldToken, isArrayDefinition and getArrayInfo always use it.
     */
    private INaturalASTSymbolBaseNode refSymbolNode = null;

    /**
     * The reference node of the field.
     */
    private NaturalASTReferenceNode referenceNode = null;
    private NaturalASTOperandNode arrayBoundOperandNode = null;
    /**
     * Symbol node on the definition side. The symbol queries use it when isReference is false, and
     * isOperandDefined tests it for null.
     */
    private ISymbolNode defSymbolNode;
    private SymbolBaseData defSymbolBaseData;
    private ArrayDimensionDefinition arrayDimensionDefinition;
    private ISymbolNode fieldNode;
    private String fieldString;
    private String qualifierString;

    public void setRefSymbolNode( INaturalASTSymbolBaseNode refSymbolNode )
    {
        this.refSymbolNode = refSymbolNode;
    }

    public INaturalASTSymbolBaseNode getRefSymbolNode()
    {
        return refSymbolNode;
    }

    public NaturalASTReferenceNode getReferenceNode()
    {
        return referenceNode;
    }

    public void setReferenceNode( NaturalASTReferenceNode referenceNode )
    {
        this.referenceNode = referenceNode;
    }

    public void setDefSymbolNode( ISymbolNode defSymbolNode )
    {
        this.defSymbolNode = defSymbolNode;
    }

    public ISymbolNode getDefSymbolNode()
    {
        return defSymbolNode;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public OperandData clone()
    {
        try
        {
            return (OperandData) super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
            throw new InternalError(); // not possible
        }
    }

    public Token getQualifierToken()
    {
        return qualifierToken;
    }

    public void setQualifierToken( Token groupToken )
    {
        this.qualifierToken = groupToken;
    }

    /**
     * Returns the field token, deriving it from the referenced symbol node or reference node if not set.
     * @return
     */
    public Token getFieldToken()
    {
        // The derived token is stored in fieldToken, so later changes to refSymbolNode or
        // referenceNode no longer affect it. A field symbol node is tried before the reference
        // node. A group symbol node does not qualify, so in that case the reference node supplies
        // the token.
        if ( fieldToken == null )
        {
            if ( getRefSymbolNode() instanceof INaturalASTSymbolFieldNode )
            {
                fieldToken = (Token) getRefSymbolNode().getTokenForPosition();
            }
            else if ( getReferenceNode() != null )
            {
                fieldToken = (Token) getReferenceNode().getTokenForPosition();
            }
        }
        return fieldToken;
    }

    /**
     * Use this method to determine the position in parser
     * @return
     */
    public IPosition getOperandPosition()
    {
        // The order of preference is the field token (which may be derived and cached as a side
        // effect), then the constant's token, then the start token.
        IPosition operandPosition;
        if ( getFieldToken() != null )
            operandPosition = getFieldToken();
        else if ( getConstantValue() != null )
            operandPosition = getConstantValue().getToken();
        else
            operandPosition = getStartToken();

        return operandPosition;
    }

    public void setFieldToken( Token field )
    {
        this.fieldToken = field;
    }

    public boolean isOperandDefined()
    {
        return getDefSymbolNode() != null;
    }

    public void setIsReference()
    {
        this.isReference = true;
    }

    public boolean isReference()
    {
        return isReference;
    }

    public void setIsDefinition()
    {
        this.isDefinition = true;
    }

    public boolean isDefinition()
    {
        return isDefinition;
    }

    public void setIsConstant()
    {
        isConstant = true;
    }

    public boolean isConstant()
    {
        return isConstant;
    }

    public void setIsConstant( boolean isConstant )
    {
        this.isConstant = isConstant;
    }

    public void setConstantValue( IConstValue constantValue )
    {
        // Also copies the constant's format/length into formatLength and sets isConstant. The
        // argument must be non-null, because getFormatLength is called on it.
        this.constantValue = constantValue;
        setFmtLenDefinition( constantValue.getFormatLength() );
        setIsConstant();
    }

    public IConstValue getConstantValue()
    {
        return constantValue;
    }

    public boolean isDbField()
    {
        // With isReference set, only refSymbolNode is asked; otherwise only defSymbolNode. If the
        // chosen node is null, the method answers true. isDbGroup follows the same pattern.
        if ( isReference )
        {
            if ( getRefSymbolNode() != null )
                return getRefSymbolNode().isDDMField();
        }
        else if ( getDefSymbolNode() != null )
            return getDefSymbolNode().isDDMField();
        return true;
    }

    public boolean isDbGroup()
    {
        if ( isReference )
        {
            if ( getRefSymbolNode() != null )
                return getRefSymbolNode().isDDMGroup();
        }
        else if ( getDefSymbolNode() != null )
            return getDefSymbolNode().isDDMGroup();
        return true;
    }

    public boolean isGroup()
    {
        // Uses the same node choice as isDbField, but answers false when the chosen node is
        // missing.
        if ( isReference )
        {
            if ( getRefSymbolNode() != null )
                return getRefSymbolNode().isGroup();
        }
        else
        {
            if ( getDefSymbolNode() != null )
                return getDefSymbolNode().isGroup();
        }
        return false;
    }

    public IContext getContext()
    {
        return context;
    }

    public void setContext( IContext context )
    {
        this.context = context;
    }
    
    public Token getFirstIdentifierToken()
    {
        // Reads the fields directly, not through getFieldToken, so no token is derived from symbol
        // nodes here. With neither field set, it returns Token.getDefault().
        if (qualifierToken != null)
            return qualifierToken;
        else if (fieldToken != null)
        {
            return fieldToken;
        }
        else
            return Token.getDefault();
    }

    public boolean isArrayDefinition()
    {
        // Checks only refSymbolNode, whatever isReference holds.
        if ( getRefSymbolNode() != null )
            return getRefSymbolNode().isArray();
        return false;
    }

    public void setIsFollowSetToBeConsumed( boolean isFollowSetToBeConsumed )
    {
        this.isFollowSetToBeConsumed = isFollowSetToBeConsumed;
    }

    public boolean isFollowSetToBeConsumed()
    {
        return isFollowSetToBeConsumed;
    }

    public NaturalASTOperandNode getArrayBoundOperandNode()
    {
        return arrayBoundOperandNode;
    }

    public void setArrayBoundOperandNode( NaturalASTOperandNode arrayBoundOperandNode )
    {
        this.arrayBoundOperandNode = arrayBoundOperandNode;
    }

    public Token getEndToken()
    {
        return endToken;
    }

    public void setEndToken( Token endToken )
    {
        this.endToken = endToken;
    }

    public Token getStartToken()
    {
        return startToken;
    }

    public void setStartToken( Token startToken )
    {
        this.startToken = startToken;
    }

    public boolean isParametersFound()
    {
        return isParametersFound;
    }

    public void setIsParametersFound( boolean isParametersFound )
    {
        this.isParametersFound = isParametersFound;
    }

    public void setSystemVariable( SystemFieldDef systemVariable )
    {
        this.systemVariable = systemVariable;
    }

    public SystemFieldDef getSystemVariable()
    {
        return systemVariable;
    }

    public void setQualifierNode( INaturalASTSymbolBaseNode qualifierSymbolNode )
    {
        this.qualifierSymbolNode = qualifierSymbolNode;
    }

    public INaturalASTSymbolBaseNode getQualifierNode()
    {
        return qualifierSymbolNode;
    }

    public IPartition getPartition()
    {
        // The order of preference is the reference node's partition, then the expression's, then a
        // span joined from the qualifier and field tokens as stored, without deriving the field
        // token.
        if ( getReferenceNode() != null )
            return getReferenceNode().getPartition();
        else if ( isExpression() )
            return getExpressionData().getPartition();
        else
            return Token.concat( qualifierToken, fieldToken );
    }

    public boolean isStartingAsterisk()
    {
        return isStartingAsterisk;
    }

    public void setStartingAsterisk( boolean isStartingAsterisk )
    {
        this.isStartingAsterisk = isStartingAsterisk;
    }

    public void setAivIdentifier( boolean isAivIdentifier )
    {
        this.isAivIdentifier = isAivIdentifier;
    }

    public boolean isAivIdentifier()
    {
        return isAivIdentifier;
    }

    public boolean isCVariable()
    {
        return isCVariable;
    }

    public void setIsCVariable( boolean isCVariable )
    {
        this.isCVariable = isCVariable;
    }

    public EOperandDataType getOperandDataType()
    {
        return operandDataType;
    }

    public void setOperandDataType( EOperandDataType operandDataType )
    {
        // Setting a type also marks the type as set, even when the type passed is None.
        this.operandDataType = operandDataType;
        setIsOperandDataTypeSet( true );
    }

    public boolean isParametersDefined()
    {
        return getParameterDef() != null;
    }

    public ParameterDef getParameterDef()
    {
        return parameterDef;
    }

    public void setParameterDef( ParameterDef parameterDef )
    {
        this.parameterDef = parameterDef;
    }

    public IPosition getPosition()
    {
        return position;
    }

    public void setIsReference( boolean isReference )
    {
        this.isReference = isReference;
    }

    public void setIsDefinition( boolean isDefinition )
    {
        this.isDefinition = isDefinition;
    }

    public boolean isVariable()
    {
        return isVariable;
    }

    public void setIsVariable( boolean isVariable )
    {
        this.isVariable = isVariable;
    }

    public boolean isFunctionCall()
    {
        return isFunctionCall;
    }

    public void setIsFunctionCall( boolean isFunctionCall )
    {
        this.isFunctionCall = isFunctionCall;
    }

    public void setIsDbField( boolean isDbField )
    {
        /*
         * This method need not have an implementation, since the information is adopted from symbol table.
         * All that is required is to set the isReference or isDefinition boolean flag to true and then syt will be used to derive the information using related symbol table method.
         */
    }

    public boolean isSystemVariable()
    {
        return isSystemVariable;
    }

    public void setIsSystemVariable( boolean isSystemVariable )
    {
        this.isSystemVariable = isSystemVariable;
    }

    public boolean isSystemFunction()
    {
        return isSystemFunction;
    }

    public void setIsSystemFunction( boolean isSystemFunction )
    {
        this.isSystemFunction = isSystemFunction;
    }

    public void setIsAivIdentifier( boolean isAivIdentifier )
    {
        this.isAivIdentifier = isAivIdentifier;
    }

    public void setParameters( IParameter parameters )
    {
        this.parameters = parameters;
    }

    public IParameter getParameters()
    {
        return parameters;
    }

    public void setFmtLenDefinition( IFmtLen fmtLen )
    {
        this.formatLength = fmtLen;
    }

    public Token getReferenceLabel()
    {
        return referenceLabel;
    }

    public void setReferenceLabel( Token referenceLabel )
    {
        this.referenceLabel = referenceLabel;
    }

    public boolean isViewField()
    {
        return isViewField;
    }

    public boolean isView()
    {
        return isView;
    }

    public boolean isNVariable()
    {
        return isNVariable;
    }

    public boolean isLVariable()
    {
        return isLVariable;
    }

    public void setIsVariableFunctionCall( boolean isVariableFunctionCall )
    {
        this.isVariableFunctionCall = isVariableFunctionCall;
    }

    public boolean isVariableFunctionCall()
    {
        return isVariableFunctionCall;
    }

    public void setIsQualifier( boolean isQualifier )
    {
        this.isQualifier = isQualifier;
    }

    public boolean isQualifier()
    {
        return isQualifier;
    }

    public void setIsField( boolean isField )
    {
        this.isField = isField;
    }

    public boolean isField()
    {
        return isField;
    }

    public void setQualifierString( String qualifierString )
    {
        this.qualifierString = qualifierString;
    }

    public String getQualifierString()
    {
        return qualifierString;
    }

    public void setFieldString( String fieldString )
    {
        this.fieldString = fieldString;
    }

    public String getFieldString()
    {
        return fieldString;
    }

    public void setFieldNode( ISymbolNode fieldNode )
    {
        this.fieldNode = fieldNode;
    }

    public ISymbolNode getFieldNode()
    {
        return fieldNode;
    }

    public void setExpressionDef( ExpressionDef expressionDef )
    {
        this.expressionDef = expressionDef;
    }

    public ExpressionDef getExpressionDef()
    {
        return expressionDef;
    }

    public void setIsStartingAsterisk( boolean isStartingAsterisk )
    {
        this.isStartingAsterisk = isStartingAsterisk;
    }

    public void setOperator( EOperator operator )
    {
        this.operator = operator;
    }

    public EOperator getOperator()
    {
        return operator;
    }

    /**
     * Creates an empty stack on first access. Because of this, getAllOperands and toString can
     * read it even when no nested operands were pushed.
     */
    public OperandStack<IBaseOperandData> getOperandStack()
    {
        if ( operandStack == null )
            operandStack = new OperandStack<IBaseOperandData>();
        return operandStack;
    }

    public void setOperandStack( OperandStack<IBaseOperandData> operandStack )
    {
        this.operandStack = operandStack;
    }

    public ArrayDimensionReference getArrayDimensionReference()
    {
        return arrayDimensionReference;
    }

    public boolean isOperandDataTypeSet()
    {
        return isOperandDataTypeSet;
    }

    public void setIsOperandDataTypeSet( boolean isOperandDataTypeSet )
    {
        this.isOperandDataTypeSet = isOperandDataTypeSet;
    }

    public void setOperandNumber( int operandNumber )
    {
        this.operandNumber = operandNumber;
    }

    public int getOperandNumber()
    {
        return operandNumber;
    }

    public void setOperandInfo( IOperandInfo lastOperandInfo )
    {
        // A null argument leaves both values unchanged. Copying arrayInfo here stops getArrayInfo
        // from deriving its own.
        if ( lastOperandInfo != null )
        {
            formatLength = lastOperandInfo.getFmtLenDefinition();
            arrayInfo = lastOperandInfo.getArrayInfo();
        }
    }

    public IOperandInfo getOperandInfo()
    {
        // Called only for its side effect: it makes array info derived and cached before this
        // object is handed out as its own IOperandInfo.
        getArrayInfo();
        return this;
    }

    public IArrayInfo getArrayInfo()
    {
        // Pairs the reference node's dimension reference with the dimension definition of
        // refSymbolNode, when that node is a field or group symbol node. Either part may be null.
        // The result is cached even then, so setting referenceNode afterwards has no effect unless
        // arrayInfo is cleared through setArrayInfo(null).
        if ( arrayInfo == null )
        {
            IArrayDimensionReference arrayDimRef = null;
            IArrayDimensionDefinition arrayDimDef = null;

            if ( referenceNode != null )
                arrayDimRef = referenceNode.getArrayDimension();
            if ( refSymbolNode != null )
                if ( refSymbolNode instanceof INaturalASTSymbolFieldNode )
                    arrayDimDef = ( (INaturalASTSymbolFieldNode) refSymbolNode ).getArrayDimensionDefinition();
                else if ( refSymbolNode instanceof INaturalASTSymbolGroupNode )
                    arrayDimDef = ( (INaturalASTSymbolGroupNode) refSymbolNode ).getArrayDimensionDefinition();

            arrayInfo = new ArrayInfo( arrayDimRef, arrayDimDef );
        }
        return arrayInfo;
    }

    public void setArrayInfo( IArrayInfo arrayInfo )
    {
        this.arrayInfo = arrayInfo;
    }

    public boolean isArray()
    {
        return getArrayInfo().isArray();
    }

    /**
     * Uses this operand itself as the filter, so the rules in isAdded and isContentAdded apply.
     */
    public List<IAllOperandsListData> getAllOperands()
    {
        List<IAllOperandsListData> resultList = new ArrayList<IAllOperandsListData>();
        return getAllOperands( resultList, this );
    }

    public List<IAllOperandsListData> getAllOperands( IAllOperandsList allOperandsListObject )
    {
        List<IAllOperandsListData> resultList = new ArrayList<IAllOperandsListData>();
        return getAllOperands( resultList, allOperandsListObject );
    }

    public List<IAllOperandsListData> getAllOperands( List<IAllOperandsListData> resultList,
                                                      IAllOperandsList allOperandsListObject )
    {

        // The walk is pre-order: the operand is added before its nested operands. The collector
        // decides separately whether to add the operand and whether to descend into it.
        if ( allOperandsListObject.isAdded( this ) )
            resultList.add( allOperandsListObject.getData( this ) );

        if ( allOperandsListObject.isContentAdded( this ) )
        {
            // Each nested operand recurses with the same collector and list. For example, with the
            // default filter, a system function holding a field and a function call yields [system
            // function, field]. The function call is neither added nor descended into.
            Iterator<IBaseOperandData> iter =
                getOperandStack().getFlatted().iterator();
            for (; iter.hasNext();)
            {
                IBaseOperandData elem = iter.next();
                elem.getAllOperands( resultList, allOperandsListObject );
            }
        }
        return resultList;
    }

    public boolean isAdded( IBaseOperandData operandData )
    {
        // The default filter accepts constants, fields, system variables and system functions.
        // Substrings, function calls and expressions are left out.
        if ( operandData.getOperandDataType() == EOperandDataType.IConstantOperandData
             || operandData.getOperandDataType() == EOperandDataType.IFieldOperandData
             || operandData.getOperandDataType() == EOperandDataType.ISystemVariableOperandData
             || operandData.getOperandDataType() == EOperandDataType.ISystemFunctionOperandData )
            return true;
        return false;
    }

    public boolean isContentAdded( IBaseOperandData operandData )
    {
        // The default filter descends only into system functions, so operands nested in other
        // kinds are not collected.
        if ( operandData.getOperandDataType() == EOperandDataType.ISystemFunctionOperandData )
            return true;
        return false;
    }

    public IAllOperandsListData getData( IBaseOperandData operandData )
    {
        return operandData;
    }

    public boolean isFmtLenExplicitlySpecified()
    {
        return isFmtLenExplicitlySpecified;
    }

    public void setIsFmtLenExplicitlySpecified( boolean isFmtLenExplicitlySpecified )
    {
        this.isFmtLenExplicitlySpecified = isFmtLenExplicitlySpecified;
    }

    public ArrayList<IReferenceDimension> getReferenceDimensions()
    {
        return referenceDimensions;
    }

    public void setAsteriskToken( Token token )
    {
        // A single asterisk token marks both the start and the end of the operand.
        setStartToken( token );
        setEndToken( token );
    }

    public void setFirstOperand( IBaseOperandData firstOperand )
    {
        this.firstExpressionOperandData = firstOperand;
    }

    public void setSecondOperand( IBaseOperandData secondOperand )
    {
        this.secondExpressionOperandData = secondOperand;
    }

    public IBaseOperandData getFirstOperand()
    {
        return firstExpressionOperandData;
    }

    public IBaseOperandData getSecondOperand()
    {
        return secondExpressionOperandData;
    }

    public Token getFirstIndexLabelToken()
    {
        return firstIndexLabelToken;
    }

    public void setFirstIndexLabelToken( Token firstIndexLabelToken )
    {
        this.firstIndexLabelToken = firstIndexLabelToken;
    }

    /**
     * Joins qualifier and field images with a dot, unless the qualifier already ends with one.
     */
    public String getCompleteFieldString()
    {
        // Uses getFieldToken, so the field may be derived from symbol nodes. For example, "#G" and
        // "#F" give "#G.#F", "#G." and "#F" give "#G.#F", a qualifier alone gives "#G", and
        // neither gives "".
        String qualifier = getQualifierToken() != null ? getQualifierToken().getImage() : "";
        String field = getFieldToken() != null ? getFieldToken().getImage() : "";
        String result = "";

        if ( field.length() > 0 )
        {
            if ( qualifier.length() > 0 )
            {
                if ( qualifier.substring( qualifier.length() - 1 ).equals( "." ) )
                    result = qualifier + field;
                else
                    result = qualifier + "." + field;
            }
            else
            {
                result = field;
            }
        }
        else if ( qualifier.length() > 0 )
            result = qualifier;

        return result;
    }

    /**
     * For a group the output lengths of all its fields are summed up.
     */
    public int getOutputLength( RuleData ruleData )
    {
        // Reads fieldNode, not the reference-side or definition-side symbol nodes, and takes the
        // active session parameter from ruleData's user data.
        ISymbolNode symbolNode = getFieldNode();
        IFmtLen fmtLen = null;
        ISessionParameter sessionParameter =
            ruleData.getUserData().getSessionParameterScopeHandler().getActiveSessionParameter();
        int outputLength = 0;

        boolean isGroup = symbolNode != null && symbolNode.isGroup();

        // For a group the lengths of its field nodes are summed. For example, fields whose
        // calculated lengths are 5 and 3 give 8. Entries that are not field nodes add nothing.
        if ( isGroup )
        {
            List<ISymbolNode> symbolNodeFieldList;
            try
            {
                symbolNodeFieldList = SymbolTable.getFieldsOfGroup( symbolNode, false );
            }
            catch ( ExcSymbolTable e )
            {
                // A symbol-table failure counts as a group with no fields, so the length comes out
                // as 0 instead of the exception propagating.
                symbolNodeFieldList = Collections.emptyList();
            }

            for ( ISymbolNode current : symbolNodeFieldList )
                if ( current instanceof ISymbolFieldNode )
                {
                    ISymbolFieldNode symbolFieldNode = (ISymbolFieldNode) current;
                    fmtLen = symbolFieldNode.getFmtLen();
                    // Group fields are always measured as non-constants, each with its own
                    // format/length.
                    outputLength += DOperand.calculateLengthOfField( ruleData, sessionParameter, current, fmtLen, false );
                }
        }
        else
        {
            fmtLen = getFmtLenDefinition();
            // With no format/length, a non-group operand reports 0.
            if ( fmtLen != null )
                outputLength =
                    DOperand.calculateLengthOfField( ruleData, sessionParameter, symbolNode, fmtLen, isConstant() );
        }

        return outputLength;
    }

    public boolean isThrowWarningMultiplyDefined()
    {
        return throwWarningMultiplyDefined;
    }

    public void setThrowWarningMultiplyDefined( boolean throwWarningMultiplyDefined )
    {
        this.throwWarningMultiplyDefined = throwWarningMultiplyDefined;
    }
}
