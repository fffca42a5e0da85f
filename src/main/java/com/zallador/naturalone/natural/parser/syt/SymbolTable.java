package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.PropertyAwareObject;
import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.EDefineDataOption;
import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection;
import com.zallador.naturalone.natural.parser.ast.NaturalASTIndependentNode;
import com.zallador.naturalone.natural.parser.ast.NaturalASTLocalNode;
import com.zallador.naturalone.natural.parser.ast.NaturalASTStatementNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolNotFound;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolNotUnique;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolNotValid;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolTable;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.IAivField;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenNumeric;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.tokenizer.SourceDescription;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.internal.ESrcType;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.userdef.DimensionDefinition;
import com.zallador.naturalone.natural.parser.util.Console;
import com.zallador.naturalone.natural.parser.util.Identifier;
import com.zallador.naturalone.natural.parser.util.Label;
import com.zallador.naturalone.natural.parser.util.Qualifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The symbol table collects the symbols of the data definitions during syntax
 *  parsing and resolves references to them, including fields of active views
 *  and DDMs.
 */
public final class SymbolTable implements Serializable, Cloneable {
    /** <code>serialVersionUID</code> */
    private static final long serialVersionUID = -1435811389695309737L;

    /**
     * Shared format and length of every C* count variable: numeric, length 3, no fractional
     * digits.
     */
    private static final IFmtLen cvarFmtLen = new FmtLenNumeric(3L, 0L);

    private final SymbolStore symbolStore;

    private List<NaturalASTStatementNode> defineDataRootNodes = null;

    private List<NaturalASTStatementNode> globalDefineDataRootNodes = null;

    private NaturalASTLocalNode dynamicDataDefinitionLocalNode;

    private NaturalASTIndependentNode dynamicDataDefinitionIndependentNode;

    /**
     * Open definition path from the current ROOT or BLOCK, at the bottom, down to the last pushed
     * symbol. addSymbol and the level lookups rely on this order.
     */
    private Stack<ISymbolNode> currentParentStack;

    /**
     * constructor.
     */
    public SymbolTable() {
        this.symbolStore = new SymbolStore();
        this.currentParentStack = new Stack<ISymbolNode>();
    }

    /**
     * @return the symbol store
     */
    public SymbolStore getSymbolStore() {
        return this.symbolStore;
    }

    /** {@inheritDoc} */
    @Override
    public SymbolTable clone() {
        try {
            // Object.clone() copies fields shallowly. The clone shares the symbol store, the
            // parent stack and the root node lists with the original, so symbols added through
            // either one appear in both.
            return (SymbolTable) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is never reached.
            throw new InternalError();
        }
    }

    /**
     * Gets the array dimension definition of the parent SymbolNode with the
     *  given level number
     * @param levelNumber A level number
     * @return the (maybe) specified array dimension definition
     */
    public ArrayDimensionDefinition getArrayDimensionDefinitionOfParent(int levelNumber) {
        return getArrayDimensionDefinitionOfParent(getParentSymbolNode(levelNumber));
    }

    /**
     * Gets the parent SymbolNode with the given level number
     * @param levelNumber A level number
     * @return the parent SymbolNode
     */
    private ISymbolNode getParentSymbolNode(int levelNumber) {
        // Level 0 or an empty stack has no parent. The stack must hold a node on levelNumber-1, or
        // elementAt fails below index 0. Example: stack levels 0,1,2,3 and levelNumber 3 return
        // the level-2 entry.
        if ((levelNumber > 0) && !this.currentParentStack.isEmpty()) {
            int level = levelNumber - 1;
            ISymbolNode symbolNode = this.currentParentStack.lastElement();
            int i = this.currentParentStack.indexOf(symbolNode);
            while (symbolNode.getLevelNumber() != level) {
                symbolNode = this.currentParentStack.elementAt(--i);
            }
            return this.currentParentStack.get(i);
        }
        return null;
    }

    /**
     * Gets the array dimension definition of the given parent SymbolNode
     *
     * <p>
     * For a redefinition whose redefined field belongs to a periodic group, the specified
     * array dimension definition of the periodic group is returned.
     *
     * @param parentNode a parent symbol node
     * @return an array dimension definition or null
     */
    private ArrayDimensionDefinition getArrayDimensionDefinitionOfParent(ISymbolNode parentNode) {
        // Returns the dimensions that the fields under the given parent inherit. GROUP and
        // DDMGROUP give their own dimensions. Other parent types give none.
        if (parentNode != null) {
            switch (parentNode.getType()) {
                case GROUP:
                case DDMGROUP:
                    return ((SymbolGroupNode) parentNode).getArrayDimensionDefinition();
                case REDEFINE:
                    assert (parentNode instanceof SymbolRedefineNode) : "symbolNode is not SymbolRedefineNode"; // preCondition
                    // Under a redefinition, the dimensions come from the group that encloses the
                    // redefined field. It is found on the stack at that field's level minus one.
                    ISymbolNode parentOfRedefineParent = getParentSymbolNode(((SymbolRedefineNode) parentNode)
                        .getParentOfRedefine().getLevelNumber());
                    if (parentOfRedefineParent instanceof SymbolDDMGroupNode) {
                        SymbolDDMGroupNode symbolGroupNode = (SymbolDDMGroupNode) parentOfRedefineParent;
                        // A redefined field inside a periodic DDM group takes the PE dimensions
                        // only when they are specified. Otherwise the result is null and the
                        // search does not go higher.
                        if (symbolGroupNode.getFieldInDDM().getType() == 'P') {
                            ArrayDimensionDefinition arrayDimensionDefinition =
                                symbolGroupNode.getArrayDimensionDefinition();
                            if (arrayDimensionDefinition != null) {
                                if (arrayDimensionDefinition.isSpecified()) {
                                    return arrayDimensionDefinition;
                                }
                            }
                        } else {
                            return getArrayDimensionDefinitionOfParent(parentOfRedefineParent);
                        }
                    } else {
                        return getArrayDimensionDefinitionOfParent(parentOfRedefineParent);
                    }
                    break;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * The method {@code addSymbol} adds a symbol to the symbol table.
     * @param symbolNode The symbol that is to be added
     * @exception ExcSymbolTable, if a symbol is added, that does not match the given structure
     */
    public void addSymbol(ISymbolNode symbolNode) throws ExcSymbolTable {
        int level;

        if ((symbolNode == null) || (this.symbolStore == null) || (this.currentParentStack == null)) {
            throw new ExcSymbolTable();
        }

        switch (symbolNode.getType()) {
            case ROOT:
            case BLOCK:
                // Every ROOT or BLOCK starts a new hierarchy. Nodes still open from the previous
                // one can no longer be parents.
                this.currentParentStack.clear();
                this.currentParentStack.push(symbolNode);
                break;
            case GROUP:
            case DDMGROUP:
            case FIELD:
            case DDMFIELD:
            case CONST:
            case VIEW:
                // Before a ROOT or BLOCK has been added, the symbol is only pushed. It is neither
                // stored nor attached to a parent.
                if (!this.currentParentStack.isEmpty()) {
                    // Pops until the top has exactly the parent level. Example: stack levels
                    // 0,1,2,3 and a new level-2 symbol pop 3 and 2, so the symbol becomes a child
                    // of the level-1 node. A level with no open parent pops the stack empty and
                    // fails with EmptyStackException.
                    level = symbolNode.getLevelNumber() - 1;
                    // Working on the current level of the symbol
                    while (this.currentParentStack.lastElement().getLevelNumber() != level) {
                        this.currentParentStack.pop();
                    }
                    // The symbol is stored and attached before addBytes, because addBytes climbs
                    // from it through getParent().
                    this.symbolStore.add(new Identifier(symbolNode.getSymbol()), symbolNode);
                    this.currentParentStack.lastElement().addChild(symbolNode);
                }
                this.currentParentStack.push(symbolNode);
                // Only leaf kinds carry their own size. Groups and views receive theirs from their
                // children through addBytes.
                if ((symbolNode.getType() == ESymbolNodeType.FIELD) || (symbolNode.getType() == ESymbolNodeType.DDMFIELD)
                    || (symbolNode.getType() == ESymbolNodeType.CONST)) {
                    this.addBytes(symbolNode);
                }
                break;
            case REDEFINE:
                // A REDEFINE has the level number of the field it redefines. Some open node of
                // that level must exist on the stack, otherwise the definition is rejected.
                int redefineLevelNumber = symbolNode.getLevelNumber();
                int indexParentStack;
                for (indexParentStack = this.currentParentStack.size() - 1; (indexParentStack >= 0)
                    && (this.currentParentStack.get(indexParentStack).getLevelNumber() != redefineLevelNumber); indexParentStack--) {
                    ;
                }
                if (indexParentStack < 0) {
                    throw new ExcSymbolTable();
                }
                while ((this.currentParentStack.size() > 1)
                    && (this.currentParentStack.lastElement().getLevelNumber() != redefineLevelNumber)) {
                    this.currentParentStack.pop();
                }
                if (this.currentParentStack.size() > 1) {
                    // A second redefinition of the same field finds the previous REDEFINE on top
                    // of the stack. Popping it exposes the redefined field again.
                    if (this.currentParentStack.lastElement().getType() == ESymbolNodeType.REDEFINE) {
                        this.currentParentStack.pop();
                    }
                    // A field named with a C* prefix may be redefined without the prefix. Example:
                    // field "C*ABC" and REDEFINE "ABC" are compared as "C*ABC".
                    String prefix = "";
                    if ((this.currentParentStack.lastElement().getSymbol().toUpperCase().startsWith("C*"))
                        && (!symbolNode.getSymbol().toUpperCase().startsWith("C*"))) {
                        prefix = "C*";
                    }
                    if (new Identifier(this.currentParentStack.lastElement().getSymbol()).equals(new Identifier(prefix
                        + symbolNode.getSymbol()))) {
                        // The redefinition becomes a sibling of the redefined field under the same
                        // parent, not a child of it. The field is reached through
                        // setParentOfRedefine. A REDEFINE is never put into the symbol store, and
                        // the cast requires a SymbolRedefineNode.
                        this.currentParentStack.lastElement().getParent().addChild(symbolNode);
                        ((SymbolRedefineNode) symbolNode).setParentOfRedefine(this.currentParentStack.lastElement());
                        this.currentParentStack.push(symbolNode);
                    } else {
                        // Redefinition level X does not fit with field Y; scope of Y was closed.
                        throw new ExcSymbolNotFound();
                    }
                } else {
                    throw new ExcSymbolTable();
                }
                break;
            case FILLER:
                // A FILLER gets no stack check before popping. It needs an open parent on level-1
                // other than the bottom entry.
                level = symbolNode.getLevelNumber() - 1;
                // Working on the current level of the FILLER
                while (this.currentParentStack.lastElement().getLevelNumber() != level) {
                    this.currentParentStack.pop();
                }
                if (this.currentParentStack.size() > 1) {
                    // A FILLER is attached and counted but neither stored nor pushed, so nothing
                    // can be defined under it.
                    this.currentParentStack.lastElement().addChild(symbolNode);
                    this.addBytes(symbolNode);
                } else {
                    throw new ExcSymbolTable();
                }
                break;
            default:
                // The diagnostic runs only when assertions are enabled. Otherwise an unknown node
                // type is ignored without effect.
                assert Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_SYMBOLTABLE),
                    AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_SYMBOLTABLE), EConsoleColor.RED,
                    "SymbolTable addSymbol: invalid symbol node type"); //$NON-NLS-1$
                break;
        }
    }

