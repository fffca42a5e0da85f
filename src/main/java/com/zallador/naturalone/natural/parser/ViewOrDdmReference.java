/*
 * Links a database statement to the view or DDM it names. It also records that link in the user
 * data, with a label node that carries the image of the naming token. References come from the
 * rule manageViewOrDDMReference for a DDM named directly, or from addViewReference for a view.
 * Recording a reference binds it to the current statement start token and object provider. Later,
 * getStatement finds that statement again by offset in the statement list. isActive checks whether
 * that statement is still on the block stack. The DDM of a view is loaded lazily through the
 * provider captured at binding.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.syt.ISymbolLabelNode;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolLabelNode;
import com.zallador.naturalone.natural.parser.syt.SymbolViewNode;
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

import java.util.List;

/**
 * A database statement's reference to a view of the DEFINE DATA or, in reporting mode, to a DDM
 * named directly. The reference belongs to the statement being parsed when the user data records
 * it; it is active while that statement's processing loop is open.
 */
public class ViewOrDdmReference {

	/**
	 * A DDM named directly (the last token read, R_DDMNAME): the DDM is loaded through the object
	 * provider and referenced. A DDM that the provider lacks is reported and ends the statement.
	 */
	public static final IParserRule manageViewOrDDMReference = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "ViewOrDdmReference.manageViewOrDDMReference";
		}

		@Override
		protected Object doParse(final RuleData ruleData, final ISemanticData semanticData, final Object... parameters)
				throws Exception {
			// The rule runs right after the DDM name was read, so the last token is the name.
			final Token ddmToken = ruleData.getTokenizer().getLastToken();
			final DDM ddm = ruleData.getNaturalParser().getObjectProvider().getDdm(ddmToken.getImage());
			if (ddm == null) {
				NatMessages.addMessage(EMsg.NAT_E_0082_Invalid_command_or_P1_P2_does_not_exist_in_library, null,
						ddmToken, true, "DDM", ddmToken.getImage());
			}
			// A reference is made and recorded even when the DDM is missing; it then has a null
			// DDM and is skipped by getLastDDMReference.
			final ViewOrDdmReference reference = new ViewOrDdmReference(null, ddm, ddmToken);
			ruleData.getUserData().addViewOrDdmReference(reference);
			return reference;
		}
	};

	private final ISymbolNode viewSymbolNode;
	private final ISymbolLabelNode symbolLabelNode;
	private DDM ddm;
	private IObjectProvider objectProvider;
	private UserData userData;
	private Token statementStartToken;

	/**
	 * A reference to the view.
	 */
	public ViewOrDdmReference(final ISymbolNode viewNode) {
		// The label node takes its name and position from the view's position token, or has
		// neither when the view node is null.
		this(viewNode, null, viewNode != null ? (Token) viewNode.getTokenForPosition() : null);
	}

	private ViewOrDdmReference(final ISymbolNode viewSymbolNode, final DDM ddm, final Token token) {
		this.viewSymbolNode = viewSymbolNode;
		this.ddm = ddm;
		this.symbolLabelNode = new SymbolLabelNode(token != null ? token.getImage() : null, token, this);
	}

	/**
	 * References the view named by the token; null when no such view is defined.
	 */
	public static ViewOrDdmReference addViewReference(final RuleData ruleData, final Token viewToken) {
		// The view is looked up by the token's image in the symbol table.
		final ISymbolNode viewNode = ruleData.getUserData().getSymbolTable().getSymbolNodeOfView(viewToken.getImage());
		if (viewNode == null) {
			// Nothing is recorded for an undefined view, so the caller must handle the null.
			return null;
		}
		final ViewOrDdmReference reference = new ViewOrDdmReference(viewNode);
		ruleData.getUserData().addViewOrDdmReference(reference);
		return reference;
	}

	/**
	 * Ties the reference to the statement being parsed.
	 */
	void bind(final RuleData ruleData) {
		this.userData = ruleData.getUserData();
		this.objectProvider = ruleData.getNaturalParser().getObjectProvider();
		// The start token seen at binding time is what getStatement later matches on; a reference
		// bound before startStatement keeps that earlier token.
		this.statementStartToken = this.userData.getStatementStartToken();
	}

	/**
	 * The DDM referenced, or the DDM of the view (loaded on first use); null for a view of no
	 * known DDM.
	 */
	public DDM getDdm() {
		// Loading is tried only for a bound view reference whose symbol is a SymbolViewNode;
		// before binding, objectProvider is null and a view reference returns null.
		if ((this.ddm == null) && (this.viewSymbolNode instanceof SymbolViewNode) && (this.objectProvider != null)) {
			final String ddmSymbol = ((SymbolViewNode) this.viewSymbolNode).getDdmSymbol();
			if (ddmSymbol != null) {
				// If the provider returns null, the field stays null and the load is tried again
				// on the next call.
				this.ddm = this.objectProvider.getDdm(ddmSymbol);
			}
		}
		return this.ddm;
	}

	/**
	 * The view, or null for a DDM reference.
	 */
	public ISymbolNode getViewsymbolNode() {
		return this.viewSymbolNode;
	}

	public boolean isViewReference() {
		return this.viewSymbolNode != null;
	}

	public ISymbolLabelNode getSymbolLabelNode() {
		return this.symbolLabelNode;
	}

	/**
	 * The statement that made the reference, or null while it is not registered.
	 */
	public IStatement getStatement() {
		if ((this.userData == null) || (this.statementStartToken == null)) {
			return null;
		}
		final List<IStatement> statements = this.userData.getStatementList().getStatements();
		// Searches from the newest statement backwards, so the latest statement at that offset
		// wins.
		for (int i = statements.size() - 1; i >= 0; i--) {
			final Token startToken = statements.get(i).getStartToken();
			// Statements are matched by the offset of their start token, not by token identity.
			if ((startToken != null) && (startToken.getOffset() == this.statementStartToken.getOffset())) {
				return statements.get(i);
			}
		}
		return null;
	}

	/**
	 * True while the statement's processing loop is open.
	 */
	public boolean isActive() {
		final IStatement statement = getStatement();
		// Once the statement's block is taken off the block stack, the reference is no longer
		// active, though it stays in the user data's list.
		return (statement != null) && this.userData.getBlockStack().getBlockStatementList().contains(statement);
	}
}
