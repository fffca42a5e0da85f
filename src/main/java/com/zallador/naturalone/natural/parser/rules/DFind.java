/*
 * Parses FIND. prFIND opens a FindStatement block, reads the limit and view or DDM through DRead,
 * requires WITH, and reads the first search criterion with basic_search_operand10. DOperand then
 * parses that criterion and decides what follows. prEnd_Find closes the loop. init must run before
 * prFIND, because basic_search_operand10 is null until then.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.expression.RelationalExprDef;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.FindStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * Parser rules for FIND [(n)] view-or-DDM WITH criterion [AND|OR COUPLED ...], whose loop
 * END-FIND (or LOOP in reporting mode) closes.
 */
public class DFind {

	/**
	 * A basic search criterion: a database search field compared with a value.
	 */
	public static OperandDef basic_search_operand10;

	/**
	 * Needs the operand expression start set complete (OperandDef clones it).
	 */
	public static void init() throws ExcTokenDefException {
		// The frame brackets everything this method registers.
		final InitFrame initFrame = InitFrame.enter();

		// An OperandDef over a relational expression with two EOD options; prFIND passes it to
		// DOperand.Operand with 10.
		basic_search_operand10 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_DATABASE_SEARCH_FIELD,
				new ExpressionDef(new RelationalExprDef()));
		// Registers the operand as the set that prFIND requests right after WITH.
		new TokenDefSet(EToken.S_FIND_BASIC_SEARCH_OPERAND10, basic_search_operand10,
				Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		// After the criteria the statements of the loop follow.
		new TokenDefSet(EToken.S_FOLLOW_FIND_R_IDENTIFIER_OPERAND6_COUPLED_CLAUSE,
				TD.e(EToken.S_STATEMENT_START, DHistogram.prS_STATEMENT_START));

		initFrame.leave();
	}

	/**
	 * Entered with FIND as the tokenizer's last token.
	 */
	public static final ParserRuleTemplate prFIND = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DFind.prFIND";
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			final Token findToken = ruleData.getTokenizer().getLastToken();
			// the coupled clauses are counted per FIND
			ruleData.getUserData().clearExtendedStatementData(EStatement.FIND);
			// The block is opened first, with the programming mode, so the criteria and the loop
			// body belong to it.
			ruleData.getBlockStack().openBlock(
					new FindStatement(ruleData.getNaturalParserOptions().getProgrammingMode(), findToken));
			// The optional "(n)" limit and the view or DDM name are parsed by the method READ
			// uses.
			DRead.parseLimitAndViewOrDdm(ruleData, sData);
			ruleData.getTokenizer().getNextTokenETokenETF(EToken.WITH);
			// The first criterion is read as this set with GET_TOKEN_HIERARCHY before DOperand
			// takes over.
			ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FIND_BASIC_SEARCH_OPERAND10,
					ETF.GET_TOKEN_HIERARCHY);
			// then coupled clauses or the next statement, as after the criterion of a coupled clause
			return DOperand.Operand(ruleData, 10, basic_search_operand10,
					EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_OPERAND6, true).parse(ruleData, null, args);
		}
	};

	/**
	 * END-FIND ends the block opened by prFIND, by way of DBlock.LoopEnd.
	 */
	public static final ParserRuleTemplate prEnd_Find = new DBlock.LoopEnd("DFind.prEnd_Find", EToken.SK_END_FIND,
			EStatement.END_FIND);
}
