/*
 * Keeps the mutable state of one parse that rules read and write as they go. This includes the
 * symbol and label tables, the list of statements, the block stack, and the view or DDM
 * references. It also holds per-statement scratch data: the operand stack, the current operand,
 * extended statement data and READ settings. startStatement must be called when a statement
 * begins, because it resets the operands and records the start token. References that are added
 * later capture that token to find their statement again. Reporting-mode checks read the
 * programming mode through the owning RuleData.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.rules.mapparms.IMapParmsContainer;
import com.zallador.naturalone.natural.parser.rules.mapparms.MapParmsContainer;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStack;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.userdef.sessionparameter.SessionParameterScopeHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one parse that the rules read and change.
 */
public class UserData {

	/**
	 * Starts at the generic missing-syntax message; rules swap in a more specific one while they
	 * parse a statement.
	 */
	private EMsg natMessage = EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword;
	private final RuleData ruleData;
	private final BlockStack blockStack;
	private final List<ViewOrDdmReference> viewOrDdmReferences = new ArrayList<>();
	/**
	 * The label table shares this very list, so references added later through
	 * addViewOrDdmReference are visible to it too.
	 */
	private final LabelTable labelTable = new LabelTable(viewOrDdmReferences);
	private final StatementList statementList = new StatementList();
	/**
	 * An empty range at offset 0; RuleData pushes this node as the bottom of its parent stack.
	 */
	private final Node naturalASTRootNode = new Node(new Partition(0, 0));
	private boolean isEndOfProgram;
	private int readSequence;
	private int readOrder;
	private final Map<EStatement, Map<String, Object>> extendedStatementData = new EnumMap<>(EStatement.class);
	private final SymbolTable symbolTable = new SymbolTable();
	/**
	 * Not final: startStatement replaces it for every statement.
	 */
	private OperandStack<IBaseOperandData> operandStack = new OperandStack<>();
	private IBaseOperandData operandData;
	private Token statementStartToken;
	/**
	 * Per-kind counters; a kind that is missing counts as zero.
	 */
	private final Map<ENaturalASTNodeType, Integer> naturalASTNodeCounts = new EnumMap<>(ENaturalASTNodeType.class);
	private int indexOfNaturalASTRootNodeChild;
	private final SessionParameterScopeHandler sessionParameterScopeHandler = new SessionParameterScopeHandler();
	private INaturalASTNode[] naturalASTParameterNodeList;
	private int naturalASTParameterNumber;
	/**
	 * Keyed by provider through its equals and hashCode, so the same provider always gets the same
	 * container.
	 */
	private final Map<IObjectProvider, IMapParmsContainer> mapParmsContainers = new HashMap<>();

	public UserData(final RuleData ruleData) {
		this.ruleData = ruleData;
		blockStack = new BlockStack(ruleData);
	}

	/**
	 * The message that reports a token error of the statement being parsed.
	 */
	public EMsg getNatMessage() {
		return natMessage;
	}

	public void setNatMessage(final EMsg natMessage) {
		this.natMessage = natMessage;
	}

	public BlockStack getBlockStack() {
		return blockStack;
	}

	public LabelTable getLabelTable() {
		return labelTable;
	}

	public StatementList getStatementList() {
		return statementList;
	}

	public INaturalASTNode getNaturalASTRootNode() {
		return naturalASTRootNode;
	}

	/**
	 * True once the program's END (or the end of the source) has been parsed.
	 */
	public boolean isEndOfProgram() {
		return isEndOfProgram;
	}

	public void setEndOfProgram(final boolean isEndOfProgram) {
		this.isEndOfProgram = isEndOfProgram;
	}

	/**
	 * The sequence of the READ being parsed: 0 none yet, 1 LOGICAL, 2 PHYSICAL, 3 ISN.
	 */
	public int getReadSequence() {
		return readSequence;
	}

	public void setReadSequence(final int readSequence) {
		this.readSequence = readSequence;
	}

	/**
	 * The order of the READ being parsed: 0 none yet, 1 ascending, 2 descending, 3 VARIABLE, 4
	 * DYNAMIC.
	 */
	public int getReadOrder() {
		return readOrder;
	}

	public void setReadOrder(final int readOrder) {
		this.readOrder = readOrder;
	}

	/**
	 * A value that the rules of a statement keep under a key while it is parsed, or null.
	 */
	public Object getExtendedStatementData(final EStatement statement, final String key) {
		// Reads through an empty map, so looking up a statement with no data returns null without
		// creating an entry for it.
		return extendedStatementData.getOrDefault(statement, Map.of()).get(key);
	}

	public void setExtendedStatementData(final EStatement statement, final String key, final Object value) {
		// Creates the statement's map on the first write; a second write with the same key
		// replaces the value.
		extendedStatementData.computeIfAbsent(statement, s -> new HashMap<>()).put(key, value);
	}

	/**
	 * Drops the values kept for the statement: a new one of its kind starts.
	 */
	public void clearExtendedStatementData(final EStatement statement) {
		extendedStatementData.remove(statement);
	}

	public SymbolTable getSymbolTable() {
		return symbolTable;
	}

	/**
	 * A statement starts with the token: its operands start anew.
	 */
	public void startStatement(final Token statementStartToken) {
		this.statementStartToken = statementStartToken;
		// The operands of the previous statement are dropped, but operandData is left as it was
		// and keeps the last operand until a rule sets it again.
		operandStack = new OperandStack<>();
	}