    /**
     * Checks whether the given symbol with the given level is unique
     * @param levelNumber The level number of the symbol
     * @param symbol The name of the symbol
     * @return true if the symbol is unique, false otherwise
     */
    public boolean isSymbolUnique(int levelNumber, String symbol) {
        if ((symbol == null) || (this.symbolStore == null) || (this.currentParentStack == null)) {
            return false;
        }
        Identifier identifier = new Identifier(symbol);

        // if symbol is not in table, return true, because there are no problems
        if (!this.symbolStore.contains(identifier, null)) {
            return true;
        }
        List<ISymbolNode> symbolNodeListOfDuplicates = this.symbolStore.get(identifier);
        // check if parent or any older ancestors have declared a global block
        boolean isWithinGlobalBlock = false;
        // A non-null result means the current definition lies under at least one global block.
        // Duplicates then count only if they belong to one of those blocks. The stack must not be
        // empty here.
        List<ISymbolNode> globalBlockParentListOfCurrent =
            this.currentParentStack.lastElement().getAllGlobalBlockParents();
        if (globalBlockParentListOfCurrent != null) {
            // a global block is declared
            isWithinGlobalBlock = true;
        }
        // On level 1, entries taken from DDMs never conflict. Any other visible duplicate does.
        if (levelNumber == 1) {
            if (!isWithinGlobalBlock) {
                for (int i = 0; i < symbolNodeListOfDuplicates.size(); i++) {
                    if (symbolNodeListOfDuplicates.get(i).getFieldInDDM() == null) {
                        // local variable is not unique
                        return false;
                    }
                }
            } else {
                for (int i = 0; i < symbolNodeListOfDuplicates.size(); i++) {
                    ISymbolNode globalBlockParentOfDuplicate = symbolNodeListOfDuplicates.get(i).getGlobalBlockParent();
                    if (globalBlockParentListOfCurrent.contains(globalBlockParentOfDuplicate)) {
                        // local variable is not unique
                        return false;
                    }
                }
            }
            return true;
        }
        // symbol will be tested on level > 01
        Identifier identifierOfParentOnLevel1 =
            new Identifier(getParentOnLevel1(this.currentParentStack.lastElement()).getSymbol());
        // get globalBlockParent of symbol to test
        ISymbolNode globalBlockParentOfCurrent = this.currentParentStack.lastElement().getGlobalBlockParent();
        for (int i = 0; i < symbolNodeListOfDuplicates.size(); i++) {
            // get globalBlockParent of table symbol
            ISymbolNode globalBlockParentOfDuplicate = symbolNodeListOfDuplicates.get(i).getGlobalBlockParent();
            // Rule 1: a level-1 duplicate conflicts unless the new symbol lies inside a view.
            // Example: "#A" on level 1 followed by group "#G" with child "#A" on level 2 is not
            // unique; the same child inside view "V" passes this rule.
            if (!isWithinGlobalBlock) {
                if ((symbolNodeListOfDuplicates.get(i).getLevelNumber() == 1)
                    && !getParentOnLevel1(this.currentParentStack.lastElement()).isView()) {
                    // duplicate is on level 01 and the current symbol is not within a view
                    // Rule 1 is violated
                    return false;
                }
            } else if (globalBlockParentListOfCurrent.contains(globalBlockParentOfDuplicate)) {
                if ((symbolNodeListOfDuplicates.get(i).getLevelNumber() == 1)
                    && !getParentOnLevel1(this.currentParentStack.lastElement()).isView()) {
                    // duplicate is on level 01 within a visible global block and the current
                    // symbol is not within a view
                    // Rule 1.1 is violated
                    return false;
                }
            }
            // two symbols have the same parent on level 01
            if (new Identifier(getParentOnLevel1(symbolNodeListOfDuplicates.get(i)).getSymbol())
                .equals(identifierOfParentOnLevel1)) {
                // the parents have the same name
                if (!symbolNodeListOfDuplicates.get(i).isView()) {
                    // the duplicate is not a view
                    if (!isWithinGlobalBlock) {
                        // there is no block, then Rule 2.1 is solely applied
                        return false;
                    }
                    if (globalBlockParentListOfCurrent.contains(globalBlockParentOfDuplicate)
                        && symbolNodeListOfDuplicates.get(i).getGlobalBlockParent().equals(globalBlockParentOfCurrent)) {
                        // Rule 2.1 violated
                        // this point is reached just if is there is a global block
                        return false;
                    }
                }
            }
            // Rule 3: a level-1 duplicate conflicts with a symbol defined directly under a
            // redefinition.
            if (!isWithinGlobalBlock) {
                // there is no block
                if ((symbolNodeListOfDuplicates.get(i).getLevelNumber() == 1)
                    && this.currentParentStack.lastElement().isRedefine()) {
                    // Rule 3.1 violated
                    return false;
                }
            } else if (globalBlockParentListOfCurrent.contains(globalBlockParentOfDuplicate)) {
                if ((symbolNodeListOfDuplicates.get(i).getLevelNumber() == 1)
                    && this.currentParentStack.lastElement().isRedefine()) {
                    // Rule 3.2 violated
                    return false;
                }
            } // else: no Rules are violated
        } // end for
        return true;
    }

    /**
     * Gets the symbol node that makes the given symbol with the given level not unique
     * @param levelNumber The level number of the symbol
     * @param symbol The name of the symbol
     * @return the conflicting symbol node, or null if there is none
     */
    public ISymbolNode getSymbolNotUnique(int levelNumber, String symbol) {
        if ((symbol == null) || (this.symbolStore == null) || (this.currentParentStack == null)) {
            return null;
        }
        Identifier identifier = new Identifier(symbol);

        // If the SymbolTable does not contain the symbol, return "null" as there is no
        // conflicting symbol.
        if (!this.symbolStore.contains(identifier, null)) {
            return null;
        }
        List<ISymbolNode> nodelist = this.symbolStore.get(identifier);
        // This applies the checks of isSymbolUnique in the same order but never consults global
        // block visibility. The first conflicting entry in store order is returned.
        if (levelNumber == 1) {
            // Level 1 of the current naturalAst node is checked here.
            for (int i = 0; i < nodelist.size(); i++) {
                if (nodelist.get(i).getFieldInDDM() == null) {
                    // Return the first symbol that is not a DDM field.
                    return nodelist.get(i);
                }
            }
            return null;
        }
        // Symbols are checked for uniqueness on level > 1 of the current naturalAst node.
        Identifier symbolOfParentOnLevel1 =
            new Identifier(getParentOnLevel1(this.currentParentStack.lastElement()).getSymbol());
        for (int i = 0; i < nodelist.size(); i++) {
            // The three branches match Rule 1, Rule 2.1 and Rule 3 of isSymbolUnique.
            if ((nodelist.get(i).getLevelNumber() == 1) && !getParentOnLevel1(this.currentParentStack.lastElement()).isView()) {
                // Symbol on level 1 while the current symbol is not within a view
                return nodelist.get(i);
            } else if (new Identifier(getParentOnLevel1(nodelist.get(i)).getSymbol()).equals(symbolOfParentOnLevel1)
                && !nodelist.get(i).isView()) {
                // Same Level 1 symbols and not "View"
                return nodelist.get(i);
            } else if ((nodelist.get(i).getLevelNumber() == 1) && (this.currentParentStack.lastElement().isRedefine())) {
                return nodelist.get(i);
            }
        }
        return null;
    }

