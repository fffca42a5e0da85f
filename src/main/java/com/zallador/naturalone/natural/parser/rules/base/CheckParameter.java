package com.zallador.naturalone.natural.parser.rules.base;

public class CheckParameter {

	public static boolean check (int amountParameter, Object[] param, Class<?> ... paramType) {
		assert paramType.length == param.length : "parameters and their types must match in size";
		assert paramType.length==amountParameter : "unexpected number of parameters";
		for (int ictr=0; ictr<amountParameter; ictr++) {
			// A null entry passes for any expected type.
			assert param[ictr] == null || (param[ictr] != null && paramType[ictr].isInstance(param[ictr])) : "parameter " + 
				(ictr+1) +
				" must be of type \"" + 
				paramType[ictr] +
				"\"";
		}
		// Every check is an assertion, so the result is always true; with assertions disabled
		// nothing is checked at all.
		return true;
	}
	
	
	/*
	 * Helper for creating parameter descriptions
	 */
	public static class PD {
				
		private PD() {}

		
		public static ParameterDescription e (Class<?> t, Boolean allowNull) {
			return new ParameterDescription(t, allowNull);
		}
		
	}
	
	
	/*
	 * Type check based on parameter descriptions - actual and expected parameter amount can differ
	 * 
	 * Format: check ((Object[]) parameter, (ParameterDescription) array);
	 */
	public static boolean check (Object[] p, ParameterDescription... t) {
		
		// Extra entries in p beyond t are never checked, and descriptions beyond p.length are
		// skipped, so the two lengths may differ.
		for (int ictr=0; ictr<t.length; ictr++) {

			// check is only necessary if expected parameter is there
			if (ictr < p.length) {
				assert (p[ictr] == null && Boolean.TRUE.equals(t[ictr].getParamNull()))
							|| (p[ictr] != null && t[ictr].getParamClass().isInstance(p[ictr]))
						: "parameter " + ( ictr + 1 )
								+ " must be of type \""
								+ t[ictr].getParamClass()
								+ "\"";
			}
		}
		return true;
	}
	
	
	/*
	 * Simplified version of type check - only allows check of number and really passed parameters
	 * and assertion of null value is not possible
	 * 
	 * Format: check (Object[] param, Class<?> paramType1, Class<?> paramType2, Class<?> paramType3, ...)
	 */
	public static boolean check (Object[] param, Class<?> ... paramType) {
		
		assert paramType.length == param.length : "parameters and their types must match in size";
		
		for (int ictr=0; ictr<paramType.length; ictr++) {

			// The message is built only when the assertion fails, which needs a non-null entry, so
			// getClass cannot hit null here.
			assert param[ictr] == null || (param[ictr] != null && paramType[ictr].isInstance(param[ictr])) 
					: "parameter " + 
						(ictr+1) +
						" must be of type \"" + 
						paramType[ictr].getSimpleName() +
						"\" but is of type \"" +
						param[ictr].getClass().getSimpleName() +
						"\"";
		}
		return true;
	}

	
	public static class ParameterDescription {
		private Class<?> paramClass;
		private Boolean paramNull;
		
		public ParameterDescription (Class<?> t, Boolean p) {
			paramClass = t;
			paramNull = p;
		}
		
		
		public void setParamClass (Class<?> t) {
			paramClass = t;
		}
		
		
		public void setParamNull (Boolean p) {
			paramNull = p;
		}
		
		
		public Class<?> getParamClass () {
			return paramClass;
		}
		
		
		public Boolean getParamNull () {
			return paramNull;
		}
		
		
	}

	
	/**
	 * Returns value of an object
	 * 
	 * @param p parameters
	 * @param index index of object 
	 * @return object, or null if index is out of range
	 */
	public static Object get (Object[] p, int index) {
		// An index at or past the end gives null, the same as a stored null; a negative index
		// still throws.
		if (index < p.length) {
			return p[index];
		}
		return null;
	}
	
	
	/**
	 * Returns value of an object. Class type of object is also checked.
	 * 
	 * @param className class type of object
	 * @param p parameters
	 * @param index index of object
	 * @return object, or null if index is out of range
	 */
	public static Object get (Class<?> className, Object[] p, int index) {
		if (index < p.length) {
			// isInstance is false for null, so a null entry fails this assertion.
			assert className.isInstance(p[index]) : "invalid class type (" + (p[index] == null ? null : p[index].getClass()) + ") for parameter " + index;
			return p[index];
		}
		return null;
	}
	
}
