/*
 * Parses the object name and parameter list of a map, form or adapter statement through one shared
 * parser rule, with the object kind passed as the first argument. The rule reads the name operand.
 * For a constant name it may load the object's source, either to report a missing object (ECHECK)
 * or to parse the object's parameter definitions (PCHECK). It then reads the operands and matches
 * each one, by position, against those definitions for format, length and array shape. Without
 * operands it accepts NO PARAMETER, or for maps NO ERASE, and otherwise may defer to the
 * map-parameter container's check. Lookahead passes between steps through the data's
 * next-token-consumed flag, and operand definitions and follow sets are built on first use and
 * kept in static fields.
 */
package com.zallador.naturalone.natural.parser.rules.share;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.IMessageListener;
import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.internal.ISourceOptions;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.internal.ThreadData;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.mapparms.IMapParms;
import com.zallador.naturalone.natural.parser.rules.mapparms.IMapParmsContainer;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.syt.ISymbolFieldNode;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleAnalysisTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.GetParameter;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

import java.util.ArrayList;

/**
 * Holds only static state; the rule object and every definition it uses are reached through
 * getInstance.
 */
public class RuleMapFormAdapterParameter {

    /**
     * Operand definitions for the object name (operand 0), map or form operands (operand 1) and
     * adapter operands (operand 5), each built by the rule's getter the first time it is needed.
     */
    private static OperandDef opMapName;
    private static OperandDef opMapOperand;
    private static OperandDef opAdapterOperand;

    @SuppressWarnings("nls")
    private static ParserRuleTemplate prAdapterMapObjectAndParameters;

    /**
     * Follow sets and operand token-definition sets, built lazily by the getters below and shared
     * by every parse.
     */
    private static TokenDef S_FOLLOW_PROCESS_PAGE_USING_OPERAND4;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH;
    private static TokenDef S_FOLLOW_MAP_NAME;
    private static TokenDef S_FOLLOW_PARAMETER;
    private static TokenDef S_FOLLOW_MAP_OPERAND;
    private static TokenDef S__MAP_OPERAND;
    private static TokenDef S__ADAPTER_OPERAND5;
    private static TokenDefSet S__ERASE;
    
