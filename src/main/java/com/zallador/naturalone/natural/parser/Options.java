package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.exceptions.ExcOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Class to manage options. 
 *
 */
public class Options {
	/**
	 * This is the lower-cased definition string, kept for reset().
	 */
	private String options = null;

	/**
	 * Class to define a parameter of parameter array
	 * 
	 * <p> 
	 * data of the parameter
	 */
	public static class ParmData {
		/**
		 * index in the parameter array
		 */
		public int argsIdx = -1;
		
		/**
		 * parameter
		 */
		public String parm = null;
		
		/**
		 * Constructor
		 * 
		 * <p> 
		 * @param argsIdx index in the parameter array
		 * @param parm parameter 
		 */
		public ParmData(int argsIdx, String parm) {
			super();
			this.argsIdx = argsIdx;
			this.parm = parm;
		}
		
		/**
		 * get the internal string of the object
		 * 
		 * <p> 
		 * @return String representation of this object
		 */
		@Override public String toString() {
		    return "["  +
				"argsIdx=" + this.argsIdx +
				", parm=\"" + this.parm + "\"]";
		}
	}
	
	/**
	 * class to manage options commands
	 */
	public class OptionData {
		public String key;
		public int min = -1; 
		public int max = -1;
		public boolean mandatory = false;
		public boolean valid = false;
		public int argsIdx = -1;
		public ArrayList<ParmData> parms = new ArrayList<ParmData>();
		
		public OptionData() {
			super();
		}
		
		public OptionData(final String key, final int min, final int max,
				final boolean mandatory, final int argsIdx) {
			super();
			this.key = key;
			this.min = min;
			this.max = max;
			this.mandatory = mandatory;
			this.argsIdx = argsIdx;
		}
		
		@Override
		public String toString() {
		    return "["  +
				"key=" + this.key +
				", min=" + this.min +
				", max=" + this.max +
				", mandatory=" + this.mandatory +
				", valid=" + this.valid +
				", argsIdx=" + this.argsIdx +
				", parms=" + this.parms + "]";
		}
	}
	
	/**
	 * This maps each option key to its definition and parsed result. The key "" is the default
	 * entry for parameters not taken by an option.
	 */
	private final Map<String, OptionData> defTable = 
		new HashMap<>();
	
	private String usage = null;
	
	/**
	 * Constructor to define options with basic usage description (or manpage)
	 * 
	 * <p>    basic rules:
	 * <ul>
	 * <li>the composition of the options parameter is 
	 * separated by ':'.</li>
	 * <li>the options string is converted to lower case, option keys
	 * start with [a-z] followed by [_a-z0-9]</li>
	 * <li>'+' leading character for defining options as
	 * mandatory options: example: +ho</li>
	 * <li>an option without parameter count takes no parameters</li>
	 * <li>(x) defines exactly x parameters</li>
	 * <li>(x,) defines at least x parameters</li>
	 * <li>(x,y) defines x as minimum and y as maximum parameter count</li>
	 * <li>parameters that are not assigned to the last given
	 * option go to the default options table, 
	 * which can be addressed with the '' (empty-string) key</li>
	 * </ul>
	 *
	 * <p>
	 * @param options options string 
	 * @param usage usage or manpage message string (null, if 
	 * no usage should be processed)  
	 * @throws ExcOptions if no correct formated options is given 
	 */
	public Options(String options, String usage) throws ExcOptions {
		super();
		this.usage = usage;
		this.set(options);
	}

	/**
	 * Constructor to define options without usage description
	 * 
	 * <p> see {@link #Options(String, String)} for the syntax of the options string
	 *
	 * <p>
	 * @param options options string 
	 * @throws ExcOptions if no correct formated options is given 
	 */
	public Options(String options) throws ExcOptions {
		super();
		this.set(options);
	}

	 /**
	  * Group 1 is '+', group 2 the name, group 4 the minimum, group 5 the comma part and group 6
	  * the maximum. Name and count are both optional, so "(1,)" or an empty element such as the
	  * middle one in "a::b" addresses the default entry.
	  */
	 private static final Pattern optionsPattern =
		        Pattern.compile(
                 "^([+])?([a-z][_a-z0-9]*)?(\\(([0-9]+)(,([0-9]+)?)?\\))?$");
	
