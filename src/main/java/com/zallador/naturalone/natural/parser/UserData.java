package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStack;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;

/**
 * The state of one parse that the rules read and change.
 */
public class UserData {

	private EMsg natMessage = EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword;
	private final BlockStack blockStack;
	private final LabelTable labelTable = new LabelTable();
	private final StatementList statementList = new StatementList();
	private final Node naturalASTRootNode = new Node(new Partition(0, 0));
	private boolean isEndOfProgram;

	public UserData(final RuleData ruleData) {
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
}
