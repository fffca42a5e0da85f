/*
 * Maps single-letter date format codes to enum constants through a static table built from all
 * values. `_NONE` carries an empty code.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import java.util.HashMap;
import java.util.Map;

public enum EDateFormat {
	Europe 		                ("E"), 
	Germany 	                ("G"), 
	International 			    ("I"), 
	USA                         ("U"), 
	_NONE;
	
	private static final Map<String, EDateFormat> dateFormatTable;
	
	private String dtform;
	
	static {
		dateFormatTable = new HashMap<String, EDateFormat>();
		// `_NONE` is included, so an empty string maps to `_NONE`.
		for (EDateFormat elem: EDateFormat.values())
			dateFormatTable.put(elem.getDtformChar(), elem);
	}
	
	private EDateFormat(String dtform) {
		this.dtform = dtform;
	}
	
	private EDateFormat() {
		this.dtform = "";
	}
	
	public String getDtformChar() {
		return dtform; 
	}
	
	/**
	 * Although this is an instance method, it reads only the static table. An unknown code returns
	 * null.
	 */
	public EDateFormat getDateFormat(String formatChar) {
		return dateFormatTable.get(formatChar);
	} 
}