	/**
	 * Method to set options
	 * 
	 * <p> 
	 * 
	 * @param options options definition string, entries separated by ':'
	 * @throws ExcOptions if there is no correct formated options is given
	 */
	public void set(String options) throws ExcOptions {
		// Keys are stored in lower case, and reset() reparses this lower-cased copy, so lookups
		// must use lower-case names.
		this.options = options.toLowerCase();
		
		// Trailing empty elements are dropped by split, but an empty string still yields one empty
		// element, which resets the default entry.
		String[] elems = this.options.split(":");
		OptionData optDef = null;
		
		this.defTable.clear();
		// The default entry is recreated on every set, so it always exists before the loop and can
		// be redefined without a duplicate error.
		this.defTable.put("", new OptionData("", -1, -1, false, -1));
		optDef = this.defTable.get("");
		for (String elem : elems) {
			
	        Matcher matcher = optionsPattern.matcher(elem);
	        if (!matcher.find())
	        	throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_FORMAT, elem);
	        
	        boolean mandatoryFlag = (matcher.group(1) != null) ? matcher.group(1).equals("+") : false;
	        String optionName = (matcher.group(2) != null) ? matcher.group(2) : "";
	        int minParms = (matcher.group(4) != null) ? Integer.parseInt(matcher.group(4)) : -1 ;
	        boolean commaSet = (matcher.group(5) != null);
	        int maxParms = (matcher.group(6) != null) ? Integer.parseInt(matcher.group(6)) : -1 ;

	        // An empty name reuses the default entry instead of creating one. The reset below also
	        // clears its stored parameters.
	        if (optionName.equals("")) {
	        	optDef = this.defTable.get("");
	        } else {
	        	if (this.defTable.get(optionName) != null) 
	        		throw new ExcOptions(ExcOptions.EOptionsErr.ERR_DOUBLE_OPTION_DEFINED, optionName);
	        	optDef = new OptionData();
	        }
	        
	        optDef.mandatory = mandatoryFlag;
	        optDef.key = optionName;
	        optDef.min = minParms;
	        optDef.max = maxParms;
	        optDef.argsIdx = -1;
	        optDef.valid = false;
	        optDef.parms.clear();
			
			// a single count without comma fixes the maximum to the minimum
			if (optDef.min != -1 && !commaSet && optDef.max == -1) optDef.max = optDef.min;
			// The entry is stored before the bounds check, so it is already in the table when
			// ERR_INVALID_BOUNDS is thrown.
			this.defTable.put(optDef.key, optDef);
			if (optDef.max != -1 && optDef.min != -1 && optDef.max < optDef.min)
	        	throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_BOUNDS, optDef.key);
		}
	}
	
	/**
	 * Method to reinitialize the parameters and reset options.
	 * <p> 
	 * the stored options definition string is parsed again
	 * 
	 * @throws ExcOptions if parser detect any errors
	 */
	public void reset() throws ExcOptions {
		// This also clears all parsed parameters and flags.
		this.set(this.options);
    }

	/**
	 * check if options are simply set.
	 * If there was no option defined you get back false
	 * @return true options are set, otherwise false
	 */
	public boolean isValid() {
		Set<String> keys =
				defTable.keySet();
		// set() always adds the default entry, so this stays true unless entries were removed with
		// remove().
		return keys.size() > 0;
	}
	
	/**
	 * Method to parse options from command line string.
	 * <p> 
	 * The result will be stored inside the option parms
	 * 
	 * @param args parameter number arguments like in main method
	 * @throws ExcOptions parser detect any errors
	 */
	public void get(String[] args) throws ExcOptions {

		// With no args and a usage text, this prints the usage and ends the process with status 0.
		// Without usage it returns and leaves the previous results in place.
		if (args == null || args.length <= 0) {
			if (usage != null) {
				System.out.println(this.usage);
				System.exit(0);
			}
			return;
		}

		OptionData optDef;
		String key;
		String elem = null;
		int counter = 0;
		Collection<OptionData> values = defTable.values();
		
		if (values.size() == 0)
			throw new ExcOptions(ExcOptions.EOptionsErr.ERR_NO_OPTION_DEFINED, null);
		// Results from an earlier get() are cleared so repeated calls don't accumulate parameters
		// or trip the double-option check.
		for (OptionData val : values) {
			val.parms.clear();
			val.valid = false;
		}
		key = "";
		optDef = defTable.get("");
		for (int index = 0; index < args.length; index++) {
			elem = args[index];
			// Null and empty args are skipped, but index still advances, so argsIdx keeps the
			// position in args.
			if (elem == null || (elem != null && elem.length() == 0)) continue;
			// Only "-" followed by a lower-case key counts as a switch. "-", "-1", "--x" and "-V"
			// are taken as parameters.
			if (!elem.matches("[-][a-z][_a-z0-9]*")) {
				counter++;
				// This is null only if the default entry was dropped with remove(""), or after a
				// switch that get() rejected.
				if (optDef == null)
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INTERNAL, key);
				// Parameters fill the last given option until counter passes its max, and the
				// overflow goes to the default entry. For example, with "v(1)" and args "-v a b",
				// v gets "a" and the default entry gets "b". Parameters before any option, or
				// after a switch without a count, also go to the default entry, because the
				// default entry's key is empty and -1 never reaches this branch.
				if (optDef.key.length() > 0
						&& ((optDef.max < 0 && optDef.min >= 0) || (optDef.max >= 0 && counter <= optDef.max))) {
					optDef.parms.add(new ParmData(index, elem));
				} else {
					defTable.get("").parms.add(new ParmData(index, elem));
					defTable.get("").valid = true;
				}
			} else {
				// Index 1 skips the leading '-'. The switch already matched the full pattern, so a
				// name is always found.
				key = getOptionName(elem, 1);
				optDef = defTable.get(key);
				if (optDef == null)
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_UNDEFINED_OPTION, key);
				if (optDef.valid)
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_DOUBLE_OPTION_SPECIFIED, key);
				optDef.valid = true;
				optDef.argsIdx = index;
				counter = 0;
			}
		}
		
		// The default entry is checked here too. If it keeps min and max at -1, any stray
		// parameter marks it valid and then fails the size check. To accept loose parameters, the
		// options string needs an empty-named element such as "(0,)".
		for (OptionData val : values) {
			if (!val.valid) {
				if (val.mandatory)
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_MISSING_ENTRY, val.key);
				else
					continue;
			} else if (val.min > -1 && val.max > -1) {
				if (!(val.parms.size() >= val.min && val.parms.size() <= val.max))
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_PARMS_SIZE, val.key);
			} else if (val.min > -1 && val.max == -1){
				if (val.parms.size() < val.min)
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_PARMS_SIZE, val.key);
			} else if (val.min == -1 && val.max == -1){
				if (!(val.parms.size() == 0))
					throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_PARMS_SIZE, val.key);
			}
		}
	}
	
	/**
	 * method to check a range between min, value, max
	 * 
	 * @param value digit to check against min and max
	 * @param min minimum margin to check
	 * @param max maximum margin to check
	 * @return true: value is in intervall false: out of intervall
	 */
	public boolean isValidRange(int value, int min, int max) {
		// A negative bound means that side is unbounded. For example, isValidRange(5, 2, -1) is
		// true.
		if (min >= 0 && value < min) return false;
		if (max >= 0 && value > max) return false;
		return true;
	}
	
	/**
	 * check, if the option key is defined
	 * @param option option
	 * @return true, if option is defined
	 * @throws ExcOptions if the syntax has not the correct forrmat
	 */
	public boolean isDefined(String option) throws ExcOptions {
		checkOptionFormat(option);
		return this.defTable.get(option) != null;
	}

	/**
	 * check, if the option was given in the parsed arguments
	 * @param option option
	 * @return true, if option was given
	 * @throws ExcOptions if the syntax has not the correct forrmat
	 */
	public boolean isOption(String option) throws ExcOptions {
		checkOptionFormat(option);
		checkOptionDefined(option);
		return this.defTable.get(option).valid;
	}
	
	/**
	 * get the minimum parms-count of option definition string
	 * 
	 * @param option option of the definition of option parameter in the options table
	 *  (only lower case!)
	 * @return the defined minimum parameter count (-1 if not set)
	 * @throws ExcOptions if the syntax has not the correct forrmat
	 */
	public int getDefMinParms(String option) throws ExcOptions {
		checkOptionFormat(option);
		checkOptionDefined(option);
		if (isDefined(option)) return this.defTable.get(option).min;
		return 0;
	}

	/**
	 * get the maximum parms-count of option definition string
	 * 
	 * @param option option of the definition of option parameter in the options table
	 *  (only lower case!)
	 * @return the defined maximum parameter count (-1 if not set)
	 * @throws ExcOptions if the syntax has not the correct forrmat
	 */
	public int getDefMaxParms(String option) throws ExcOptions {
		checkOptionFormat(option);
		checkOptionDefined(option);
		if (isDefined(option)) return this.defTable.get(option).max;
		return 0;
	}
	
	/**
	 * retrieve the number of parameters from the given option
	 * @param option option 
	 * @return parms count of the given option
	 * @throws ExcOptions if the syntax has not the correct format
	 */
	public int getParmsSize(String option) throws ExcOptions {
		checkOptionFormat(option);
		checkOptionDefined(option);
		if (isDefined(option))
			return this.defTable.get(option).parms.size();
		return 0;
	}
	
	/**
	 * check if the option has values
	 * 
	 * @param option option 
	 * @return true, if the option has parameters
	 * @throws ExcOptions if the syntax has not the correct format
	 */
	public boolean isValue(String option) throws ExcOptions {
		checkOptionFormat(option);
		checkOptionDefined(option);
		return this.defTable.get(option).parms.size() > 0;
	}
	
	public static String[] emptyStringArray = new String[0];

	/**
	 * get the values of an option
	 * 
	 * @param option option 
	 * @return all given parms in definition order for this option
	 * @throws ExcOptions if syntax is not correct
	 */
	public ParmData[] getValues(String option) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option))
			return this.defTable.get(option)
					.parms.toArray(
							new ParmData[this.getParmsSize(option)]);
		// When the option is absent or has no values, callers get a zero-length array.
		return emptyParmDataArray;
	}
	
	/**
	 * get the option string 
	 * 
	 * @param option option
	 * @return get the string of the given option 
	 * (string same as the string in the argument list of main)
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getOption(String option) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option))
			return this.defTable.get(option).parms.get(0).parm;
		return "";
	}
	
	/**
	 * get the option string 
	 * 
	 * @param option option to check if given in the parameter list
	 * @param defaultValue defaultvalue if the options was not set
	 * @return get the string of the given option 
	 * (string same as the string in the argument list of main)
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getOption(String option, String defaultValue) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) &&	isValue(option))
			return this.defTable.get(option).parms.get(0).parm;
		return defaultValue;
	}
	
	/**
	 * get the option string 
	 * 
	 * @param option option to check if given in the parameter list
	 * @param num num of the occurence
	 * @return get the string of the given option and number of occurence
	 * (string same as the string in the argument list of main)
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getOption(String option, int num) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option)) {
			// num counts from 1. A num past the last parameter yields "" instead of an exception.
			if (num > this.defTable.get(option).parms.size()) 
				return "";
			return this.defTable.get(option).parms.get(num - 1).parm;
		}
		return "";
	}

	/**
	 * get the option string 
	 * 
	 * @param option option to check if given in the parameter list
	 * @param num num of the occurence
	 * @param defaultValue defaultvalue if the options was not set
	 * @return get the string of the given option and number of occurence
	 * (string same as the string in the argument list of main)
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getOption(String option, int num, String defaultValue) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option)) {
			if (num > this.defTable.get(option).parms.size()) 
				return defaultValue;
			return this.defTable.get(option).parms.get(num - 1).parm;
		}
		return defaultValue;
	}

	/**
	 * retrieve the number of parameters from the default option
	 * @return number of parameters in the default options
	 * @throws ExcOptions if the syntax is not correct
	 */
	public int getParmsSize() throws ExcOptions {
		return getParmsSize("");
	}

	/**
	 * check if there are parms at the default option
	 * 
	 * @return true, if there are defined parameters at the default option
	 * @throws ExcOptions if the syntax is not correct
	 */
	public boolean isValue() throws ExcOptions {
		return isValue("");
	}
	
	/**
	 * get the parameters of option default option
	 * 
	 * @return filtered parameter array as String array
	 * @throws ExcOptions if the syntax is not correct
	 */
	public String[] getParms() throws ExcOptions {
		return getParmsStringArray("");
	}

	/**
	 * get the parameters of given option
	 * 
	 * @param option option 
	 * @return filtered parameter array as String array of the option
	 * @throws ExcOptions if the syntax is not correct
	 */
	public String[] getParms(String option) throws ExcOptions {
		return getParmsStringArray(option);
	}

	private String[] getParmsStringArray(String option) 
			throws ExcOptions {
		checkOptionFormat(option);
        ArrayList<ParmData> parmsList =
        		this.defTable.get(option).parms;
		String[] result = new String[parmsList.size()];
		for (int index = 0;
				index < parmsList.size(); index++) {
			ParmData elem = parmsList.get(index);
			result[index] = elem.parm;
		}
		return result;
	}
	
	/**
	 * get the first parameter string of the default option
	 * 
	 * @return default parameter string, or empty string if not set
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getParm() throws ExcOptions {
		return getParm("");
	}
	
	/**
	 * get the first parameter string of the default option
	 * 
	 * @param defaultValue defaultvalue if the options was not set
	 * @return default parameter string or the default value
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getParm(String defaultValue) throws ExcOptions {
		return getOption("", defaultValue);
	}
	
	/**
	 * get the parm string at given defined number
	 * @param num num of default parameter
	 * @return parameter string of the given option
	 * (string same as the string in the argument list of main)
	 * @throws ExcOptions if syntax is not correct
	 */
	public String getParm(int num) throws ExcOptions {
		return getOption("", num);
	}

	/**
	 * 
	 * get the parm string at given defined number, if the default parameter 
	 * are not initialized the given default value will get returned
	 * 
	 * @param num numer of default parameter
	 * @param defaultValue default parameter value
	 * @return parameter string of the given option or defaultparameter
	 * @throws ExcOptions if syntax is not correct 
	 */
	public String getParm(int num, String defaultValue) throws ExcOptions {
		return getOption("", num, defaultValue);
	}
	
	/**
	 * This is shared by every lookup that finds no parameter, so changing its fields affects all
	 * later results.
	 */
	private final ParmData defaultParmData = new ParmData(-1, "");
	
	/**
	 * retrieve the parameter data of the given option and parameter number
	 * 
	 * shortcut method for getParmData(option, 1)
	 * 
	 * @param option that you are looking for 
	 * @return parameter data of the option
	 * @throws ExcOptions if a wrong format is used
	 */
	public ParmData getParmData(String option) 
			throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option)) {
			return this.defTable.get(option).parms.get(0);
	    }
		return defaultParmData;
	}

	/**
	 * retrieve the parameter data of the given option and parameter number
	 * 
	 * @param option that you are looking for 
	 * @param num the number of the parameter
	 * @return parameter data of the option
	 * @throws ExcOptions if a wrong format is used
	 */
	public ParmData getParmData(String option, int num) throws ExcOptions {
		checkOptionFormat(option);
		if (isOption(option) && isValue(option)) {
			if (num > this.defTable.get(option).parms.size())
	        	return defaultParmData;
			return this.defTable
	        		.get(option)
	        			.parms.get(num - 1);
	    }
		return defaultParmData;
	}

	/**
	 * retrieve the parameter data of the default options 
	 * 
	 * shortcut method for getParmData("",1)
	 * 
	 * @return parameter data of the default option
	 * @throws ExcOptions if a wrong format is used
	 */
	public ParmData getParmData() 
			throws ExcOptions {
		if (isOption("") && isValue("")) {
			return this.defTable.get("").parms.get(0);
	    }
		return defaultParmData;
	}

	/**
	 * retrieve the parameter data of the default options and the given number
	 * 
	 * @param num the number of the parameter
	 * @return parameter data of the option
	 */
	public ParmData getParmData(int num) {
		try {
			if (isOption("") && isValue("")) {
				if (num > this.defTable.get("").parms.size())
		        	return defaultParmData;
				return this.defTable
		        		.get("")
		        			.parms.get(num - 1);
		    }
		} catch (ExcOptions e) {
			// Failures are only printed here, and the method falls back to defaultParmData.
			e.printStackTrace();
		}
		return defaultParmData;
	}

	/**
	 * remove the given option from the
	 * option table
	 * <p>
	 * 
	 * @param option option that you like to remove
	 */
	public void remove(String option) {
		this.defTable.remove(option);
	}

	private final OptionData defaultOptionsDef = new OptionData();
	private final String defaultOption = "";
	private final ParmData emptyParmDataArray[] = new ParmData[0];
	
	/**
	 * get the options definition data
	 * 
	 * @param option get option data
	 * @return optiondef
	 * @throws ExcOptions if syntax is not correct
	 */
	public OptionData getData(String option)
			throws  ExcOptions {
		checkOptionFormat(option);
		if (isOption(option))
			return this.defTable.get(option);
		// The same shared instance is returned for every option not given.
		return defaultOptionsDef;
	}
	
	/**
	 * read the default usage of an program
	 * 
	 * @return String defaultusage
	 */
    public String getUsage() {
    	return this.usage;
    }
    
    /**
     * show the usage to an given outputstream
     * 
	 * <p> 
	 * the stream is closed afterwards
	 * 
	 * @param os outputstream to write the usage to ... e.g. to stdout
     */
    public void showUsage(OutputStream os) {
		try {
			// getBytes uses the platform default charset. Write errors are ignored, and os is
			// closed even if it is System.out.
			if (this.usage != null) os.write(this.usage.getBytes());
		} catch (IOException e) {
		} finally {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
    }
    
	/**
	 * Method to check, if the option name has a correct syntax
	 * 
	 * @param option string of option name
	 * @throws ExcOptions if option syntax is not right 
	 * (allowed: ([a-z][_a-z0-9]*)? )
	 */
	public void checkOptionFormat(String option) throws ExcOptions {
		// The empty string is accepted here and addresses the default entry. Upper-case names are
		// rejected.
		if (!option.matches("([a-z][_a-z0-9]*)?"))
			throw new ExcOptions(ExcOptions.EOptionsErr.ERR_INVALID_OPTION_NAME, option);
	}
	
	final static Pattern optionNamePattern = Pattern.compile("[a-z][_a-z0-9]*");
	
	/**
	 * get the name of an option
	 * @param text of Strings
	 * @param from index to start to get the option name
	 * @return the found option name, or null if none was found
	 */
	private String getOptionName(String text, int from) {
		Matcher m = optionNamePattern.matcher(text);
		m.region(from, text.length());
		if (m.find())
            return m.group();
        return null;
	}
	
	/**
	 * check if the option is defined in the option table,
	 * exits the program if it is undefined
	 * @param option (only lower case!)
	 * @throws ExcOptions if option is not correct
	 */
	private void checkOptionDefined(String option)
		throws ExcOptions {
		// An undefined option ends the process with status 1 instead of propagating the exception.
		// Every accessor that calls this has that behavior.
		if (!isDefined(option)) {
			try {
				throw new ExcOptions(ExcOptions.EOptionsErr.ERR_UNDEFINED_OPTION, option);
			} catch(ExcOptions e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}
	
}
