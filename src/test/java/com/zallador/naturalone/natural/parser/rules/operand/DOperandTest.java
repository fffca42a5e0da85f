/*
 * Tests DOperand.Operand by parsing short Natural sources against OperandDef settings and checking
 * the operand tree that comes back. Every case goes through parse, which builds a fresh RuleData,
 * reads the first token, runs Operand at level 1 and takes the last operand from that level of the
 * operand stack. The tests check operator precedence, constant formats, arguments and edit masks,
 * system functions, and the messages that parameter and limit checks send to thread listeners.
 */
package com.zallador.naturalone.natural.parser.rules.operand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.internal.ThreadData;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstString;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.expression.RelationalExprDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.EOperandDataType;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.OperandData;
import com.zallador.naturalone.natural.parser.rules.parameters.EPD;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.EOperator;
import com.zallador.naturalone.natural.parser.util.RangeInt;
import com.zallador.naturalone.natural.parser.util.Semantic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DOperandTest {

	/**
	 * Parses the source as one operand of the definition, followed by AND or the end.
	 */
	private static OperandData parse(final String source, final OperandDef operandDef) throws Exception {
		// A new parser and RuleData for each call, so no tokens or operands are left over from an
		// earlier case.
		final RuleData ruleData = new RuleData(new NaturalParser(), source, null, null, List.of(), null, 0);
		// Reads the first token before Operand runs, using the token set of this definition
		// wrapped in the operand-start token.
		ruleData.getTokenizer().getNextTokenTokenDefETF(
				EToken.S_OPERAND_START.initNew((Object[]) operandDef.getTokenSet()), ETF.GET_TOKEN_HIERARCHY);
		// Level 1 here must match the operand list read on the next line.
		DOperand.Operand(ruleData, 1, operandDef, EToken.R_EOF.initNew(EToken.R_EOF, EToken.AND), true);
		// The finished operand is the last entry pushed at level 1; for an expression this is its
		// root node.
		return (OperandData) ruleData.getUserData().getOperandStack().getOperandList(1).getLast();
	}

	@Test
	void expressionsBindByPrecedenceAndOnlyTheAllowedOperators() throws Exception {
		final String expression = "1 + 2 * 3 = 7 OR NOT (4 > 5) AND FALSE";
		// The tree should read ((1 + (2 * 3)) = 7) OR ((NOT (4 > 5)) AND FALSE): * binds tighter
		// than +, and AND binds tighter than OR, so OR is the root.
		final OperandData or = parse(expression,
				new OperandDef(EOD.ALLOW_ALL_CONSTANTS, EOD.ALLOW_SIMPLE_CONSTANT, new ExpressionDef()));
		assertSame(EOperator.OR, or.getOperator());
		assertSame(EFormat.LOGICAL, or.getFmtLenDefinition().getFormat());
		final OperandData equal = (OperandData) or.getFirstOperand();
		assertSame(EOperator.PLUS, ((OperandData) equal.getFirstOperand()).getOperator());
		assertSame(EOperator.MULTIPLY,
				((OperandData) ((OperandData) equal.getFirstOperand()).getSecondOperand()).getOperator());
		assertSame(EOperator.AND, ((OperandData) or.getSecondOperand()).getOperator());
		// The partition length equals the whole source, so the root spans every token including
		// the final FALSE.
		assertEquals(expression.length(), or.getExpressionData().getPartition().getLength());

		// without logical expressions AND ends the operand
		final OperandData relation = parse("'A' = 'B' AND 1 = 1", new OperandDef(EOD.ALLOW_ALL_CONSTANTS,
				EOD.ALLOW_SIMPLE_CONSTANT, new ExpressionDef(new RelationalExprDef())));
		assertSame(EOperator.EQUAL, relation.getOperator());
		// The parse stops at 'B', so the AND token and the rest are not consumed.
		assertEquals("'B'", relation.getEndToken().getImage());
	}

	@Test
	void constantsOfEachKindGetTheirFormat() throws Exception {
		final OperandDef operandDef = new OperandDef(EOD.ALLOW_ALL_CONSTANTS, EOD.ALLOW_SIMPLE_CONSTANT,
				EOD.ALLOW_SIMPLE_CONSTANT_STRING_REPETITION);
		// Worked cases: '12' gives N2 and '-3' gives N1, so the sign is not counted; '1.25' gives
		// N1.2; 3('x') gives A3, the repeat count times the length.
		final Map<String, String> formats = Map.ofEntries(Map.entry("'AB'", "A2"), Map.entry("U'AB'", "U2"),
				Map.entry("H'41 42'", "A2"), Map.entry("UH'0041'", "U1"), Map.entry("12", "N2"),
				Map.entry("-3", "N1"), Map.entry("1.25", "N1.2"), Map.entry("1E3", "F8"),
				Map.entry("D'2024-01-01'", "D"), Map.entry("T'10:00:00'", "T"), Map.entry("TRUE", "L"),
				Map.entry("'A' - H'42'", "A2"), Map.entry("3('x')", "A3"));
		// forEach takes a lambda that cannot throw checked exceptions, so a failure is rethrown as
		// an AssertionError named after its source.
		formats.forEach((source, format) -> {
			try {
				assertEquals(format, parse(source, operandDef).getFmtLenDefinition().toString(), source);
			} catch (Exception e) {
				throw new AssertionError(source, e);
			}
		});
		// A concatenation with - folds into one constant string value.
		assertEquals("AB", ((ConstString) parse("'A' - H'42'", operandDef).getConstantValue()).getValue());
		assertEquals("xxx", ((ConstString) parse("3('x')", operandDef).getConstantValue()).getValue());
	}

	@Test
	void argumentsEditMasksAndStarredFunctionsAreRead() throws Exception {
		final OperandDef operandDef = new OperandDef(EOD.ALLOW_ALL_CONSTANTS, EOD.ALLOW_SIMPLE_CONSTANT,
				EOD.ALLOW_SUBSTRING, EOD.ALLOW_SYSTEM_FUNCTION, new ParameterDef(EPD.EM));
		// The three SUBSTRING arguments end up as three flattened operands.
		assertEquals(3, parse("SUBSTRING('ABCD',2,3)", operandDef).getOperandStack().getFlatted().size());
		// The end token is the closing parenthesis, so the quoted text inside the mask, with its
		// space and colon, does not end the parameter list.
		assertEquals(")", parse("1 (EM=-Z,ZZ9.99' at 'HH:II)", operandDef).getEndToken().getImage());
		assertSame(EOperandDataType.ISystemFunctionOperandData, parse("*TRIM('A')", operandDef).getOperandDataType());
	}

	@Test
	void parameterListsAndLimitsAreChecked() throws Exception {
		final List<NatMessages> messages = new ArrayList<>();
		// The listener collects every message raised on this thread during both parses that
		// follow.
		ThreadData.get().setMessageListeners(new ArrayList<>(List.of(messages::add)));
		parse("'A' (AD=I CD=RE AD=U)", new OperandDef(EOD.ALLOW_STRING_CONSTANTS, EOD.ALLOW_SIMPLE_CONSTANT,
				new ParameterDef(EPD.UNIQUE, EPD.AD)));
		Semantic.checkLimits(parse("0", new OperandDef(EOD.ALLOW_NUMERIC_CONSTANTS, EOD.ALLOW_SIMPLE_CONSTANT)),
				new RangeInt(1));
		// Columns 11 and 17 mark CD, which is not allowed, and the repeated AD; column 1 is the
		// constant 0 failing the limit check.
		assertEquals(List.of("NAT0001 col 11", "NAT0001 col 17", "NAT0477 col 1"), messages.stream()
				.map(message -> String.format("NAT%04d col %d", message.getMsg().getMsgNumber(),
						message.getPosition().getColumn()))
				.collect(Collectors.toList()));
	}
}
