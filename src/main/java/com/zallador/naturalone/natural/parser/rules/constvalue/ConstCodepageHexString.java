/*
 * Models a hex string constant whose value is decoded from pairs of hex digits into one character
 * per pair, while the separator-free digit string is kept as a base value for display. The
 * constructor decodes the digits and hands the result to the parent string class.
 * `removeSeparators` strips spaces and commas before decoding. `hasInvalidSeparatorPosition`
 * checks that separators only fall between complete characters.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstString;

import java.io.Serializable;

public class ConstCodepageHexString extends ConstCodepageString 
	implements IConstCodepageHexString, Serializable {
	
	private static final long serialVersionUID = 4005275053389824001L;
	
	ConstCodepageString baseValue;
	
	public ConstCodepageHexString(String value) { 
		// Derives a character count as half the digit count after separators are removed, e.g.
		// "41,42" gives "4142", 4 digits and count 2.
		this(value, removeSeparators(value).length() / 2);
	}
	
	public ConstCodepageHexString(String value, long length) {		
		// The parent receives the decoded characters and their count, so `getValue()` yields
		// decoded text rather than hex digits.
		super(getStringFromAlphaHexString(value), getStringFromAlphaHexString(value).length());		
		// The base value holds the raw digits without separators; `toString` prints it inside
		// H'...'.
		setBaseValue(new ConstCodepageString(removeSeparators(value)));				
	}
	
	public IConstString getBaseValue() {
		return baseValue;
	}	
	
	public void setBaseValue(ConstCodepageString baseValue) {
		this.baseValue = baseValue;
	}
	
	public boolean isHexadecimal() {
		return true;
	}
	
	public EConstType getType() {
		return EConstType.CodepageHexString;
	}
	
	public String toString() {
		return String.format("H'%s' %s", 
				getBaseValue().getValue(), 
				getFormatLength().toString());
	}
	
	/**
	 * Appends the decoded characters, not the hex digits, to the target string.
	 */
	public void addTo(ConstString constString) {
		constString.extend(getValue());
	}
	
	public static String getStringFromAlphaHexString(String hexValue) {
		String hexDigits = removeSeparators(hexValue);
		String value = "";
				
		// Stops when fewer than two digits remain, so an odd trailing digit is dropped: "414"
		// decodes only "41" and gives one character.
		for (int i = 0; i + 2 <= hexDigits.length(); i += 2) {
			String hexVal = hexDigits.substring(i, i + 2);		
			// A non-hex digit makes `parseInt` throw `NumberFormatException`, which propagates out
			// of the constructor.
			int intVal = Integer.parseInt(hexVal, 16);
			// The cast maps the byte value 0 to 255 directly to a char code unit of the same
			// number, e.g. 0x41 becomes 'A', with no codepage conversion.
			value = value.concat(Character.valueOf((char)intVal).toString());
		}	
		
		return value;
	}

	public static String removeSeparators(String hexValue) {
		// Null yields an empty string, so decoding null gives an empty value.
		if (hexValue == null) {
			return "";
		}

		// Without any space or comma the input instance is returned unchanged, avoiding a copy.
		if (hexValue.indexOf(' ') < 0 && hexValue.indexOf(',') < 0) {
			return hexValue;
		}

		StringBuilder hexDigits = new StringBuilder(hexValue.length());
		for (int i = 0; i < hexValue.length(); i++) {
			char c = hexValue.charAt(i);
			if (c != ' ' && c != ',') {
				hexDigits.append(c);
			}
		}
		return hexDigits.toString();
	}

	/**
	 * Returns true when a separator follows a digit count that is not a multiple of
	 * `digitsPerCharacter`. For example, "41 42" with 2 sees the space after 2 digits and returns
	 * false, while "414 2" sees it after 3 digits and returns true. A leading separator counts 0
	 * digits and passes. Null input or a non-positive width returns false.
	 */
	public static boolean hasInvalidSeparatorPosition(String hexValue, int digitsPerCharacter) {
		if (hexValue == null || digitsPerCharacter <= 0) {
			return false;
		}

		int digitCount = 0;
		for (int i = 0; i < hexValue.length(); i++) {
			char c = hexValue.charAt(i);
			if (c != ' ' && c != ',') {
				digitCount++;
			}
			else if (digitCount % digitsPerCharacter != 0) {
				return true;
			}
		}
		return false;
	}
}