    /**
     * Creates the rule on the first call and returns that same object on every later call, so all
     * parses share it and the static definitions it fills in.
     */
    static public IParserRule getInstance() {
    	if (prAdapterMapObjectAndParameters == null) {
    		prAdapterMapObjectAndParameters = new ParserRuleAnalysisTemplate() {

    	        @Override
     	        public String getRuleName() {
     	        	return "RuleMapFormAdapterParameter.prAdapterMapObjectAndParameters";
     	        }

    	        // Expects arguments[0] to be an EObjKind. It returns the tokenizer's last token,
    	        // also after a token error, which is reported as NAT_E_0152 inside this method
    	        // instead of being thrown to the caller.
    	        @Override
    	        @SuppressWarnings("nls")
				protected Object doParse(RuleData data, ISemanticData semanticData, Object... arguments)
    	            throws Exception {
    	            Tokenizer tokenizer = data.getTokenizer();
    	            INaturalASTNode [] naturalASTParameterNodeList = null;
    	            Token mapNameToken = null;
    	            // hasNoParameterClause marks an explicit NO PARAMETER, hasNoParameter stays
    	            // true until the operand loop runs, and isMapNameString records a constant
    	            // name; the three together decide whether the map-parameter check at the end
    	            // runs.
    	            boolean hasNoParameterClause = false;
    	            boolean hasNoParameter = true;
    	            boolean isMapNameString = false;
    	            final EObjKind objKind = (EObjKind) arguments[0];
    	            try {
    	                // Adapter names come from the process-page operand set, whose follow set
    	                // also allows WITH and GIVING; map and form names come from the
    	                // input/write map-name set.
    	                if (objKind == EObjKind.ADAPTER) {
    	                    mapNameToken = tokenizer.getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND4, ETF.GET_TOKEN_HIERARCHY);
    	                    DOperand.Operand(data, 0, getOpMapName(), getFollowAdapterName(), true);
    	                } else {
    	                    mapNameToken = tokenizer.getNextTokenETokenETF(EToken.S_INPUT_WRITE_MAP_NAME, ETF.GET_TOKEN_HIERARCHY);
    	                    DOperand.Operand(data, 0, getOpMapName(), getFollowMapName(), true);
    	                }
    	                // The name operand was just pushed by DOperand.Operand, so the top of the
    	                // operand stack holds its data; only a constant name can be looked up as
    	                // an object.
    	                IBaseOperandData operandData = (IBaseOperandData)data.getUserData().getOperandStack().getOperand();
    	                isMapNameString = operandData.isConstant();
    	                DOperand.checkFormatLength(data, getOpMapName(), 0, EMsg.NAT_E_0037_Name_missing_or_specified_incorrectly);
    	                // Reset for each statement: there are no parameter definitions yet, and
    	                // the counter starts at -1 so that the first operand's increment makes it
    	                // index 0.
    	                data.getUserData().setNaturalASTParameterNodeList(null);
    	                data.getUserData().setNaturalASTParameterNumber(-1);
    	                if ((data.getNaturalParserProperties().isEcheckOn() ||
    	                		data.getNaturalParserProperties().isPcheckOn()) &&
    	                		isMapNameString) {
    	                	// The constant token image still carries its delimiters, so the first
    	                	// and last characters are dropped: an image of 'MYMAP' becomes MYMAP'
    	                	// and then MYMAP.
    	                	String mapName = mapNameToken.getImage();
    	                	mapName = mapName.substring(1);
    	                	mapName = mapName.substring(0, mapName.length()-1);
    	                	ENaturalObjectType eNaturalObjectType = null;
    	                	String objectType = "";
    	            		// FORM uses the same object type and the same "map" message text as
    	            		// MAP; any other kind leaves the type null and the text empty.
    	            		switch (objKind)  {
    		            		case MAP:
    		            			eNaturalObjectType = ENaturalObjectType.MAP;
    		            			objectType = "map";
    		            			break;
    		            		case FORM:
    		            			eNaturalObjectType = ENaturalObjectType.MAP;
    		            			objectType = "map";
    		            			break;
    		            		case ADAPTER:
    		            			eNaturalObjectType = ENaturalObjectType.ADAPTER;
    		            			objectType = "adapter";
    		            			break;
    		            		default:
    		            			break;
    	            		}
    	            		ISourceOptions sourceOptions  = data.getNaturalParser().getObjectProvider().getSourceOptions(mapName, eNaturalObjectType);
    	            		// With ECHECK, an empty source is reported as an object missing from
    	            		// the library, with the object type and name as message parameters.
    	            		if (data.getNaturalParserProperties().isEcheckOn() && sourceOptions.getSource().isEmpty()) {
    	                        NatMessages.addMessage(EMsg.NAT_E_0082_Invalid_command_or_P1_P2_does_not_exist_in_library, "ECHECK=ON", mapNameToken, false, new String[] {objectType, mapName});
    	                    }
    	                	// With PCHECK and a source present, the object's parameter definitions
    	                	// are parsed in a nested parse. The thread's parser, include position,
    	                	// listeners and active flag are saved first and written back
    	                	// afterwards, so the outer parse continues with its own values
    	                	// whatever the nested parse left in ThreadData.
    	                	if ( data.getNaturalParserProperties().isPcheckOn() && !sourceOptions.getSource().isEmpty()) {
    	                		//Save current map parser context here
    	                		NaturalParser naturalParser = ThreadData.get().getNaturalParser();
    	                		IPosition includePosition = ThreadData.get().getIncludePosition();
    	                		ArrayList<IMessageListener> messageListener = ThreadData.get().getMessageListeners();
    	                		Boolean isParserActive = ThreadData.get().isParseActive();
    	                		GetParameter naturalParserGetParameter = new GetParameter(data.getNaturalParser());
    	                		naturalASTParameterNodeList = naturalParserGetParameter.parse(mapName, eNaturalObjectType);
    	                		data.getUserData().setNaturalASTParameterNodeList(naturalASTParameterNodeList);
    	                		ThreadData.get().setNaturalParser(naturalParser);
    	                		ThreadData.get().setIncludePosition(includePosition);
    	                		ThreadData.get().setMessageListeners(messageListener);
    	                		ThreadData.get().setParseActive(isParserActive);
    	                	}
    	                }
    	                Token nextToken;

    	                // DOperand.Operand may read one token past an operand to find where it
    	                // ends and then set the consumed flag; that token is reused here. The flag
    	                // is cleared so the same token is not taken up twice.
    	                if (data.isNextTokenConsumed()) {
    	                    nextToken = tokenizer.getLastToken();
    	                    data.setNextTokenConsumed(false);
    	                }
    	                else {
    	                    if (objKind == EObjKind.ADAPTER) {
    	                        nextToken = tokenizer.getNextTokenTokenDefETF(getFollowAdapterName(), ETF.GET_TOKEN_HIERARCHY);
    	                    }
    	                    else {
    	                        nextToken = tokenizer.getNextTokenTokenDefETF(getFollowMapName(), ETF.GET_TOKEN_HIERARCHY);
    	                    }
    	                }

    	                // For adapters, WITH introduces the operand list; it is skipped, and the
    	                // next token must come from the adapter operand set.
    	                if (objKind == EObjKind.ADAPTER && nextToken.getId() == EToken.WITH)
    	                	nextToken = data.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND5, ETF.GET_TOKEN_HIERARCHY);

    	                if (nextToken.isFromTokenSetHierarchy(EToken.S_INPUT_WRITE_MAP_OP1)
    	                	|| nextToken.isFromTokenSetHierarchy(EToken.S_PROCESS_PAGE_OPERAND5)) {
    	                    // Map-Parameter present
    	                    hasNoParameter = false;
    	                    do {
    	                    	// Maps and forms file their operands under number 1 and adapters
    	                    	// under number 5. Only the adapter operand gets a format check
    	                    	// here, with the expected format string as the message parameter;
    	                    	// any other kind keeps number 0.
    	                    	int operandNumber = 0;
    	                        switch (objKind) {
    	                            case ADAPTER:
    	                            	operandNumber = 5;
    	                                DOperand.Operand(data, operandNumber, getOpAdapterOperand(), getFollowAdapterOperand(), true);
    	                                DOperand.checkFormatLength(data, getOpAdapterOperand(), 5, EMsg.NAT_E_0240_Operand_format_invalid, getOpAdapterOperand().getExpectedFormatString());
    	                                break;
    	                            case MAP:
    	                            case FORM:
    	                                operandNumber = 1;
    	                                DOperand.Operand(data, operandNumber, getOpMapOperand(), getFollowMapOperand(), true);
    	                                break;
    	                            default:
    	                                break;
    	                        }
    	                        //Check the parameter and the main program operand
    	                        OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> operandList = data.getUserData().getOperandStack().getOperandList(operandNumber);
    	                        operandData = (IFieldOperandData) operandList.getLast();
    	                        naturalASTParameterNodeList = data.getUserData().getNaturalASTParameterNodeList();
    	                        if (naturalASTParameterNodeList != null) {
    	                        	// Each operand moves the counter one step. With two
    	                        	// definitions, the first operand gets index 0 and the second
    	                        	// index 1; a third gets index 2, which is past length-1, so it
    	                        	// raises NAT_E_0935 instead of a comparison.
    	                        	data.getUserData().incrementNaturalASTParameterNumber();
    	                        	int naturalASTParameterNumber = data.getUserData().getNaturalASTParameterNumber();
    	                            if (naturalASTParameterNumber > (data.getUserData().getNaturalASTParameterNodeList().length -1))
    	                            	NatMessages.addMessage(EMsg.NAT_E_0935_Conflicting_number_of_parameters, "", operandData.getStartToken(), false, new String[0] );
    	                            else {
    	                            	IFmtLen fmtLenOperand = operandData.getFmtLenDefinition();
    	                                // If the operand has no format/length definition, the else
    	                                // branch drops the parameter list, so this operand and all
    	                                // later operands of the statement skip matching.
    	                                if (fmtLenOperand != null) {
    	                                    ISymbolFieldNode symbolFieldNode = (ISymbolFieldNode)naturalASTParameterNodeList[naturalASTParameterNumber];
    	                                    // By-value parameters skip the comparison. Other
    	                                    // parameters must match format, length and fractional
    	                                    // digits exactly, except that a HANDLE operand never
    	                                    // raises NAT_E_0936. The array check that follows runs
    	                                    // in both cases.
    	                                    if (!symbolFieldNode.isByValue()) {
    		                                    IFmtLen fmtlenParameter = symbolFieldNode.getFmtLen();
    		                                    if (fmtlenParameter.getFormat() != fmtLenOperand.getFormat() ||
    		                                    	fmtlenParameter.getLength() != fmtLenOperand.getLength() ||
    		                                    	fmtlenParameter.getFrac() != fmtLenOperand.getFrac() ) {
    		                                    	if (fmtLenOperand.getFormat() != EFormat.HANDLE)
    		                                    		NatMessages.addMessage(EMsg.NAT_E_0936_Format_length_conflict_in_parameter, "", operandData.getEndToken(), false, new String[0] );
    		                                    }
    	                                    }
    	                                    ISymbolFieldNode symbolFieldNodeParameter = (ISymbolFieldNode)naturalASTParameterNodeList[naturalASTParameterNumber];
    	                                    DOperand.checkarray(data, operandNumber, symbolFieldNodeParameter, EMsg.NAT_E_0937_Wrong_arry_defined_in_param);
    	                                }
    	                                else {
    	                                	//something was wrong in operand. Do not process this parameter node
    	                                	data.getUserData().setNaturalASTParameterNodeList(null);
    	                                }
    	                            }
    	                        }

    	                        // The loop continues only when Operand consumed a lookahead token
    	                        // and that token starts another operand of either set; for
    	                        // adapters, GIVING ends the list.
    	                        if (data.isNextTokenConsumed()) {
    	                            nextToken = tokenizer.getLastToken();
    	                        }
    	                        else {
    	                            nextToken = null;
    	                        }
    	                    } while ((nextToken != null)
    	                        && (objKind != EObjKind.ADAPTER || nextToken.getId() != EToken.GIVING)
    	                        && (nextToken.isFromTokenSetHierarchy(EToken.S_INPUT_WRITE_MAP_OP1) ||
    	                        	nextToken.isFromTokenSetHierarchy(EToken.S_PROCESS_PAGE_OPERAND5)));
    	                }
    	                else {
    	                	//Operand(s) were not present
    	                	switch (nextToken.getId()) {
    	                        // After NO, a map may continue with ERASE or PARAMETER, taken from
    	                        // the erase set, while forms and adapters ask the tokenizer for
    	                        // PARAMETER only.
    	                        case NO:
    	                        	if (objKind == EObjKind.MAP) {
    	                        		nextToken = tokenizer.getNextTokenETokenETF(getEraseDefSet());
    	                        	} else {
    	                        		nextToken = tokenizer.getNextTokenETokenETF(EToken.PARAMETER);
    	                        	}
    	                        	switch (nextToken.getId()) {
    	                                case ERASE:
    	                                	// Operands after NO ERASE are each parsed as operand 1
    	                                	// and format-checked with NAT_E_0152, but they are not
    	                                	// matched against parameter definitions.
    	                                	// hasNoParameter stays true, so the map-parameter
    	                                	// check at the end still runs for a constant name.
    	                                	nextToken = tokenizer.getNextTokenTokenDefETF(getFollowMapName(), ETF.GET_TOKEN_HIERARCHY);
    	                                	if (nextToken.isFromTokenSetHierarchy(EToken.S_INPUT_WRITE_MAP_OP1)
    	                                		|| nextToken.isFromTokenSetHierarchy(EToken.S_PROCESS_PAGE_OPERAND5)) {
    	                                		do {
    	                                			DOperand.Operand(data, 1, getOpMapOperand(), getFollowMapOperand(), true);
    	                                			DOperand.checkFormatLength(data, getOpMapOperand(), 1, EMsg.NAT_E_0152_Invalid_map_format_in_INPUT_statement);
    	                                			if (data.isNextTokenConsumed()) {
    	                                				nextToken = tokenizer.getLastToken();
    	                                			}
    	                                			else {
    	                                				nextToken = null;
    	                                			}
    	                                		} while ((nextToken != null)
    	                                			&& (nextToken.isFromTokenSetHierarchy(EToken.S_INPUT_WRITE_MAP_OP1) ||
    	                                				nextToken.isFromTokenSetHierarchy(EToken.S_PROCESS_PAGE_OPERAND5)));
    	                                	}
    	                                	else {
    	                                		switch (nextToken.getId()) {
    	                                			// NO ERASE NO PARAMETER counts as an explicit NO
    	                                			// PARAMETER clause; any other token ends the clause
    	                                			// and is left for the caller through the consumed
    	                                			// flag.
    	                                			case NO:
    	                                				nextToken = tokenizer.getNextTokenETokenETF(EToken.PARAMETER);
    	                                				hasNoParameterClause = true;
    	                                				break;
    	                                			default:
    	                                				data.setNextTokenConsumed(true);
    	                                				break;
    	                                		}
    	                                	}
    	                                	break;
    	                                // For adapters, one more token is read after NO PARAMETER,
    	                                // either GIVING or a statement start, and it is marked
    	                                // consumed so the caller picks it up.
    	                                case PARAMETER:
    	                                	hasNoParameterClause = true;
    	                                	if (objKind == EObjKind.ADAPTER) {
    	                                		nextToken = tokenizer.getNextTokenTokenDefETF(getFollowParameter(), ETF.GET_TOKEN_HIERARCHY);
    	                                		data.setNextTokenConsumed(true);
    	                                	}
    	                                	break;
    	                                default:
    	                                    break;
    	                        	}
    	                            break;
    	                        default:
    	                            // A token that begins neither operands nor NO belongs to the
    	                            // caller, so it is flagged as already consumed instead of
    	                            // being read again.
    	                            data.setNextTokenConsumed(true);
    	                            break;
    	                	}
    	                }
    	                // Call MapParameters here
    	                if (isMapNameString && hasNoParameter && !hasNoParameterClause) {
    		                IMapParmsContainer mapParmsContainer = data.getUserData().getMapParmsContainer(data.getNaturalParser().getObjectProvider());
    		                IMapParms mapParms = mapParmsContainer.getMapParms(data, mapNameToken, objKind == EObjKind.ADAPTER ? ENaturalObjectType.ADAPTER : ENaturalObjectType.MAP);
    		                if (mapParms != null) {
    		                    mapParms.check(data, mapNameToken, objKind);
    		                }
    	                }
    	            }
    	            catch (ExcTokenException tokenException) {
    	                // Records the last token in user data before the NAT_E_0152 message is
    	                // added, so the failure is tied to the position where reading stopped.
    	                data.getUserData().setToken(tokenizer.getLastToken());
    	                NatMessages.addMessage(EMsg.NAT_E_0152_Invalid_map_format_in_INPUT_statement, null, tokenException, true, new String[0]);
    	            }
    	            // Returns the last token read, which may be a lookahead token that the
    	            // consumed flag has marked for the caller.
    	            return tokenizer.getLastToken();
    	        }

    	        // Name operand: an 8-character alphanumeric format, given as a constant, string
    	        // constant or variable, including qualified and array forms, with
    	        // SET_MAX_NUMBER_DIMENSION given the value 3.
    	        private OperandDef getOpMapName() {
    	            if (opMapName == null) {
    	                opMapName =
    	                    new OperandDef(OperandDef.EOD.FLALPHA8, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
    	                        OperandDef.EOD.ALLOW_CONSTANT, OperandDef.EOD.ALLOW_STRING_CONSTANTS, OperandDef.EOD.ALLOW_SCALAR,
    	                        OperandDef.EOD.ALLOW_VARIABLE, OperandDef.EOD.ALLOW_AIV_VARIABLE, OperandDef.EOD.ALLOW_QUALIFIER,
    	                        OperandDef.EOD.ALLOW_ARRAY, OperandDef.EOD.ALLOW_RFLI_INDICES, OperandDef.EOD.SET_MAX_NUMBER_DIMENSION, 3);
    	            }
    	            return opMapName;
    	        }

    	        // Map or form operand: accepts alphanumeric, dynamic, unicode, numeric, packed,
    	        // integer, float, binary, date, time, logical and control formats, plus C, L and N
    	        // variables, dynamic definitions and arrays, with SET_MAX_NUMBER_DIMENSION given
    	        // 3.
    	        private OperandDef getOpMapOperand() {
    	            if (opMapOperand == null) {
    	                opMapOperand =
    	                    new OperandDef(OperandDef.EOD.FLALPHA, OperandDef.EOD.FLDYNALPHA, OperandDef.EOD.FLUNICODE,
    	                        OperandDef.EOD.FLDYNUNICODE, OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER,
    	                        OperandDef.EOD.FLFLOAT, OperandDef.EOD.FLFIXBINARY, OperandDef.EOD.FLDYNBINARY, OperandDef.EOD.FLDATE,
    	                        OperandDef.EOD.FLTIME, OperandDef.EOD.FLLOGICAL, OperandDef.EOD.FLCONTROL,
    	                        OperandDef.EOD.ALLOW_RFLI_LABEL_REF, OperandDef.EOD.ALLOW_C_VARIABLE, OperandDef.EOD.ALLOW_L_VARIABLE,
    	                        OperandDef.EOD.ALLOW_N_VARIABLE, OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.ALLOW_SCALAR,
    	                        OperandDef.EOD.ALLOW_VARIABLE, OperandDef.EOD.ALLOW_AIV_VARIABLE, OperandDef.EOD.ALLOW_QUALIFIER,
    	                        OperandDef.EOD.ALLOW_ARRAY, OperandDef.EOD.ALLOW_RFLI_INDICES, OperandDef.EOD.SET_MAX_NUMBER_DIMENSION, 3);
    	            }
    	            return opMapOperand;
    	        }

    	        // Adapter operand: allows default right-side variables, scalars and arrays of the
    	        // listed fixed formats; unlike the map operand it names no dynamic alphanumeric or
    	        // unicode format and sets no dimension limit.
    	        private OperandDef getOpAdapterOperand() {
    	            if (opAdapterOperand == null) {
    	                opAdapterOperand =
    	                    new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
    	                        OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE,
    	                        OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER,
    	                        OperandDef.EOD.FLFLOAT, OperandDef.EOD.FLBINARY,
    	                        OperandDef.EOD.FLDATE, OperandDef.EOD.FLTIME,
    	                        OperandDef.EOD.FLLOGICAL, OperandDef.EOD.FLCONTROL, OperandDef.EOD.ALLOW_SCALAR,
    	                        OperandDef.EOD.ALLOW_ARRAY);
    	            }
    	            return opAdapterOperand;
    	        }

