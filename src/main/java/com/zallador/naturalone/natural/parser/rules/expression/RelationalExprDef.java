/*
 * Holds the left and right operand definitions of a relational expression and whether a break is
 * allowed. By default a break is allowed and both operands get fresh definitions. `FORBID_BREAK`
 * turns breaks off, and supplied operand definitions replace the defaults.
 */
package com.zallador.naturalone.natural.parser.rules.expression;

public class RelationalExprDef implements IExpressionDefObject {
	private LeftExpressionOperandDef leftExprOperandDef     = null;
	private RightExpressionOperandDef rightExprOperandDef   = null;
	
	private boolean allowBreak                              = false;
	
	public enum ERED implements IRelationalExprDefFlag
	{
		_NONE(ERED.EFlagType._NONE),
		FORBID_BREAK(ERED.EFlagType.FORBID);

		@SuppressWarnings("unused")
		private enum EFlagType { _NONE, ALLOW, FORBID };

		private EFlagType flagType;

		private ERED(final EFlagType flagType)
		{
			this.flagType = flagType;
		}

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

		public static ERED[] defFlags(ERED... ereds)
		{
			return ereds;
		}
	}
	
	
	public RelationalExprDef()
	{
		// `_NONE` hits the default case of the flag switch, so this constructor leaves breaks
		// allowed.
		this(ERED.defFlags(ERED._NONE));
	}

	
	public RelationalExprDef(ERED[] ereds, IExpressionDefObject... objects)
	{
		// An empty flag array also leaves breaks allowed. Any `FORBID_BREAK` entry in a non-empty
		// array clears the flag.
		if (ereds.length <= 0)
			allowBreak = true;
		else
		{
			allowBreak = true;
			for(ERED elem: ereds)
				switch(elem)
				{
				case FORBID_BREAK:
					allowBreak = false;
					break;
				default:
					break;
				}
		}


		// Defaults are assigned first so that neither getter returns null when objects omit a
		// side. For each side, the last supplied object of that type wins, and other object types
		// are ignored.
		leftExprOperandDef = new LeftExpressionOperandDef();
		rightExprOperandDef = new RightExpressionOperandDef(); /* (M) default */
		
		if (objects.length > 0)
		{
			/* (M)
			 * left and right expression
			 */
			for(int i = 0; i < objects.length; i++)
				if (objects[i] instanceof LeftExpressionOperandDef)
					leftExprOperandDef = (LeftExpressionOperandDef) objects[i];
				else if (objects[i] instanceof RightExpressionOperandDef)
					rightExprOperandDef = (RightExpressionOperandDef) objects[i];
		}
	}
	
	
	public LeftExpressionOperandDef getLeftExprOperandDef() {
		return leftExprOperandDef;
	}
	
	
	public RightExpressionOperandDef getRightExprOperandDef() {
		return rightExprOperandDef;
	}


	public boolean isAllowBreak() {
		return allowBreak;
	}
}