    /**
     * Gets the symbol node that matches the given symbol name
     *
     * @param identifier the symbol name identifier
     * @param symbolToken the token for the given symbol
     * @param ruleData the rule data
     * @return the matching symbol node
     * @exception ExcSymbolTable, if no symbol is found
     */
    private ISymbolNode getSymbolNode(Identifier identifier, Token symbolToken, RuleData ruleData) throws ExcSymbolTable {
        List<ISymbolNode> symbolNodeList;
        // The operand data of the rule must be an IFieldOperandData. The multiply-defined warning
        // flag is reset on every lookup and set again only on the paths below.
        IFieldOperandData operandData = (IFieldOperandData) ruleData.getUserData().getOperandData();

        operandData.setThrowWarningMultiplyDefined(false);

        // In dynamic definition mode an unknown name is searched in the DDMs referenced so far,
        // newest first. A hit is registered as a new level-0 DDM symbol, so later lookups find it
        // in the store.
        if (ruleData.getUserData().isDynamicDefinitionMode()) {
            if ((this.symbolStore == null) || !this.symbolStore.contains(identifier)) {
                if (ruleData.getUserData().getViewOrDdmReferenceList() != null) {
                    Field fieldDefinitioninDDM;
                    int lastindex = ruleData.getUserData().getViewOrDdmReferenceList().size() - 1;
                    for (int index = lastindex; index >= 0; index--) {
                        // Starting from active DDMs, search all DDMs.
                        ViewOrDdmReference ddmReference =
                            ruleData.getUserData().getViewOrDdmReferenceList().get(index);
                        DDM currentDdm = ddmReference.getDdm();
                        if (currentDdm == null) {
                            // A reference without a DDM ends the search only when it does not come
                            // from SQL SELECT. SQL references are skipped.
                            if (ddmReference.getSymbolLabelNode().getStatement().getStatementID() != EStatement.SELECT_SQL) {
                                // No DDM available for field.
                                throw new ExcSymbolNotFound();
                            }
                        } else {
                            String searchSymbol = identifier.toString();
                            // A C* token carries the prefix in the identifier, but the DDM knows
                            // the field without it.
                            if (symbolToken.getId() == EToken.R_C_VARIABLE) {
                                searchSymbol = searchSymbol.substring(2); // strip C*
                            }
                            // Search the field name within DDM. Search first within the DBSHORT
                            // names of DDMs (uppercase).
                            if (ruleData.getNaturalParserProperties().isDbshortOn() && (searchSymbol.length() == 2)) {
                                // try to find field name using Short name = dbshort.
                                fieldDefinitioninDDM = currentDdm.getDbShortNameField(searchSymbol.toUpperCase());
                            } else {
                                // DBshort is off: search symbol name within the DDM
                                // (uppercase).
                                fieldDefinitioninDDM = currentDdm.getHashField(searchSymbol.toUpperCase());
                            }

                            if (fieldDefinitioninDDM != null) {
                                ISymbolNode symbolNode = null;
                                SourceDescription sourceDescription = new SourceDescription();
                                sourceDescription.setSourceCode(symbolToken.getImage());
                                Partition partition =
                                    new Partition(symbolToken.getOffset(), symbolToken.getLength(), sourceDescription);
                                int levelNumber = 0; // default level number for DDM fields
                                ArrayDimensionDefinition arrayDimensionDefinition = null;
                                if (symbolToken.getId() == EToken.R_C_VARIABLE) {
                                    // A C* variable is a count. It always gets the shared
                                    // cvarFmtLen format, never the format of the DDM field.
                                    switch (fieldDefinitioninDDM.getType()) {
                                        case 'M':
                                            Field field = fieldDefinitioninDDM;
                                            // An MU field inside a periodic group has one count
                                            // per occurrence. Its C* variable gets a single 1:1
                                            // placeholder dimension. A PE, or an MU outside any
                                            // PE, gets a scalar count.
                                            while (field.getLevel() >= 1) {
                                                if (field.getType() == 'P') {
                                                    arrayDimensionDefinition = new ArrayDimensionDefinition();
                                                    DimensionDefinition dimensionDefinition =
                                                        new DimensionDefinition();
                                                    dimensionDefinition.setLowerBound(1);
                                                    dimensionDefinition.setUpperBound(1);
                                                    dimensionDefinition.calcOccurences();
                                                    arrayDimensionDefinition.addDimension(dimensionDefinition);
                                                    arrayDimensionDefinition.calcOccurences();
                                                    break;
                                                }
                                                PropertyAwareObject propertyAwareObject = field.getParent();
                                                if (propertyAwareObject instanceof Field) {
                                                    field = ((Field) propertyAwareObject);
                                                } else {
                                                    //the parent is not a Field (maybe null)
                                                    break;
                                                }
                                            }
                                            //$FALL-THROUGH$
                                        case 'P':
                                            symbolNode =
                                                new SymbolDDMFieldNode(0, new SymbolBaseData(
                                                    this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                                    identifier.toString(), cvarFmtLen.getBytes()), cvarFmtLen
                                                    .getFormat(), cvarFmtLen.isDynamic(),
                                                    (int) cvarFmtLen.getLength(), (int) cvarFmtLen.getFrac(),
                                                    arrayDimensionDefinition, partition, symbolToken,
                                                    fieldDefinitioninDDM);
                                            break;
                                        default:
                                            // C* variable is only allowed for MU and PE.
                                            throw new ExcSymbolNotFound();
                                    }
                                } else {
                                    // Field types other than ' ', 'M', 'G' and 'P' leave
                                    // symbolNode null, and addSymbol rejects a null node with
                                    // ExcSymbolTable.
                                    switch (fieldDefinitioninDDM.getType()) {
                                        case ' ':
                                        case 'M':
                                            EFormat eFormat =
                                                EFormat.getFormatTable().get(
                                                    Character.valueOf(fieldDefinitioninDDM.getFormat()).toString()
                                                        .toLowerCase());
                                            symbolNode =
                                                new SymbolDDMFieldNode(0, new SymbolBaseData(
                                                    this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                                    identifier.toString(), EFormat.getBytes(eFormat, fieldDefinitioninDDM
                                                        .getLength(), fieldDefinitioninDDM.getPrecision())), eFormat, false, fieldDefinitioninDDM.getLength(),
                                                    fieldDefinitioninDDM.getPrecision(), getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM), partition,
                                                    symbolToken, fieldDefinitioninDDM);
                                            break;
                                        case 'G':
                                        case 'P':
                                            symbolNode =
                                                new SymbolDDMGroupNode(0, new SymbolBaseData(
                                                    this.getCurrentScopeId(), ESymbolNodeType.DDMGROUP, levelNumber,
                                                    identifier.toString(), 0L), partition, symbolToken,
                                                    fieldDefinitioninDDM);
                                            ((SymbolDDMGroupNode) symbolNode).setArrayDimensionDefinition(getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Stored under the full identifier, with the C* prefix when
                                // present, so the next lookup of the same token hits the store.
                                addSymbol(ruleData, symbolNode, EDefineDataOption.LOCAL);
                                return symbolNode;
                            }
                        }
                    } // for
                }
                throw new ExcSymbolNotFound();
            }
            // When the name is known, the first entry that does not come from a DDM wins over any
            // DDM field of the same name.
            symbolNodeList = this.symbolStore.get(identifier);
            int lastindex = symbolNodeList.size() - 1;

            for (int i = 0; i <= lastindex; i++) {
                if (symbolNodeList.get(i).getFieldInDDM() == null) {
                    return symbolNodeList.get(i);
                }
            }
            // Without DDM references, a name that exists only as DDM entries falls through to the
            // general resolution below.
            if (ruleData.getUserData().getViewOrDdmReferenceList() != null) {
                int lastDdmIndex = ruleData.getUserData().getViewOrDdmReferenceList().size() - 1;
                for (int index = lastDdmIndex; index >= 0; index--) {
                    // starting from active DDMs, search through all DDMs
                    ViewOrDdmReference ddmReference =
                        ruleData.getUserData().getViewOrDdmReferenceList().get(index);
                    DDM currentDdm = ddmReference.getDdm();
                    if (currentDdm != null) {
                        String searchSymbol = identifier.toString();
                        if (symbolToken.getId() == EToken.R_C_VARIABLE) {
                            searchSymbol = searchSymbol.substring(2); // strip C*
                        }
                        // search the field name within DDM
                        Field fieldDefinitioninDDM;
                        // search first within the DBSHORT names of DDMs
                        if (ruleData.getNaturalParserProperties().isDbshortOn() && (searchSymbol.length() == 2)) {
                            // try to find field name using Short name = dbshort
                            fieldDefinitioninDDM = currentDdm.getDbShortNameField(searchSymbol.toUpperCase());
                        } else {
                            // DBshort is off: search symbol name within the DDM
                            fieldDefinitioninDDM = currentDdm.getHashField(searchSymbol.toUpperCase());
                        }

                        if (fieldDefinitioninDDM != null) {
                            //check for existing field with the same definition
                            for (int k = 0; k <= lastindex; k++) {
                                if (symbolNodeList.get(k).getFieldInDDM() == fieldDefinitioninDDM) {
                                    return this.symbolStore.get(identifier).get(k);
                                }
                            }
                            ISymbolNode symbolNode = null;
                            SourceDescription sourceDescription = new SourceDescription();
                            sourceDescription.setSourceCode(symbolToken.getImage());
                            Partition partition =
                                new Partition(symbolToken.getOffset(), symbolToken.getLength(), sourceDescription);
                            int levelNumber = 0; // default level number for DDM fields
                            ArrayDimensionDefinition arrayDimensionDefinition = null;
                            if (symbolToken.getId() == EToken.R_C_VARIABLE) {
                                switch (fieldDefinitioninDDM.getType()) {
                                    case 'M':
                                        Field field = fieldDefinitioninDDM;
                                        while (field.getLevel() >= 1) {
                                            if (field.getType() == 'P') {
                                                arrayDimensionDefinition = new ArrayDimensionDefinition();
                                                DimensionDefinition dimensionDefinition =
                                                    new DimensionDefinition();
                                                dimensionDefinition.setLowerBound(1);
                                                dimensionDefinition.setUpperBound(1);
                                                dimensionDefinition.calcOccurences();
                                                arrayDimensionDefinition.addDimension(dimensionDefinition);
                                                arrayDimensionDefinition.calcOccurences();
                                                break;
                                            }
                                            PropertyAwareObject propertyAwareObject = field.getParent();
                                            if (propertyAwareObject instanceof Field) {
                                                field = ((Field) propertyAwareObject);
                                            } else {
                                                //the parent is not a Field (maybe null)
                                                break;
                                            }
                                        }
                                        //$FALL-THROUGH$
                                    case 'P':
                                        symbolNode =
                                            new SymbolDDMFieldNode(0, new SymbolBaseData(
                                                this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                                identifier.toString(), cvarFmtLen.getBytes()), cvarFmtLen
                                                .getFormat(), cvarFmtLen.isDynamic(),
                                                (int) cvarFmtLen.getLength(), (int) cvarFmtLen.getFrac(),
                                                arrayDimensionDefinition, partition, symbolToken,
                                                fieldDefinitioninDDM);
                                        break;
                                    default:
                                        // C* variable is only allowed for MU and PE.
                                        throw new ExcSymbolNotFound();
                                }
                            } else {
                                switch (fieldDefinitioninDDM.getType()) {
                                    case ' ':
                                    case 'M':
                                        EFormat eFormat =
                                            EFormat.getFormatTable().get(
                                                Character.valueOf(fieldDefinitioninDDM.getFormat()).toString()
                                                    .toLowerCase());
                                        symbolNode =
                                            new SymbolDDMFieldNode(0, new SymbolBaseData(
                                                this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                                identifier.toString(), EFormat.getBytes(eFormat, fieldDefinitioninDDM
                                                    .getLength(), fieldDefinitioninDDM.getPrecision())), eFormat, false, fieldDefinitioninDDM.getLength(),
                                                fieldDefinitioninDDM.getPrecision(), getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM), partition,
                                                symbolToken, fieldDefinitioninDDM);
                                        break;
                                    case 'G':
                                    case 'P':
                                        symbolNode =
                                            new SymbolDDMGroupNode(0, new SymbolBaseData(
                                                this.getCurrentScopeId(), ESymbolNodeType.DDMGROUP, levelNumber,
                                                identifier.toString(), 0L), partition, symbolToken,
                                                fieldDefinitioninDDM);
                                        ((SymbolDDMGroupNode) symbolNode).setArrayDimensionDefinition(getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            addSymbol(ruleData, symbolNode, EDefineDataOption.LOCAL);
                            return symbolNode;
                        }
                    }
                } // for
                // Every DDM reference was tried and none has the field.
                throw new ExcSymbolNotFound();
            }
        }

        if (this.symbolStore == null) {
            throw new ExcSymbolNotFound();
        }
        symbolNodeList = this.symbolStore.get(identifier);
        if (symbolNodeList == null) {
            throw new ExcSymbolNotFound();
        }
        // A single entry is returned as is, and the multiply-defined warning flag stays false.
        if (symbolNodeList.size() == 1) {
            return this.symbolStore.get(identifier).get(0);
        }

        // distinguish user defined variables from view and DDM fields
        ISymbolNode firstUserSymbolNode = null;
        ISymbolNode lastUserSymbolNode = null;
        boolean isUserVariable = false;
        for (ISymbolNode symbolNode : symbolNodeList) {
            switch (symbolNode.getType()) {
                case GROUP:
                case FIELD:
                    // A field or group whose level-1 parent is a view counts as a view field, not
                    // as a user variable.
                    if (symbolNode.getParentOnLevel1().isView()) {
                        isUserVariable = false;
                    } else {
                        isUserVariable = true;
                    }
                    break;
                case DDMGROUP:
                case DDMFIELD:
                    isUserVariable = false;
                    break;
                default:
                    isUserVariable = true;
                    break;
            }
            if (isUserVariable) {
                if (firstUserSymbolNode == null) {
                    firstUserSymbolNode = symbolNode;
                }
                lastUserSymbolNode = symbolNode;
            }
        }

        if (!isUserVariable) {
            // the last symbol list element is not a user defined variable
            operandData.setThrowWarningMultiplyDefined(true);
        }

        // Exactly one user variable among several entries is returned, and it carries the
        // multiply-defined warning. Example: "#A" as a local variable and "#A" in a view resolve
        // to the local one.
        if ((lastUserSymbolNode != null) && (lastUserSymbolNode == firstUserSymbolNode)) {
            // a unique user defined variable is found
            operandData.setThrowWarningMultiplyDefined(true);
            return lastUserSymbolNode;
        }

        if (ruleData.getUserData().getViewOrDdmReferenceList() != null) {
            int lastindex = ruleData.getUserData().getViewOrDdmReferenceList().size() - 1;
            // With several user variables, the active views are tried newest first. A failure in
            // one view moves on to the next.
            for (int index = lastindex; index >= 0; index--) {
                // starting from active views, search through all views
                if (ruleData.getUserData().getViewOrDdmReferenceList().get(index).isActive()) {
                    ISymbolNode symbolViewNode =
                        ruleData.getUserData().getViewOrDdmReferenceList().get(index)
                            .getViewsymbolNode();
                    ISymbolNode symbolNode = null;
                    try {
                        if (symbolViewNode != null) {
                            symbolNode =
                                getSymbolNodeForQualifierSymbolNode(symbolViewNode, (Token) symbolViewNode
                                    .getTokenForPosition(), identifier, symbolToken, false, false, ruleData);
                        }
                        return symbolNode;
                    } catch (ExcSymbolTable e) {
                        // OK
                    }
                }
            }
        }

        // nothing helps- throw Exception
        throw new ExcSymbolNotUnique(symbolNodeList);
    }

    /**
     * Returns the number of characters used for significant identifier comparison.
     * @param tkc The TKC
     * @return The number of characters
     */
    public static int getNumberOfSignificantIdentifierCharacters(int tkc) {
        return Identifier.getNumberOfSignificantCharacters(tkc);
    }

    /**
     * Search the field name within DDM
     *
     * <p>
     * In dynamic definition mode with DBSHORT on, two-character names are searched within the DBSHORT names of the DDM
     *
     * @param identifier the field identifier
     * @param ruleData the rule data
     * @param currentDdm the found DDM
     * @return the found field or null
     */
    private Field lookupFieldInDdm(Identifier identifier, RuleData ruleData, DDM currentDdm) {
        Field fieldDefinitioninDDM = null;

        // The lookup uses the significant part of the name. The two-character DBSHORT test uses
        // the full length and applies only in dynamic definition mode.
        final String searchSymbol = identifier.getSignificant().toUpperCase();

        if (ruleData.getNaturalParserProperties().isDbshortOn() && ruleData.getUserData().isDynamicDefinitionMode()
            && (identifier.length() == 2)) {
            fieldDefinitioninDDM = currentDdm.getDbShortNameField(searchSymbol);
        } else {
            // search symbol name within the DDM (uppercase).
            fieldDefinitioninDDM = currentDdm.getHashField(searchSymbol);
        }
        return fieldDefinitioninDDM;
    }

    /**
     * Create a ISymbolNode according to the found field info from DDM
     *
     * <p>
     * If a symbol with the same name already exists, it is returned instead unless it is a DDM field
     * with descriptor D, S, H, A or X that either is not the one found or belongs to a view of
     * another DDM
     *
     * @param ddmName
     * @param fieldDefinitioninDDM
     * @param identifier
     * @param symbolToken
     * @param ruleData
     * @return
     * @throws ExcSymbolTable
     */
    ISymbolNode postProcessingDbSearchField(String ddmName, Field fieldDefinitioninDDM, Identifier identifier,
        Token symbolToken, RuleData ruleData) throws ExcSymbolTable {
        ISymbolNode symbolNode;
        final EFormat eFormat =
            EFormat.getFormatTable().get(Character.valueOf(fieldDefinitioninDDM.getFormat()).toString().toLowerCase());
        SourceDescription sourceDescription = new SourceDescription();
        sourceDescription.setSourceCode(symbolToken.getImage());
        Partition partition = new Partition(symbolToken.getOffset(), symbolToken.getLength(), sourceDescription);
        // The candidate node is built first but not registered. It is returned whenever the table
        // holds no fitting symbol.
        ISymbolNode nodeDdmField =
            new SymbolDDMFieldNode(0, new SymbolBaseData(this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, 0,
                identifier.toString(), EFormat.getBytes(eFormat, fieldDefinitioninDDM.getLength(), fieldDefinitioninDDM
                    .getPrecision())), eFormat, false, fieldDefinitioninDDM.getLength(),
                fieldDefinitioninDDM.getPrecision(), getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM),
                partition, symbolToken, fieldDefinitioninDDM);
        // see if there is already a corresponding symbol for the (field, ddm)
        try {
            // In dynamic definition mode this lookup can itself create and register DDM symbols.
            symbolNode = getSymbolNode(identifier, symbolToken, ruleData);
            if (!(symbolNode instanceof SymbolDDMFieldNode)) {
                return nodeDdmField;
            }
            SymbolDDMFieldNode symbolFieldNode = (SymbolDDMFieldNode) symbolNode;
            char desc = symbolFieldNode.getFieldInDDM().getDescriptor();
            // Only fields with descriptor D, S, H, A or X may be reused. For any other existing
            // DDM field the candidate node is returned.
            if ((desc != 'D') && (desc != 'S') && (desc != 'H') && (desc != 'A') && (desc != 'X')) {
                return nodeDdmField;
            }
            INode parentNode = symbolNode.getParent();
            if (!(parentNode instanceof SymbolViewNode)) {
                return symbolNode;
            }
            SymbolViewNode parentViewNode = (SymbolViewNode) parentNode;
            String parentDdmName = parentViewNode.getDdmSymbol();
            if ((ddmName == null) || (parentDdmName == null)) {
                return symbolNode;
            }
            // A view over another DDM does not answer for this (DDM, field) pair, so the candidate
            // is returned.
            if (!ddmName.equals(parentDdmName)) {
                // different viewNode was returned, the newly found
                // entity (ddm, field) logically needs to exist
                return nodeDdmField;
            }
            // same viewNode was returned
            return symbolNode;
        } catch (ExcSymbolTable e) {
            // new symbol is required
            return nodeDdmField;
        }
    }

    /**
     * Lookup a SyT entry. Throw exception if not found.
     *
     * @param ruleData
     * @return
     * @throws ExcSymbolTable
     */
    private ISymbolNode lookupSyt(Identifier identifier, Token symbolToken, RuleData ruleData) throws ExcSymbolTable {
        ISymbolNode symbolNode = null;

        try {
            symbolNode = getSymbolNode(identifier, symbolToken, ruleData);
        } catch (ExcSymbolTable e) {
            // Only AIV tokens get a second chance through the AIV provider. If the provider has no
            // such field, the original lookup exception is rethrown.
            if (symbolToken.getId() == EToken.R_AIV_IDENTIFIER) {
                IAivField aivField = ruleData.getNaturalParser().getAivProvider().getAivField(identifier.getSignificant());
                if (aivField == null) {
                    throw e;
                }

                // create new field node
                SourceDescription sourceDescription = new SourceDescription();
                sourceDescription.setSourceCode(identifier.toString());
                IArrayDimensionDefinition arrayDimensionDefinition = aivField.getArrayDimensionDefinition();
                // An AIV becomes a level-1 field in the independent area. Its dimension definition
                // must be an ArrayDimensionDefinition for the cast below.
                symbolNode =
                    new SymbolFieldNode(0, new SymbolBaseData(this.getCurrentScopeId(), ESymbolNodeType.FIELD, 1,
                        identifier.toString(), EFormat.getBytes(aivField.getFormat(), (int) aivField.getLength(),
                            aivField.getLengthAfterDC())), aivField.getFormat(), aivField.isDynamic(),
                        (int) aivField.getLength(), aivField.getLengthAfterDC(),
                        (ArrayDimensionDefinition) arrayDimensionDefinition, new Partition(symbolToken
                            .getOffset(), symbolToken.getLength(), sourceDescription), symbolToken);
                // add field to independent area
                addSymbol(ruleData, symbolNode, EDefineDataOption.INDEPENDENT);
            } else {
                throw e;
            }
        }
        return symbolNode;
    }

    /**
     * Lookup for a DBSearch field
     *
     * @param identifier field identifier
     * @param ruleData rule data
     * @return the symbol node of the DDM field, or null if there is none
     * @throws ExcSymbolTable
     */
    private ISymbolNode lookupDbSearchField(Identifier identifier, Token symbolToken, RuleData ruleData)
        throws ExcSymbolTable {
        String ddmName = null;
        ISymbolNode symbolNode = null;
        if (ruleData.getUserData().getViewOrDdmReferenceList() != null) {
            // Only the most recent view or DDM reference is searched. A non-null list must not be
            // empty, or get(-1) throws.
            int lastindex = ruleData.getUserData().getViewOrDdmReferenceList().size() - 1;
            final ViewOrDdmReference ddmReference = ruleData.getUserData().getViewOrDdmReferenceList().get(lastindex);
            final ISymbolNode node = ddmReference.getViewsymbolNode();
            if (node instanceof SymbolViewNode) {
                // this ddm may not exist (general/template views)
                ddmName = ((SymbolViewNode) node).getDdmSymbol();
            }
            final DDM currentDdm = ddmReference.getDdm();
            if (currentDdm == null) {
                // No DDM available for field.
                throw new ExcSymbolNotFound();
            }
            Field fieldDefinitioninDDM = lookupFieldInDdm(identifier, ruleData, currentDdm);
            // A null result with no exception lets the caller fall back to the general lookup.
            if (fieldDefinitioninDDM != null) {
                symbolNode = postProcessingDbSearchField(ddmName, fieldDefinitioninDDM, identifier, symbolToken, ruleData);
                // The token remembers the DDM field node it resolved to.
                symbolToken.setSymbolDDMFieldNode(symbolNode);
            }
        }
        return symbolNode;
    }

    /**
     * Gets the symbol node that matches the given symbol name.
     *
     * @param identifier - a not Null Identifier
     * @param symbolToken - a TOken
     * @param isDataBaseSearchFieldAllowed - parameter is set for view fields access
     * @param isDataBaseSearchFieldOnlyAllowed - parameter is set for work file, database field access (IN table definition of) = I is
     *        allowed if statement is FIND.
     * @param ruleData
     *
     * @return the matching symbol node
     * @exception ExcSymbolTable if no symbol is found
     */
    private ISymbolNode getSymbolNode(Identifier identifier, Token symbolToken, boolean isDataBaseSearchFieldAllowed,
        boolean isDataBaseSearchFieldOnlyAllowed, RuleData ruleData) throws ExcSymbolTable {
        ISymbolNode symbolNode = null;

        if (isDataBaseSearchFieldAllowed || isDataBaseSearchFieldOnlyAllowed) {
            symbolNode = lookupDbSearchField(identifier, symbolToken, ruleData);
            // Database search comes first. Its fallback uses the general lookup, which has no AIV
            // second chance.
            if (symbolNode == null) {
                if (isDataBaseSearchFieldOnlyAllowed) {
                    throw new ExcSymbolNotFound();
                }
                symbolNode = getSymbolNode(identifier, symbolToken, ruleData);
            }
        } else {
            symbolNode = lookupSyt(identifier, symbolToken, ruleData);
        }
        return symbolNode;
    }

    /**
     * Gets the symbol node that matches the given symbol token
     * @param symbol The name of the symbol
     * @param symbolToken The token containing the name of the symbol
     * @param isDataBaseSearchFieldAllowed flag for view fields access
     * @param isDataBaseSearchFieldOnlyAllowed flag for database field access only
     * @param ruleData The rule data
     * @return the matching symbol node
     * @exception ExcSymbolTable, if no symbol is found
     */
    public ISymbolNode getSymbolNode(String symbol, Token symbolToken, boolean isDataBaseSearchFieldAllowed,
            boolean isDataBaseSearchFieldOnlyAllowed, RuleData ruleData)
            throws ExcSymbolTable {
        Identifier identifier = new Identifier(symbolToken);
        // A name longer than the significant length is still resolved, with only a warning. The
        // warning must not throw, which the assertion checks.
        if (identifier.isTruncated()) {
            try {
                NatMessages.addMessage(EMsg.NAT_W_0002_Identifier_has_more_than_32_characters, identifier.toString("|"),
                        false, new String[0]);
            } catch (ExcParserException e) {
                assert false : "Internal error: ExcParserException thrown by addMessage of a warning.";
            }
        }
        return getSymbolNode(identifier, symbolToken, isDataBaseSearchFieldAllowed, isDataBaseSearchFieldOnlyAllowed, ruleData);
    }

    /**
     * Gets the symbol node that matches the given qualifier symbol name
     *
     */
    private ISymbolNode getSymbolNodeForQualifier(Qualifier qualifier, Token qualifierToken, RuleData ruleData) throws ExcSymbolTable {
        // Resolution order: statement labels, then level-1 symbols, then DDM names where DDM
        // references are allowed.
        ISymbolLabelNode symbolLabelNode = ruleData.getUserData().getLabelTable().getSymbolLabelNode(qualifier.getSignificant());

        if (symbolLabelNode != null) {
            // A label qualifies only if it refers to a view or DDM.
            if (symbolLabelNode.getViewOrDdmReference() != null) {
                return symbolLabelNode;
            }
            // No view reference
            throw new ExcSymbolNotValid();
        }
        Identifier identifier = qualifier.getIdentifier();
        final ISymbolNode symbolNode = getSymbolNodeOnLevel1(identifier);
        if (symbolNode != null) {
            return symbolNode;
        }

        // maybe DDM
        if (!ruleData.getUserData().isDdmReferenceAllowed()) {
            throw new ExcSymbolNotFound();
        }
        ViewOrDdmReference lastDdmReference = ruleData.getUserData().getLastDDMReference(identifier.getSignificant());
        if (lastDdmReference != null) {
            return lastDdmReference.getSymbolLabelNode();
        }
        throw new ExcSymbolNotFound();
    }

    /**
     * Gets the symbol node that matches the given qualifier symbol name
     * @param qualifierToken The token containing the name of the qualifier symbol
     * @param ruleData The rule data
     * @return the matching symbol node
     * @exception ExcSymbolTable, if no symbol is found
     */
    public ISymbolNode getSymbolNodeForQualifier(Token qualifierToken, RuleData ruleData) throws ExcSymbolTable {
        Qualifier qualifier = new Qualifier(qualifierToken.getImage());
        if (qualifier.isTruncated()) {
            try {
                NatMessages.addMessage(EMsg.NAT_W_0002_Identifier_has_more_than_32_characters, qualifier.getIdentifier()
                    .toString("|"), false, new String[0]);
            } catch (ExcParserException e) {
                assert false : "Internal error: ExcParserException thrown by addMessage of a warning.";
            }
        }
        // The first two characters, the C* prefix, are removed from the qualifier.
        // getSymbolNodeForQualifierSymbolNode adds them again to the field name from the qualifier
        // token's image.
        if (qualifierToken.getId() == EToken.C_C_QUALIFIER_DOT) {
            qualifier = new Qualifier(qualifier.toString().substring(2), 0);
        }
        return getSymbolNodeForQualifier(qualifier, qualifierToken, ruleData);
    }

    /**
     * Gets the symbol node that matches the given symbol name defined within referenced qualifier group
     * @param symbol The name of the symbol
     * @param symbolToken The token containing the name of the symbol
     * @param statementLabelReferenceToken The token containing the statement label reference
     * @param isDataBaseSearchFieldAllowed flag for view fields access
     * @param isDataBaseSearchFieldOnlyAllowed work file, database field access (IN table definition of) = I is allowed<br>
     *            if statement is FIND
     * @param ruleData The rule data
     * @return the matching symbol node
     * @exception ExcSymbolTable, if no symbol is found
     */
    public ISymbolNode getSymbolNodeOfSymbolWithStatementLabelReference(String symbol, Token symbolToken, Token statementLabelReferenceToken,
            boolean isDataBaseSearchFieldAllowed, boolean isDataBaseSearchFieldOnlyAllowed, RuleData ruleData) throws ExcSymbolTable {
        Label statementLabelReferenceSymbol = new Label(statementLabelReferenceToken);
        if (statementLabelReferenceSymbol.isTruncated()) {
            try {
                NatMessages.addMessage(EMsg.NAT_W_0002_Identifier_has_more_than_32_characters, statementLabelReferenceSymbol
                    .getIdentifier()
                    .toString("|"), false, new String[0]);
            } catch (ExcParserException e) {
                assert false : "Internal error: ExcParserException thrown by addMessage of a warning.";
            }
        }
        ISymbolNode symbolNode = ruleData.getUserData().getLabelTable().getSymbolLabelNode(statementLabelReferenceSymbol.getSignificant());
        if (symbolNode == null) {
            throw new ExcSymbolNotFound();
        } else {
            // Inside a labelled statement the field is resolved in that statement's view or DDM.
            // Database search is always off.
            return getSymbolNodeForQualifierSymbolNode(symbolNode, (Token) symbolNode.getTokenForPosition(), new Identifier(symbol),
                symbolToken, false, false, ruleData);
        }
    }

    /**
     * Check whether the given label query is not the name of a variable
     * @param label The label to check
     * @param ruleData The rule data
     * @return true, if there no variable with that name
     */
    public boolean canBeStatementLabelDefinition(Label label, RuleData ruleData) {
        // Labels are kept in lowercase. A name already used as a label, a DDM reference, a local
        // level-1 variable or a level-1 group or view cannot become a label.
        if (ruleData.getUserData().getLabelTable().getSymbolLabelNode(label.toString().toLowerCase()) != null) {
            return false;
        }
        final Identifier identifier = label.getIdentifier();
        if (ruleData.getUserData().containsDDMReference(identifier.toString())) {
            return false;
        }
        final ISymbolNode symbolNode = getSymbolNodeOnLevel1(identifier);
        if (symbolNode != null) {
            // Non-local level-1 simple fields do not block the label.
            if (symbolNode.isInDataSectionType(INaturalDataSection.EDataSectionType.LOCAL)) {
                // This is a local variable
                return false;
            } else if (symbolNode.isGroup() || symbolNode.isView()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The method {@code isView} checks whether a symbol is a view or not
     * @param viewSymbol The symbol to check
     * @return true if the symbol is a view, false otherwise
     */
    public boolean isView(String viewSymbol) {
        Identifier viewIdentifier = new Identifier(viewSymbol, getNumberOfSignificantIdentifierCharacters(34));

        if ((this.symbolStore != null) && this.symbolStore.contains(viewIdentifier)) {
            int numberOfDuplicateIdentifiers = this.symbolStore.get(viewIdentifier).size();
            for (int i = 0; i < numberOfDuplicateIdentifiers; i++) {
                if ((this.symbolStore.get(viewIdentifier).get(i)).isView()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Gets the symbol node for given identifier if levelNumber is 1
     * @param identifier - not Null Identifier
     * @return the symbol node on level 1 or null
     */
    private ISymbolNode getSymbolNodeOnLevel1(Identifier identifier) {

        if ((this.symbolStore != null) && this.symbolStore.contains(identifier)) {
            List<ISymbolNode> symbolNodeList = this.symbolStore.get(identifier);
            int lastindex = symbolNodeList.size() - 1;
            for (int i = 0; i <= lastindex; i++) {
                // The first level-1 entry in store order is returned. Deeper entries of the same
                // name are ignored.
                if (symbolNodeList.get(i).getLevelNumber() == 1) {
                    return this.symbolStore.get(identifier).get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * The method {@code getSymbolNodeOfView} returns a symbol node of a view
     * @param viewSymbol the symbol to check
     * @return the symbol node of the view, or null
     */
    public ISymbolNode getSymbolNodeOfView(String viewSymbol) {
        Identifier viewIdentifier = new Identifier(viewSymbol, getNumberOfSignificantIdentifierCharacters(34));
        // Unlike isView, this lookup warns about a truncated view name.
        if (viewIdentifier.isTruncated()) {
            try {
                NatMessages.addMessage(EMsg.NAT_W_0002_Identifier_has_more_than_32_characters,
                    viewIdentifier.toString("|"), false, new String[0]);
            } catch (ExcParserException e) {
                assert false : "Internal error: ExcParserException thrown by addMessage of a warning.";
            }
        }
        if ((this.symbolStore != null) && this.symbolStore.contains(viewIdentifier)) {
            int numberOfDuplicateIdentifiers = this.symbolStore.get(viewIdentifier).size();
            for (int i = 0; i < numberOfDuplicateIdentifiers; i++) {
                ISymbolNode symbolNode = (this.symbolStore.get(viewIdentifier).get(i));
                if (symbolNode.isView()) {
                    return symbolNode;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Gets the symbol node that matches the given identifier within the given qualifier symbol node
     *
     * @param qualifierSymbolNode
     * @param qualifierToken
     * @param identifier
     * @param symbolToken
     * @param isDataBaseSearchFieldAllowed
     * @param isDataBaseSearchFieldOnlyAllowed
     * @param ruleData
     * @return
     * @throws ExcSymbolTable
     */
    private ISymbolNode getSymbolNodeForQualifierSymbolNode(ISymbolNode qualifierSymbolNode, Token qualifierToken,
            Identifier identifier, Token symbolToken, boolean isDataBaseSearchFieldAllowed,
            boolean isDataBaseSearchFieldOnlyAllowed, RuleData ruleData) throws ExcSymbolTable {
        // check if symbol is a qualified C-DB-field
        boolean isCdbfield = false;
        // For a C*-qualified field, the prefix taken from the qualifier token is added to the
        // identifier. Example: qualifier image "C*V" and field "F" give identifier "C*F".
        if ((qualifierToken != null) && (qualifierToken.getId() == EToken.C_C_QUALIFIER_DOT)) {
            isCdbfield = true;
            identifier =
                new Identifier(qualifierToken.getImage().substring(0, 2).concat(identifier.toString()), 0);
        } else if (symbolToken.getId() == EToken.R_C_VARIABLE) {
            isCdbfield = true;
        }

        // A handle qualifier accepts any attribute name. The node of format ANY is neither stored
        // nor attached, and it has no partition or token.
        if ((qualifierSymbolNode instanceof SymbolFieldNode)
            && ((((SymbolFieldNode) qualifierSymbolNode).getFormat() == EFormat.OBJECT_HANDLE) || (((SymbolFieldNode) qualifierSymbolNode)
                .getFormat() == EFormat.GUI_HANDLE))) {
            // create new field node of any format for a handle qualifier
            SymbolBaseData symbolBaseData = new SymbolBaseData(this.getCurrentScopeId(),  ESymbolNodeType.FIELD, 0, identifier.toString(), 0L);
            return new SymbolFieldNode(ENaturalASTNodeType.SYMBOLFIELD, 0, symbolBaseData, EFormat.ANY, false, 0, 0,
                null, null, null);
        }
        if (qualifierSymbolNode instanceof ISymbolLabelNode) {
            ViewOrDdmReference viewOrDdmReference =
                ((ISymbolLabelNode) qualifierSymbolNode).getViewOrDdmReference();
            if (viewOrDdmReference == null) {
                throw new ExcSymbolNotFound();
            }
            // With a DDM reference, the field is searched directly in that DDM. With a view
            // reference, the view node takes the place of the label.
            if (!viewOrDdmReference.isViewReference()) {
                // DDM active
                DDM currentDdm =
                    ((ISymbolLabelNode) qualifierSymbolNode).getViewOrDdmReference().getDdm();
                if (currentDdm == null) {
                    throw new ExcSymbolNotFound();
                }
                String searchSymbol = identifier.toString();
                if (isCdbfield) {
                    searchSymbol = searchSymbol.substring(2); // strip C*
                }
                Field fieldDefinitioninDDM;
                if (ruleData.getNaturalParserProperties().isDbshortOn() && (searchSymbol.length() == 2)) {
                    fieldDefinitioninDDM = currentDdm.getDbShortNameField(searchSymbol.toUpperCase());
                } else {
                    fieldDefinitioninDDM = currentDdm.getHashField(searchSymbol.toUpperCase());
                }
                if (fieldDefinitioninDDM != null) {
                    // search within symbol table if current field is already there
                    if ((this.symbolStore != null) && this.symbolStore.contains(identifier)) {
                        List<ISymbolNode> symbolNodeList = this.symbolStore.get(identifier);
                        int lastindex = symbolNodeList.size() - 1;
                        for (int i = 0; i <= lastindex; i++) {
                            if (symbolNodeList.get(i).getFieldInDDM() == fieldDefinitioninDDM) {
                                return symbolNodeList.get(i);
                            }
                        }
                    }
                    ISymbolNode symbolNode = null;
                    SourceDescription sourceDescription = new SourceDescription();
                    sourceDescription.setSourceCode(symbolToken.getImage());
                    Partition partition =
                        new Partition(symbolToken.getOffset(), symbolToken.getLength(), sourceDescription);
                    int levelNumber = 0; // default level number for DDM fields
                    ArrayDimensionDefinition arrayDimensionDefinition = null;
                    if (isCdbfield) {
                        switch (fieldDefinitioninDDM.getType()) {
                            case 'M':
                                Field field = fieldDefinitioninDDM;
                                while (field.getLevel() >= 1) {
                                    if (field.getType() == 'P') {
                                        arrayDimensionDefinition = new ArrayDimensionDefinition();
                                        DimensionDefinition dimensionDefinition =
                                            new DimensionDefinition();
                                        dimensionDefinition.setLowerBound(1);
                                        dimensionDefinition.setUpperBound(1);
                                        dimensionDefinition.calcOccurences();
                                        arrayDimensionDefinition.addDimension(dimensionDefinition);
                                        arrayDimensionDefinition.calcOccurences();
                                        break;
                                    }
                                    PropertyAwareObject propertyAwareObject = field.getParent();
                                    if (propertyAwareObject instanceof Field) {
                                        field = ((Field) propertyAwareObject);
                                    } else {
                                        //the parent is not a Field (maybe null)
                                        break;
                                    }
                                }
                                //$FALL-THROUGH$
                            case 'P':
                                symbolNode =
                                    new SymbolDDMFieldNode(0, new SymbolBaseData(
                                        this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                        identifier.toString(), cvarFmtLen.getBytes()), cvarFmtLen
                                        .getFormat(), cvarFmtLen.isDynamic(),
                                        (int) cvarFmtLen.getLength(), (int) cvarFmtLen.getFrac(),
                                        arrayDimensionDefinition, partition, symbolToken,
                                        fieldDefinitioninDDM);
                                break;
                            default:
                                // C* variable is only allowed for MU and PE.
                                throw new ExcSymbolNotFound();
                        }
                    } else {
                        switch (fieldDefinitioninDDM.getType()) {
                            case ' ': // simple value
                            case 'M':
                                EFormat eFormat =
                                    EFormat.getFormatTable().get(
                                        Character.valueOf(fieldDefinitioninDDM.getFormat()).toString().toLowerCase());
                                symbolNode =
                                    new SymbolDDMFieldNode(0, new SymbolBaseData(
                                        this.getCurrentScopeId(), ESymbolNodeType.DDMFIELD, levelNumber,
                                        identifier.toString(), EFormat.getBytes(eFormat, fieldDefinitioninDDM
                                            .getLength(), fieldDefinitioninDDM.getPrecision())), eFormat, false, fieldDefinitioninDDM.getLength(),
                                        fieldDefinitioninDDM.getPrecision(), getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM), partition,
                                        symbolToken, fieldDefinitioninDDM);
                                break;
                            case 'G': // Group
                            case 'P': // Periodic Group
                                symbolNode =
                                    new SymbolDDMGroupNode(0, new SymbolBaseData(
                                        this.getCurrentScopeId(), ESymbolNodeType.DDMGROUP, levelNumber,
                                        identifier.toString(), 0L), partition, symbolToken,
                                        fieldDefinitioninDDM);
                                ((SymbolDDMGroupNode) symbolNode).setArrayDimensionDefinition(getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM));
                                break;
                            default:
                                break;
                        }
                    }
                    // Registering as LOCAL requires dynamic definition mode. Outside it, addSymbol
                    // throws ExcSymbolTable.
                    addSymbol(ruleData, symbolNode, EDefineDataOption.LOCAL);
                    return symbolNode;
                }
                throw new ExcSymbolNotFound();
            }
            // view is active: use view here
            qualifierSymbolNode =
                ((ISymbolLabelNode) qualifierSymbolNode).getViewOrDdmReference()
                    .getViewsymbolNode();
        } // instanceof ISymbolLabel
        // Database search within a view looks only at the DDM of the most recent reference and
        // always uses the long name. A hit is returned as a new node that is not put into the
        // store.
        if ((qualifierSymbolNode instanceof SymbolViewNode)
            && (isDataBaseSearchFieldAllowed || isDataBaseSearchFieldOnlyAllowed)) {
            if ((ruleData.getUserData().getViewOrDdmReferenceList() != null)) {
                int lastindex = ruleData.getUserData().getViewOrDdmReferenceList().size() - 1;
                // only the recently active view is examined
                ViewOrDdmReference ddmReference =
                    ruleData.getUserData().getViewOrDdmReferenceList().get(lastindex);
                DDM currentDdm = ddmReference.getDdm();
                if (currentDdm == null) {
                    // No DDM available for field.
                    throw new ExcSymbolNotFound();
                }

                // search symbol name within DDM (uppercase)
                Field fieldDefinitioninDDM = currentDdm.getHashField(identifier.getSignificant().toUpperCase());
                if (fieldDefinitioninDDM != null) {
                    // found field within DDM
                    EFormat eFormat =
                        EFormat.getFormatTable().get(
                            Character.valueOf(fieldDefinitioninDDM.getFormat()).toString().toLowerCase());
                    SourceDescription sourceDescription = new SourceDescription();
                    sourceDescription.setSourceCode(symbolToken.getImage());
                    Partition partition =
                        new Partition(symbolToken.getOffset(), symbolToken.getLength(), sourceDescription);
                    return new SymbolDDMFieldNode(0, new SymbolBaseData(this.getCurrentScopeId(),
                        ESymbolNodeType.DDMFIELD, 0, identifier.toString(), EFormat.getBytes(eFormat,
                            fieldDefinitioninDDM.getLength(), fieldDefinitioninDDM.getPrecision())), eFormat, false,
                        fieldDefinitioninDDM.getLength(), fieldDefinitioninDDM.getPrecision(),
                        getArrayDimensionDefinitionOfDBField(fieldDefinitioninDDM), partition, symbolToken,
                        fieldDefinitioninDDM);
                }
                if (isDataBaseSearchFieldOnlyAllowed) {
                    throw new ExcSymbolNotFound();
                }
                return getSymbolNode(identifier, symbolToken, ruleData);
            }
            if (isDataBaseSearchFieldOnlyAllowed) {
                throw new ExcSymbolNotFound();
            }
            return getSymbolNode(identifier, symbolToken, ruleData);
        }
        // A qualified name matches only an entry whose level-1 parent is the qualifier node itself
        // and that is not a view.
        if ((this.symbolStore != null) && (qualifierSymbolNode != null) && this.symbolStore.contains(identifier)) {
            // find symbol with same parent on level 1
            List<ISymbolNode> nodeList = this.symbolStore.get(identifier);
            for (int i = 0; i < nodeList.size(); i++) {
                if ((getParentOnLevel1(nodeList.get(i)) == qualifierSymbolNode)
                    && !((nodeList.get(i)).isView())) {
                    return nodeList.get(i);
                }
            }// for all in nodeList of current symbol
            throw new ExcSymbolNotFound();
        }
        // An unknown name or a missing qualifier node ends with the general exception, not with
        // ExcSymbolNotFound.
        throw new ExcSymbolTable();
    }

    /**
     * Gets the symbol node that matches the given symbol name and defined within the given qualifier
     *
     * @param qualifierSymbolNode The symbol node of the qualifier
     * @param qualifierToken The token containing the name of the qualifier symbol
     * @param symbol The name of the symbol
     * @param symbolToken The token containing the name of the symbol
     * @param isDataBaseSearchFieldAllowed flag for view fields access
     * @param isDataBaseSearchFieldOnlyAllowed work file, database field access (IN table definition of) = I is allowed If statement is FIND
     * @param ruleData The rule data
     * @return the matching symbol node
     * @exception ExcSymbolTable, if no symbol is found
     */
    public ISymbolNode getSymbolNodeForQualifierSymbolNode(ISymbolNode qualifierSymbolNode, Token qualifierToken, String symbol,
            Token symbolToken, boolean isDataBaseSearchFieldAllowed, boolean isDataBaseSearchFieldOnlyAllowed, RuleData ruleData) throws ExcSymbolTable {
        Identifier identifier = new Identifier(symbol);
        if (identifier.isTruncated()) {
            try {
                NatMessages.addMessage(EMsg.NAT_W_0002_Identifier_has_more_than_32_characters, identifier.toString("|"),
                        false, new String[0]);
            } catch (ExcParserException e) {
                assert false : "Internal error: ExcParserException thrown by addMessage of a warning.";
            }
        }
        return getSymbolNodeForQualifierSymbolNode(qualifierSymbolNode, qualifierToken, identifier, symbolToken,
                isDataBaseSearchFieldAllowed, isDataBaseSearchFieldOnlyAllowed, ruleData);
    }

    /**
     * @param symbolNode The symbol node
     * @return a list of all symbol nodes
     */
    public List<ISymbolNode> getAllFollowSymbols(ISymbolNode symbolNode) throws ExcSymbolTable {
        List<ISymbolNode> nodeList = null;
        // A node without children is rejected. A node without a parent makes
        // getAllRedefinedSymbols return null, and that null is the result.
        if ((symbolNode == null) || !symbolNode.hasChildren()) {
            throw new ExcSymbolTable();
        }
        nodeList = new ArrayList<ISymbolNode>(10);
        for (INode node : symbolNode.getChildren()) {
            if (node instanceof ISymbolNode) {
                nodeList = this.getFollowChildren((ISymbolNode) node, nodeList);
            }
        }
        // The descendants come in pre-order. REDEFINE nodes are skipped but their children are
        // kept. The fields of redefinitions of the node itself come last, because those
        // redefinitions are siblings, not children.
        return this.getAllRedefinedSymbols(symbolNode, nodeList);
    }

    /**
     * Gets all fields of the given group (recursive)
     *
     * @param symbolGroupNode the group node
     * @param withRedefinedFields whether redefined fields should be taken into account or not
     * @return A List of ISymbolNodes
     */
    public static List<ISymbolNode> getFieldsOfGroup(ISymbolNode symbolGroupNode, boolean withRedefinedFields)
        throws ExcSymbolTable {
        List<ISymbolNode> nodeList = null;
        int i;

        if ((symbolGroupNode == null) || !symbolGroupNode.hasChildren()) {
            throw new ExcSymbolTable();
        }
        nodeList = new ArrayList<ISymbolNode>(10);
        for (INode node : symbolGroupNode.getChildren()) {
            if (node instanceof ISymbolNode) {
                nodeList = getFollowFields((ISymbolNode) node, nodeList, withRedefinedFields);
            }
        }

        // A redefinition is attached right after the field it redefines. The REDEFINE siblings
        // that directly follow the group therefore belong to it, and the first other sibling ends
        // the scan. Example: siblings GRP, REDEFINE GRP, REDEFINE GRP, #X scan two redefinitions
        // and stop at #X. The group must have a parent here.
        if (withRedefinedFields) {
            // Handle redefinition after finished insertion of fields
            List<INode> childrenList = symbolGroupNode.getParent().getChildren();
            final int indexSymbolNode = childrenList.indexOf(symbolGroupNode);

            for (i = indexSymbolNode + 1; i <= (childrenList.size() - 1); i++) {
                if ((childrenList.get(i) instanceof SymbolRedefineNode)) {
                    nodeList = getFollowFields((ISymbolNode) childrenList.get(i), nodeList, withRedefinedFields);
                } else {
                    // no more redefinition after designated group
                    return nodeList;
                }
            }
        }
        return nodeList;
    }

    /**
     * Helper method to finish the list with all the symbol nodes that follow the given symbol node
     * @param symbolNode The current symbol node
     * @param nodeList The actual list of symbol nodes
     * @return a list of all symbol nodes
     */
    private List<ISymbolNode> getFollowChildren(ISymbolNode symbolNode, List<ISymbolNode> nodeList)
        throws ExcSymbolTable {
        if ((symbolNode == null) || (nodeList == null)) {
            throw new ExcSymbolTable();
        }
        if (!symbolNode.isRedefine()) {
            nodeList.add(symbolNode);
        }
        for (INode node : symbolNode.getChildren()) {
            if (node instanceof ISymbolNode) {
                nodeList = this.getFollowChildren((ISymbolNode) node, nodeList);
            }
        }
        return nodeList;
    }

    /**
     * Helper method to finish the list with all the field nodes that follow the given symbol node
     * @param symbolNode The current symbol node
     * @param nodeList The actual list of symbol nodes
     * @return a list of all symbol nodes
     */
    private static List<ISymbolNode> getFollowFields(ISymbolNode symbolNode, List<ISymbolNode> nodeList,
        boolean withRedefinedFields) throws ExcSymbolTable {
        if ((symbolNode == null) || (nodeList == null)) {
            throw new ExcSymbolTable();
        }
        // Without redefinitions, a REDEFINE cuts off its whole subtree.
        if (!withRedefinedFields && symbolNode.isRedefine()) {
            // Stop
            return nodeList;
        }

        // Only field nodes are collected. Groups are traversed but not listed.
        if (symbolNode.isField()) {
            nodeList.add(symbolNode);
        }
        for (INode node : symbolNode.getChildren()) {
            if (node instanceof ISymbolNode) {
                nodeList = getFollowFields((ISymbolNode) node, nodeList, withRedefinedFields);
            }
        }
        return nodeList;
    }

    /**
     * Helper method to finish the list with all the redefined symbol nodes that follow the given symbol node
     * @param symbolNode The current symbol node
     * @param nodeList The actual list of symbol nodes
     * @return a list of all symbol nodes
     */
    private List<ISymbolNode> getAllRedefinedSymbols(ISymbolNode symbolNode, List<ISymbolNode> nodeList)
        throws ExcSymbolTable {
        if ((symbolNode == null) || (nodeList == null)) {
            throw new ExcSymbolTable();
        }
        ISymbolNode parent = (ISymbolNode) symbolNode.getParent();
        if (parent == null) {
            return null;
        }
        for (INode node : parent.getChildren()) {
            if (node instanceof ISymbolNode) {
                if (((ISymbolNode) node).isRedefine()
                    && ((SymbolRedefineNode) node).getParentOfRedefine() == symbolNode) {
                    nodeList = this.getFollowChildren((ISymbolNode) node, nodeList);
                }
            }
        }
        return nodeList;
    }

    /**
     * Handle the sum of bytes, when a symbol node is added to the symbol table
     * @param symbolNode The symbol node that is to be added to a group
     */
    private void addBytes(ISymbolNode symbolNode) throws ExcSymbolTable {
        // Sums a leaf's size into every enclosing node. 'bytes' is passed up unchanged.
        // 'nativeBytes' is multiplied by the occurrences of each array group it passes, and the
        // product carries on upward. Example: a 4-byte field in a group of 10 occurrences, inside
        // a group of 3 occurrences, adds 40 native bytes to the inner group and 120 to the outer
        // one, but only 4 plain bytes to each. The parent chain must reach a ROOT or REDEFINE node
        // before it runs out, because a null parent fails on getType().
        long bytes = symbolNode.getBytes();
        long nativeBytes = symbolNode.getNativeBytes();

        /* Add this byte size to all levels of groups up to the root symbol node */
        while (symbolNode != null) {
            symbolNode = (ISymbolNode) symbolNode.getParent();
            switch (symbolNode.getType()) {
                case GROUP:
                    symbolNode.addBytes(bytes);
                    if (symbolNode.isArray()) {
                        // Multiply the bytes with the array factor
                        nativeBytes *= ((SymbolGroupNode) symbolNode).getArrayDimensionDefinition()
                            .calcNativeOccurences();
                    }
                    // The multiplied value stays in 'nativeBytes' for the higher levels, so nested
                    // array factors multiply together.
                    symbolNode.addNativeBytes(nativeBytes);
                    break;
                case DDMGROUP:
                    symbolNode.addBytes(bytes);
                    if (symbolNode.isArray()) {
                        // Multiply the bytes with the array factor
                        nativeBytes *= ((SymbolGroupNode) symbolNode).getArrayDimensionDefinition()
                            .calcNativeOccurences();
                    }
                    symbolNode.addNativeBytes(nativeBytes);
                    break;
                // A redefinition never enlarges the structure above it, so the walk stops here. It
                // fails once the redefining fields need more native bytes than the redefined field
                // has. Example: fields of 12 bytes redefining a 10-byte field throw an
                // ExcSymbolTable whose bytes are set to 10.
                case REDEFINE:
                    symbolNode.addBytes(bytes);
                    symbolNode.addNativeBytes(nativeBytes);
                    if (symbolNode.getNativeBytes() > ((SymbolRedefineNode) symbolNode).getParentOfRedefine()
                        .getNativeBytes()) {
                        ExcSymbolTable e = new ExcSymbolTable();
                        e.setBytes(((SymbolRedefineNode) symbolNode).getParentOfRedefine().getNativeBytes());
                        throw e;
                    } else {
                        return;
                    }
                // ROOT ends the walk. BLOCK and VIEW pass the sizes further up.
                case ROOT:
                    symbolNode.addBytes(bytes);
                    symbolNode.addNativeBytes(nativeBytes);
                    return;
                case BLOCK:
                    symbolNode.addBytes(bytes);
                    symbolNode.addNativeBytes(nativeBytes);
                    break;
                case VIEW:
                    symbolNode.addBytes(bytes);
                    symbolNode.addNativeBytes(nativeBytes);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Update the length of the partition of all the parents of a symbol node
     * @param symbolNode The symbol node
     * @param currentOffset The current lexer offset
     */
    public void updatePartitionLength(ISymbolNode symbolNode, int currentOffset) {
        // Each enclosing node's partition is stretched to end at currentOffset. Example: a group
        // at offset 100 and currentOffset 160 get length 60. The walk stops after the first BLOCK
        // or at the ROOT.
        while ((symbolNode != null) && !symbolNode.isRoot()) {
            symbolNode = (ISymbolNode) symbolNode.getParent();
            if (symbolNode == null) {
                break;
            }
            switch (symbolNode.getType()) {
                case GROUP:
                case DDMGROUP:
                case REDEFINE:
                case ROOT:
                case VIEW:
                    int length = currentOffset - symbolNode.getPartition().getOffset();
                    ((Partition) symbolNode.getPartition()).setLength(length);
                    break;
                case BLOCK:
                    length = currentOffset - symbolNode.getPartition().getOffset();
                    ((Partition) symbolNode.getPartition()).setLength(length);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Gets the parent symbol node on level 1.
     * @param symbolNode The symbol node whose parent on level 1 shall be found
     * @return the parent symbol node on level 1
     */
    public ISymbolNode getParentOnLevel1(ISymbolNode symbolNode) {
        return symbolNode.getParentOnLevel1();
    }

    /**
     * The method {@code isWithinRedefinition} checks whether the given level number
     *  is the child of an open redefinition.
     * @param levelNumber The level number to check
     * @return true if the given level number is the child of an open redefinition,
     *          false otherwise
     */
    public boolean isWithinRedefinition(int levelNumber) {
        int index;

        // Levels 1 and below are never inside a redefinition.
        if ((this.currentParentStack == null) || (levelNumber <= 1)) {
            return false;
        }
        // The search stops at index 0 if no entry has the parent level. The bottom ROOT/BLOCK
        // entry is never tested as a redefinition.
        for (index = this.currentParentStack.size() - 1; (index > 0)
            && (this.currentParentStack.get(index).getLevelNumber() != (levelNumber - 1)); index--) {
            ;
        }
        // Any redefinition from the parent level down to the bottom counts, so fields nested
        // deeper under a redefinition are covered too.
        while (index > 0) {
            if (this.currentParentStack.get(index).isRedefine()) {
                return true;
            }
            index--;
        }
        return false;
    }

    /**
     * @return a list of all unique symbol nodes
     */
    public List<ISymbolNode> getAllUniqueSymbols() throws ExcSymbolTable {
        List<ISymbolNode> symbolNodeList = new ArrayList<ISymbolNode>(256);

        if (this.symbolStore != null) {
            for (Identifier identifier : this.symbolStore.getUniqueIdentifiers()) {
                List<ISymbolNode> symbolNodes = this.symbolStore.get(identifier);
                // Only identifiers with exactly one node are returned. Duplicated names are left
                // out entirely.
                if (symbolNodes.size() == 1) {
                    symbolNodeList.add(symbolNodes.get(0));
                }
            }
        }
        return symbolNodeList;
    }

    /**
     * Gets the list of all symbol nodes.
     *
     * @return the list of symbol nodes
     */
    public List<ISymbolNode> getAllSymbols() {
        return this.symbolStore.getAllSymbols();
    }

    /**
     * Gets the list of all define data root nodes.
     *
     * @param globalOnly whether only global root nodes shall be returned
     * @return the (maybe null) list of define data root nodes
     */
    public List<NaturalASTStatementNode> getDefineDataRootNodes(boolean globalOnly) {
        if (globalOnly) {
            return this.globalDefineDataRootNodes;
        }
        return this.defineDataRootNodes;
    }

    /**
     * Adds the given define data root node to the list
     *
     * @param defineDataRootNode The define data root node to be added
     */
    public void addDefineDataRootNode(NaturalASTStatementNode defineDataRootNode) {
        if (this.defineDataRootNodes == null) {
            this.defineDataRootNodes = new ArrayList<NaturalASTStatementNode>();
        }
        this.defineDataRootNodes.add(defineDataRootNode);
        // The string comparison is case-sensitive. Nodes defined in any other scope go only to the
        // general list.
        if ("Global".equals(this.getCurrentScopeId())) {
            if (this.globalDefineDataRootNodes == null) {
                this.globalDefineDataRootNodes = new ArrayList<NaturalASTStatementNode>();
            }
            this.globalDefineDataRootNodes.add(defineDataRootNode);
        }
    }

    /**
     * Gets the dynamic data definition local root node created lastly.
     * @return The (maybe null) local root node
     */
    public NaturalASTLocalNode getDynamicDataDefinitionLocalNode() {
        return this.dynamicDataDefinitionLocalNode;
    }

    /**
     * Gets the dynamic data definition independent root node created lastly.
     * @return The (maybe null) independent root node
     */
    public NaturalASTIndependentNode getDynamicDataDefinitionIndependentNode() {
        return this.dynamicDataDefinitionIndependentNode;
    }

    /**
     * The method {@code addSymbol} adds a dynamically defined symbol to the symbol table
     * @param ruleData The rule data
     * @param symbolNode The symbol that is to be added
     * @param defineDataOption The characteristics of the define statement
     *          in which the symbol is added
     * @exception ExcSymbolTable, if the symbol cannot be added
     */
    public void addSymbol(RuleData ruleData, ISymbolNode symbolNode, EDefineDataOption defineDataOption)
        throws ExcSymbolTable {
        if ((ruleData == null) || (symbolNode == null) || (defineDataOption == null) || (this.symbolStore == null)) {
            throw new ExcSymbolTable();
        }

        switch (defineDataOption) {
            case LOCAL:
                // LOCAL symbols may be added only in dynamic definition mode. INDEPENDENT symbols
                // may be added at any time.
                if (ruleData.getUserData().isDynamicDefinitionMode()) {
                    if (this.dynamicDataDefinitionLocalNode == null) {
                        // Create new local root node
                        int indexOfNaturalASTRootNodeChild = ruleData.getUserData().getIndexOfNaturalASTRootNodeChild();
                        // The synthetic root node is inserted once per table, at the tracked child
                        // index of the AST root. The index is advanced so that later inserted
                        // nodes follow it.
                        ruleData.getUserData().getNaturalASTRootNode().addChild(indexOfNaturalASTRootNodeChild++,
                            this.createDynamicDataDefinitionLocalNode());
                        ruleData.getUserData().setIndexOfNaturalASTRootNodeChild(indexOfNaturalASTRootNodeChild);
                    }
                    this.dynamicDataDefinitionLocalNode.addChild(symbolNode);
                } else {
                    throw new ExcSymbolTable();
                }
                break;
            case INDEPENDENT:
                if (this.dynamicDataDefinitionIndependentNode == null) {
                    // Create new independent root node
                    int indexOfNaturalASTRootNodeChild = ruleData.getUserData().getIndexOfNaturalASTRootNodeChild();
                    ruleData.getUserData().getNaturalASTRootNode().addChild(indexOfNaturalASTRootNodeChild++,
                        this.createDynamicDataDefinitionIndependentNode());
                    ruleData.getUserData().setIndexOfNaturalASTRootNodeChild(indexOfNaturalASTRootNodeChild);
                }
                this.dynamicDataDefinitionIndependentNode.addChild(symbolNode);
                break;
            default:
                throw new ExcSymbolTable();
        }
        // The node is stored only after it has been attached. It is neither pushed on the parent
        // stack nor counted by addBytes.
        this.symbolStore.add(new Identifier(symbolNode.getSymbol()), symbolNode);
    }

    /**
     * Remove the given symbol node.
     *
     * @param symbolNode
     */
    public void removeSymbolNode(ISymbolNode symbolNode) {
        if (symbolNode != null) {
            // Remove all children
            for (INode child : symbolNode.getChildren()) {
                // Global blocks and everything below them are left in the store.
                if ((child instanceof ISymbolNode) && !((ISymbolNode) child).isGlobalBlock()) {
                    removeSymbolNode((ISymbolNode) child);
                }
            }
            // REDEFINE nodes are never stored, so only their descendants are removed. Only store
            // entries are removed; the tree links are not touched.
            if (!symbolNode.isGlobalBlock() && !symbolNode.isRedefine()) {
                this.symbolStore.removeSymbolNode(new Identifier(symbolNode.getSymbol()), symbolNode);
            }
        }
    }

    /**
     * Create a new local root node if necessary, otherwise return the current local root node
     * @return
     */
    private NaturalASTLocalNode createDynamicDataDefinitionLocalNode() {
        // The node is created once and then reused. Its partition and token sit at offset 0 with
        // length 0, since it has no source text.
        if (this.dynamicDataDefinitionLocalNode == null) {
            SourceDescription sourceDescription = new SourceDescription();
            sourceDescription.setSourceCode("Local Variables");
            sourceDescription.setSourceType(ESrcType.Root);
            this.dynamicDataDefinitionLocalNode =
                new NaturalASTLocalNode(this.getCurrentScopeId(), 0, new Partition(0, 0, sourceDescription));
            Token token = new Token("local", EToken.LOCAL, 0, 0, 0, 0);
            token.setSourceDescription(sourceDescription);
            this.dynamicDataDefinitionLocalNode.setTokenForPosition(token);
        }
        return this.dynamicDataDefinitionLocalNode;
    }

    /**
     * Create a new independent root node if necessary, otherwise return the current independent root node
     * @return
     */
    private NaturalASTIndependentNode createDynamicDataDefinitionIndependentNode() {
        if (this.dynamicDataDefinitionIndependentNode == null) {
            SourceDescription sourceDescription = new SourceDescription();
            sourceDescription.setSourceCode("Application-Independent Variables (AIVs)");
            sourceDescription.setSourceType(ESrcType.Root);
            this.dynamicDataDefinitionIndependentNode =
                new NaturalASTIndependentNode(this.getCurrentScopeId(), 0, new Partition(0, 0, sourceDescription));
            Token token = new Token("independent", EToken.INDEPENDENT, 0, 0, 0, 0);
            token.setSourceDescription(sourceDescription);
            this.dynamicDataDefinitionIndependentNode.setTokenForPosition(token);
        }
        return this.dynamicDataDefinitionIndependentNode;
    }

    private ArrayDimensionDefinition getArrayDimensionDefinitionOfDBField(Field fieldDefinitioninDDM) {
        int dimension = 0;
        PropertyAwareObject propertyAwareObject = null;

        // The DDM structure is mapped to placeholder array dimensions, each with bounds 1:1. A
        // plain field inside a PE gets 1 dimension, an MU gets 1, an MU inside a PE gets 2, and a
        // PE gets 1. Other types get null.
        switch (fieldDefinitioninDDM.getType()) {
            case ' ':
                /* field may be array if there is a PE-Group
                 * (recursive search upwards in DDM)
                 */
                Field field = fieldDefinitioninDDM;
                // The climb starts at the field itself and follows Field parents while the level
                // is at least 1. The first periodic group found decides the result.
                while (field.getLevel() >= 1) {
                    if (field.getType() == 'P') {
                        // represent it as array
                        dimension = 1;
                        break;
                    }
                    propertyAwareObject = field.getParent();
                    if (propertyAwareObject instanceof Field) {
                        field = ((Field) propertyAwareObject);
                    } else {
                        //the parent is not a Field (maybe null)
                        break;
                    }
                }
                break;
            case 'M':
                // Because of the MU field we definitely have an array field
                dimension = 1;
                /* field may be two-dimensional array if there is a PE-Group
                 * (recursive search upwards in DDM)
                 */
                field = fieldDefinitioninDDM;
                while (field.getLevel() >= 1) {
                    if (field.getType() == 'P') {
                        // represent it as two-dimensional array
                        dimension = 2;
                        break;
                    }
                    propertyAwareObject = field.getParent();
                    if (propertyAwareObject instanceof Field) {
                        field = ((Field) propertyAwareObject);
                    } else {
                        //the parent is not a Field (maybe null)
                        break;
                    }
                }
                break;
            case 'P':
                // Periodic Group var is represented as an array field
                dimension = 1;
                break;
            default:
                // Field is not an array field
                break;
        }

        ArrayDimensionDefinition arrayDimensionDefinition = null;
        if (dimension > 0) {
            arrayDimensionDefinition = new ArrayDimensionDefinition();
            for (int idimension = 1; idimension <= dimension; idimension++) {
                DimensionDefinition dimensionDefinition = new DimensionDefinition();
                dimensionDefinition.setLowerBound(1);
                dimensionDefinition.setUpperBound(1);
                dimensionDefinition.calcOccurences();
                arrayDimensionDefinition.addDimension(dimensionDefinition);
            }
            arrayDimensionDefinition.setDimension(dimension);
            arrayDimensionDefinition.calcOccurences();
        }
        return arrayDimensionDefinition;
    }

    /**
     * Push the given scope id to the internal scope stack of the embedded SymbolStore.
     *
     * @param scopeId the scope identifier
     * @param opaque whether the scope opens an opaque context
     */
    public void pushScope(String scopeId, boolean opaque) {
        this.symbolStore.pushScope(scopeId, opaque);
    }

    /**
     * Pop the last scope id from the internal scope stack from the embedded SymbolStore.
     */
    public void popScope() {
        this.symbolStore.popScope();
    }

    /**
     * Gets the current scope identifier.
     *
     * @return the last scope identifier
     */
    public String getCurrentScopeId() {
        // Every symbol node created by this table is tagged with this scope.
        return this.symbolStore.getCurrentScopeId();
    }
}
