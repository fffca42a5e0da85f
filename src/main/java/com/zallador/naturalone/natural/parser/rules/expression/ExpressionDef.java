/*
 * Describes which expression kinds (logical, relational, arithmetic) a parser rule accepts,
 * together with flags and a callback that builds the expression follow set. The constructor reads
 * the flag array, then the definition objects. With no objects all three kinds get default
 * definitions; otherwise only the supplied kinds are non-null, and the isAllow methods report
 * exactly that. To the tokenizer the definition appears as a single S_EXPRESSION token bound to
 * its own Context.
 */
package com.zallador.naturalone.natural.parser.rules.expression;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.attributes.IContextElement;
import com.zallador.naturalone.natural.parser.tokenizer.Context;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ITokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

public class ExpressionDef implements ITokenDefSet, IContextElement {
	/* (M)
	 * flags
	 */
	private boolean startWithLeftParenthesis        = false;
	private boolean isTargetRelevant                = false; /* Ist eine Zieldefinition relevant?*/
	
	/* (M)
	 * expression definitions
	 */
	private LogicalExprDef logicalExprDef           = null;
	private RelationalExprDef relationalExprDef     = null;
	private ArithmeticExprDef arithmeticExprDef     = null; 
	
	/* (M)
	 * expression callback
	 */
	private IExpressionCallback expressionCallback = null;

	/**
	 * The context is created last in the constructor, after every field is set, and receives this
	 * definition.
	 */
	private final Context context;

	/**
	 * `TARGET_RELEVANT` is typed STATUS and `START_WITH_LPARENTHESIS` is typed FORBID, so only the
	 * latter answers true to `isForbidFlag`. No constant is typed ALLOW, so `isAllowFlag` is false
	 * for all of them.
	 */
	public enum EED implements IExpressionDefFlag
	{
		_NONE(EED.EFlagType._NONE),
		TARGET_RELEVANT(EED.EFlagType.STATUS),
		START_WITH_LPARENTHESIS(EED.EFlagType.FORBID);

		private EFlagType flagType;

		private EED(final EFlagType flagType)
		{
			this.flagType = flagType;
		}

		@SuppressWarnings("unused")
		private enum EFlagType { _NONE, STATUS, ALLOW, FORBID }

		@Override
		public boolean isAllowFlag()
		{
			if (flagType == EFlagType.ALLOW)
				return true;
			return false;
		}

		@Override
		public boolean isForbidFlag()
		{
			if (flagType == EFlagType.FORBID)
				return true;
			return false;
		}

		/**
		 * Returns its varargs array unchanged, which lets callers pass a flag list as the first
		 * argument separately from the object varargs.
		 */
		public static EED[] defFlags(EED... eeds)
		{
			return eeds;
		}
	}


	/**
	 * A single shared static instance, used by every definition that supplies no callback of its
	 * own.
	 */
	private static IExpressionCallback defaultExpressionCallback = new IExpressionCallback() {
//		Intent: Baut die Follow Set aus den Expression-Sets und der Follow Set der Regel auf.
		public TokenDef buildExpressionFollowSet(RuleData ruleData, TokenDef... expressionSets)
		{
			TokenDef result;
			if (expressionSets.length > 0)
			{
				// Starts from the first expression set combined with `S_EXPRESSION_FOLLOW_SET`,
				// then adds the remaining sets and finally the rule's own follow set. With no
				// sets, only the rule's follow set is combined.
				result = EToken.S_EXPRESSION_FOLLOW_SET.addToList(expressionSets[0]);
				for (int i = 1; i < expressionSets.length; i++)
					result.addToList(expressionSets[i]);
				result.addToList(ruleData.getFollowSetDef());
			}
			else
				result = EToken.S_EXPRESSION_FOLLOW_SET.addToList(ruleData.getFollowSetDef());
			return result;
		}
	};
	
	
	public ExpressionDef()
	{
		this(EED.defFlags(EED._NONE));
	}

	
	public ExpressionDef(IExpressionDefObject... objects)
	{
		this(EED.defFlags(EED._NONE), objects);
	}
	