	/**
	 * The first token of the statement being parsed.
	 */
	public Token getStatementStartToken() {
		return statementStartToken;
	}

	/**
	 * The operands of the statement being parsed, by operand number.
	 */
	public OperandStack<IBaseOperandData> getOperandStack() {
		return operandStack;
	}

	/**
	 * The operand being parsed.
	 */
	public IBaseOperandData getOperandData() {
		return operandData;
	}

	public void setOperandData(final IBaseOperandData operandData) {
		this.operandData = operandData;
	}

	/**
	 * Records a view or DDM reference of the statement being parsed.
	 */
	public void addViewOrDdmReference(final ViewOrDdmReference reference) {
		// Binding comes first, so the reference captures the current statement start token;
		// startStatement must therefore run before a reference is added.
		reference.bind(ruleData);
		viewOrDdmReferences.add(reference);
	}

	/**
	 * The references in the order they were made, or null when there is none.
	 */
	public List<ViewOrDdmReference> getViewOrDdmReferenceList() {
		// Returns the live internal list, not a copy, so changes made by the caller show up here.
		return viewOrDdmReferences.isEmpty() ? null : viewOrDdmReferences;
	}

	/**
	 * The newest reference, or null.
	 */
	public ViewOrDdmReference getLastViewOrDDMReference() {
		return viewOrDdmReferences.isEmpty() ? null : viewOrDdmReferences.get(viewOrDdmReferences.size() - 1);
	}

	/**
	 * The newest reference to the DDM named directly (case is ignored), or null.
	 */
	public ViewOrDdmReference getLastDDMReference(final String ddmName) {
		// Walks from the newest to the oldest, so a DDM referenced twice yields its latest
		// reference.
		for (int i = viewOrDdmReferences.size() - 1; i >= 0; i--) {
			final ViewOrDdmReference reference = viewOrDdmReferences.get(i);
			// View references are skipped, and so are DDM references whose DDM could not be
			// loaded, because they have no header to compare.
			if (!reference.isViewReference() && reference.getDdm() != null
					&& reference.getDdm().getHeader().getName().equalsIgnoreCase(ddmName)) {
				return reference;
			}
		}
		return null;
	}

	public boolean containsDDMReference(final String ddmName) {
		return getLastDDMReference(ddmName) != null;
	}

	/**
	 * DDMs may be named directly in reporting mode.
	 */
	public boolean isDdmReferenceAllowed() {
		// Has the same condition as isDynamicDefinitionMode; both are true only in reporting mode.
		return ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.REPORTING_MODE;
	}

	/**
	 * In reporting mode variables may be defined where they are first used, and DDM fields may be
	 * used without a view.
	 */
	public boolean isDynamicDefinitionMode() {
		return ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.REPORTING_MODE;
	}

	/**
	 * Counts a new syntax tree node of the kind and returns its number, 1 for the first.
	 */
	public int incAndGetNaturalASTNodeCount(final ENaturalASTNodeType naturalASTNodeType) {
		// merge stores 1 for a new kind and otherwise adds 1: the first call for a kind returns 1,
		// the second returns 2.
		return naturalASTNodeCounts.merge(naturalASTNodeType, 1, Integer::sum);
	}

	/**
	 * Where the next data node is inserted among the children of the syntax tree root.
	 */
	public int getIndexOfNaturalASTRootNodeChild() {
		return indexOfNaturalASTRootNodeChild;
	}

	public void setIndexOfNaturalASTRootNodeChild(final int indexOfNaturalASTRootNodeChild) {
		this.indexOfNaturalASTRootNodeChild = indexOfNaturalASTRootNodeChild;
	}

	public SessionParameterScopeHandler getSessionParameterScopeHandler() {
		return sessionParameterScopeHandler;
	}

	/**
	 * The parameters of the object whose operands are being compared with them (PCHECK), or null
	 * when they are not compared.
	 */
	public INaturalASTNode[] getNaturalASTParameterNodeList() {
		return naturalASTParameterNodeList;
	}

	public void setNaturalASTParameterNodeList(final INaturalASTNode[] naturalASTParameterNodeList) {
		this.naturalASTParameterNodeList = naturalASTParameterNodeList;
	}

	/**
	 * The index of the parameter that the operand being compared is compared with.
	 */
	public int getNaturalASTParameterNumber() {
		return naturalASTParameterNumber;
	}

	public void setNaturalASTParameterNumber(final int naturalASTParameterNumber) {
		this.naturalASTParameterNumber = naturalASTParameterNumber;
	}

	public void incrementNaturalASTParameterNumber() {
		naturalASTParameterNumber++;
	}

	/**
	 * The map parameters of the objects that the provider holds; one container per provider.
	 */
	public IMapParmsContainer getMapParmsContainer(final IObjectProvider objectProvider) {
		// The provider is passed to the MapParmsContainer constructor only when a container is
		// first created for it.
		return mapParmsContainers.computeIfAbsent(objectProvider, MapParmsContainer::new);
	}

	/**
	 * A rule names the token that its token error stands at. The message takes its position from
	 * the error itself, so nothing is kept.
	 */
	public void setToken(final Token token) {
	}
}
