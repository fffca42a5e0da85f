package com.zallador.naturalone.natural.parser.util;

import java.io.Serializable;

/**
 * Class for holding range members for the integer values of constants 
 *
 */
public class RangeInt  implements Serializable {

	private static final long serialVersionUID = 7028330393161855353L;
	private long lower = 0;
	private long upper = 0;
	private boolean lowerDefined;
	private boolean upperDefined;
	private boolean lowerIncluded = true;
	private boolean upperIncluded = true;

	/**
	 * A range with two given bounds (using the default settings -> included)
	 * @param lower Lower bound
	 * @param upper Upper bound
	 */
	public RangeInt(long lower, long upper) {
		this.lower = lower;
		this.upper = upper;
		lowerDefined = true;
		upperDefined = true;
	}

	/**
	 * A range with two given bounds (using specific settings for boundaries)
	 * @param lower
	 * @param upper
	 * @param lowerIncluded
	 * @param upperIncluded
	 */
	public RangeInt(long lower, long upper, boolean lowerIncluded, boolean upperIncluded) {
		this.lower = lower;
		this.upper = upper;
		lowerDefined = true;
		upperDefined = true;
		this.lowerIncluded = lowerIncluded;
		this.upperIncluded = upperIncluded;
	}

	/**
	 * A range without upper bound
	 * @param lower
	 */
	public RangeInt(long lower) {		
		this.lower = lower;
		lowerDefined = true;
	}

	/**
	 * A range without upper bound, with specific setting for the lower bound (included /excluded)
	 * @param lower
	 * @param lowerIncluded
	 */
	public RangeInt(long lower, boolean lowerIncluded) {		
		this.lower = lower;
		lowerDefined = true;
		this.lowerIncluded = lowerIncluded;
	}

	/**
	 * An empty range
	 */
	public RangeInt() {}

	/**
	 * Is this range defined (lower, upper or both)
	 * @return
	 */
	public boolean isDefined(){
		return lowerDefined||upperDefined;
	}

	/**
	 * Check if a number is in this range
	 * @param value
	 * @return
	 */
	public boolean isInRange(long value){
		// With no bound defined every value is in range, so an empty range accepts all longs.
		boolean result = true;
		if(lowerDefined){
			if(lowerIncluded){
				result = (value >= lower);
			}else{
				result = (value > lower);
			}
		}
		if(upperDefined){
			if(upperIncluded){
				// The &= keeps a failed lower check false, so both bounds must hold. Example:
				// ]1,5] accepts 2 to 5 but not 1.
				result &= (value <= upper);
			}else{
				result &= (value < upper);
			}
		}
		return result;
	}

	/**
	 * The setters never change the defined flags, so setting a bound on a range built without it
	 * has no effect in isInRange.
	 */
	public void setLower(long lower) {
		 this.lower = lower;
	}

	public void setUpper(long upper) {
		 this.upper = upper;
	}

	public void setLowerIncluded(boolean lowerIncluded) {
		 this.lowerIncluded = lowerIncluded;
	}

	public void setUpperIncluded(boolean upperIncluded) {
		 this.upperIncluded = upperIncluded;
	}

	public long getLower() {
		 return lower;
	}

	public long getUpper() {
		 return upper;
	}

	public boolean isLowerDefined() {
		 return lowerDefined;
	}

	public boolean isUpperDefined() {
		 return upperDefined;
	}

	public boolean isLowerIncluded() {
		 return lowerIncluded;
	}

	public boolean isUpperIncluded() {
		 return upperIncluded;
	}
	@Override
	public String toString(){
		// Lower is undefined only for the empty range, so this prints a bare number once setUpper
		// gave it a positive upper, e.g. "10".
		if (!lowerDefined && upper > 0 && upperIncluded){
			return ""+upper;
		}
		// Example: RangeInt(3) prints "[3,]" and RangeInt(1,5,false,true) prints "]1,5]".
		return (lowerIncluded?"[":"]")+(lowerDefined?lower:"")+","+
				(upperDefined?upper:"")+(upperIncluded?"]":"[");
	}
}