	public ExpressionDef(EED[] eeds, IExpressionDefObject... objects)
	{
		/* (M)
		 * set flags
		 */
		if (eeds.length <= 0)
		{
			startWithLeftParenthesis = false;
			isTargetRelevant = false;
		}
		else
		{
			// Both flags are reset before scanning, so only flags listed in the array turn on.
			// `_NONE` falls through to the default case.
			startWithLeftParenthesis = false;
			isTargetRelevant = false;
			for(EED elem: eeds)
				switch(elem)
				{
				case TARGET_RELEVANT:
					isTargetRelevant = true;
					break;
				case START_WITH_LPARENTHESIS:
					startWithLeftParenthesis = true;
					break;
				default:
					break;
				}
		}


		// With no objects, all three expression kinds are enabled through fresh default
		// definitions.
		if (objects.length <= 0)
		{
			/* (M)
			 * set Default-Definition
			 */
			setLogicalExprDef(new LogicalExprDef());
			setRelationalExprDef(new RelationalExprDef());
			setArithmeticExprDef(new ArithmeticExprDef());
		}
		else
		{
			/* (M)
			 * expression definition
			 */
			for(int i = 0; i < objects.length; i++)
			{
				// A later object of the same type overrides an earlier one, and objects of
				// unrecognised types are ignored. A kind not supplied stays null, e.g. passing
				// only a `LogicalExprDef` disables relational and arithmetic expressions.
				if (objects[i] instanceof LogicalExprDef)
					setLogicalExprDef((LogicalExprDef) objects[i]);
				else if (objects[i] instanceof RelationalExprDef)
					setRelationalExprDef((RelationalExprDef) objects[i]);
				else if (objects[i] instanceof ArithmeticExprDef)
					setArithmeticExprDef((ArithmeticExprDef) objects[i]);
				else if (objects[i] instanceof IExpressionCallback)
					expressionCallback = (IExpressionCallback) objects[i];
			}
		}
		
		// After construction the callback is never null, so callers of `getExpressionCallback`
		// need no null check.
		if (expressionCallback == null)
			expressionCallback = defaultExpressionCallback;

		this.context = new Context(this);
	}
	
	
	/* (M)
	 * helper functions
	 */
	public boolean isAllowLogicalExpr() { 
		return logicalExprDef != null ? true: false; 
	}
	
	public boolean isAllowRelationalExpr() { 
		return relationalExprDef != null ? true: false; 
	}
	
	public boolean isAllowArithmeticExpr() { 
		return arithmeticExprDef != null ? true: false; 
	}
	

	public LogicalExprDef getLogicalExprDef() {
		return logicalExprDef;
	}
	

	private void setLogicalExprDef(LogicalExprDef logicalExprDef) {
		this.logicalExprDef = logicalExprDef;
	}
	
	
	public RelationalExprDef getRelationalExprDef() {
		return relationalExprDef;
	}
	
	
	private void setRelationalExprDef(RelationalExprDef relationalExprDef) {
		this.relationalExprDef = relationalExprDef;
	}
	
	
	public ArithmeticExprDef getArithmeticExprDef() {
		return arithmeticExprDef;
	}
	
	
	private void setArithmeticExprDef(ArithmeticExprDef arithmeticExprDef) {
		this.arithmeticExprDef = arithmeticExprDef;
	}


	public boolean isStartWithLeftParenthesis() {
		return startWithLeftParenthesis;
	}
	
	
	public boolean isTargetRelevant() {
		return isTargetRelevant;
	}

	
	public IExpressionCallback getExpressionCallback() {
		return expressionCallback;
	}


	@Override
	public TokenDef.TokenDefElem[] getTokenSet()
	{
		// Exposes exactly one token element, S_EXPRESSION, bound to this definition's context. The
		// remaining arguments are null.
		return new TokenDef.TokenDefElem[]{TokenDef.TD.e(EToken.S_EXPRESSION, null, this.getContext(), null, null)};
	}


	@Override
	public IContext getContext() {
		return context;
	}
}