    	        // After a map or form name, the statement may end at a new statement start (one
    	        // without a function call), continue with NO, or begin a map operand.
    	        private TokenDef getFollowMapName() {
    	            if (S_FOLLOW_MAP_NAME == null) {
    	                S_FOLLOW_MAP_NAME =
    	                    EToken.S_DYNAMIC_FOLLOW_SET.initNew(EToken.S_STATEMENT_START_WITHOUT_FUNCTION_CALL,
    	                    		EToken.NO,getMapOp1DefSet());
    	            }
    	            return S_FOLLOW_MAP_NAME;
    	        }

    	        // After an adapter's NO PARAMETER, only GIVING or a new statement start may
    	        // follow.
    	        private TokenDef getFollowParameter() {
    	            if (S_FOLLOW_PARAMETER == null) {
    	                S_FOLLOW_PARAMETER =
    	                    EToken.S_DYNAMIC_FOLLOW_SET.initNew(EToken.S_STATEMENT_START_WITHOUT_FUNCTION_CALL,
    	                    		EToken.GIVING);
    	            }
    	            return S_FOLLOW_PARAMETER;
    	        }

    	        // After an adapter name, WITH, NO, GIVING, a statement start or an adapter operand
    	        // may follow; doParse uses this set both for the name and for the token after it.
    	        private TokenDef getFollowAdapterName() {
    	            if (S_FOLLOW_PROCESS_PAGE_USING_OPERAND4 == null) {
    	                S_FOLLOW_PROCESS_PAGE_USING_OPERAND4 =
    	                    EToken.S_PROCESS_PAGE_SETS.initNew(EToken.WITH, EToken.NO, EToken.GIVING,
    	                        EToken.S_STATEMENT_START, getAdapterOp1DefSet());
    	            }
    	            return S_FOLLOW_PROCESS_PAGE_USING_OPERAND4;
    	        }

