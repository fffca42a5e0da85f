/*
 * Models a Unicode hex string constant in which each group of four hex digits becomes one char.
 * The parent Unicode string holds the decoded text, and the base value keeps the separator-free
 * digits so that `toString` can render UH'...'. Separator stripping is shared with the codepage
 * hex class.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstString;

import java.io.Serializable;

public class ConstUnicodeHexString extends ConstUnicodeString 
	implements IConstUnicodeHexString, Serializable {
	
	private static final long serialVersionUID = 409755186792220927L;
	
	ConstUnicodeString baseValue;
	
	public ConstUnicodeHexString(String value) {
		// Four digits make one character, e.g. "0041 0042" gives 8 digits and count 2.
		this(value, ConstCodepageHexString.removeSeparators(value).length() / 4);	
	}
	
	public ConstUnicodeHexString(String value, long length) {	
		// The parent receives the decoded characters and their count.
		super(getStringFromUnicodeHexString(value), getStringFromUnicodeHexString(value).length());		
		setBaseValue(new ConstUnicodeString(ConstCodepageHexString.removeSeparators(value)));		
	}
	
	public IConstString getBaseValue() {
		return baseValue;
	}	

	public void setBaseValue(ConstUnicodeString baseValue) {
		this.baseValue = baseValue;
	}
	
	public String toString() {				
		return String.format("UH'%s' %s", 
				getBaseValue().getValue(), 
				getFormatLength().toString());
	}
	
	public boolean isHexadecimal() {
		return true;
	}
	
	public void addTo(ConstString constString) {
		constString.extend(getValue());
	}
	
	public EConstType getType() {
		return EConstType.UnicodeHexString;
	}
	
	public static String getStringFromUnicodeHexString(String hexValue) {
		String hexDigits = ConstCodepageHexString.removeSeparators(hexValue);
		StringBuffer value = new StringBuffer();
		
		// An incomplete trailing group is dropped: "00410" decodes only "0041".
		for (int i = 0; i + 4 <= hexDigits.length(); i += 4) {
			String hexVal = hexDigits.substring(i, i + 4);	
			int intVal = Integer.parseInt(hexVal, 16);
			// Four hex digits fit in 16 bits, so the cast loses nothing. Each group is one UTF-16
			// code unit, and a character outside the BMP needs two groups forming a surrogate
			// pair.
			value.append(Character.valueOf((char)intVal).toString());
		}	
		
		return value.toString();
	}
}