    	        // After each map or form operand, another map operand, GIVING or a statement start
    	        // without a function call may follow.
    	        private TokenDef getFollowMapOperand() {
    	            if (S_FOLLOW_MAP_OPERAND == null) {
    	                S_FOLLOW_MAP_OPERAND =
    	                    EToken.S_DYNAMIC_FOLLOW_SET.initNew(EToken.S_STATEMENT_START_WITHOUT_FUNCTION_CALL,
    	                    		EToken.GIVING,getMapOp1DefSet());
    	            }
    	            return S_FOLLOW_MAP_OPERAND;
    	        }

    	        // After each adapter operand, GIVING, a statement start or another adapter operand
    	        // may follow.
    	        private TokenDef getFollowAdapterOperand() {
    	            if (S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH == null) {
    	                S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH =
    	                    EToken.S_PROCESS_PAGE_SETS.initNew(EToken.GIVING, EToken.S_STATEMENT_START,
    	                    		getAdapterOp1DefSet());
    	            }
    	            return S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH;
    	        }
    	        
    	        // Builds the map-operand token definition set once and keeps it in its static
    	        // field; callers receive only the set's EToken, which the follow sets use.
    	        private EToken getMapOp1DefSet() {
    	            if (S__MAP_OPERAND == null) {
    	                S__MAP_OPERAND = new TokenDefSet(EToken.S_INPUT_WRITE_MAP_OP1, getOpMapOperand());
    	            }
    	            return EToken.S_INPUT_WRITE_MAP_OP1;
    	        }

    	        // Same as the map version, but for the adapter operand set tied to the adapter
    	        // operand definition.
    	        private EToken getAdapterOp1DefSet() {
    	            if (S__ADAPTER_OPERAND5 == null) {
    	                S__ADAPTER_OPERAND5 = new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND5, getOpAdapterOperand());
    	            }
    	            return EToken.S_PROCESS_PAGE_OPERAND5;
    	        }
    	        
    	        // Builds once the set used after NO in a map statement, holding ERASE and
    	        // PARAMETER, and returns its EToken for the tokenizer call.
    	        private EToken getEraseDefSet() {
    	            if (S__ERASE == null) {
    	                S__ERASE = new TokenDefSet(EToken.S_ERASE_PARAMETER, EToken.ERASE, EToken.PARAMETER);
    	            }
    	            return EToken.S_ERASE_PARAMETER;
    	        }
    		};
    	}

    	// Every call after the first returns the cached rule without rebuilding it.
    	return prAdapterMapObjectAndParameters;
    }
}
