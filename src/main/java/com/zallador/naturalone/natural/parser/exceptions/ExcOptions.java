/*
 * Exception that pairs an EOptionsErr kind with the name of the option it concerns, and turns the
 * pair into readable text in getMessage.
 */
package com.zallador.naturalone.natural.parser.exceptions;

import java.io.Serializable;

public class ExcOptions extends Exception implements Serializable {
	private static final long serialVersionUID = -6020537128676447980L;

	public enum EOptionsErr {
		ERR_NONE, ERR_INTERNAL, ERR_INVALID_FORMAT, ERR_DOUBLE_OPTION_DEFINED, ERR_UNDEFINED_OPTION, ERR_MISSING_ENTRY, ERR_INVALID_PARMS_SIZE, ERR_DOUBLE_OPTION_SPECIFIED, ERR_INVALID_OPTION_NAME, ERR_INVALID_BOUNDS, ERR_NO_OPTION_DEFINED, ERR_MAX
	}

	/**
	 * Option name as given to the constructor; getOption shows an empty string as "(default)".
	 */
	private String option;
	private EOptionsErr error;

	public ExcOptions(EOptionsErr _error, String _option) {
		error = _error;
		option = _option;
	}

	public String getOption() {
		// An empty name, as for a default option, becomes "(default)"; a null name makes equals
		// throw NullPointerException.
		return option.equals("") ? "(default)" : option;
	}

	public EOptionsErr getType() {
		return error;
	}

	@Override
	public String getMessage() {
		// ERR_INTERNAL and ERR_NO_OPTION_DEFINED ignore the option name; ERR_NONE and ERR_MAX
		// reach default, which fails when assertions are enabled and otherwise falls through to
		// return null.
		switch (error) {
		case ERR_INTERNAL:
			return "Options: internal error - optDef == null";
		case ERR_INVALID_FORMAT:
			return "Options: invalid format of \"" + getOption() + "\"";
		case ERR_DOUBLE_OPTION_DEFINED:
			return "Options: option \"" + getOption() + "\" defined twice";
		case ERR_UNDEFINED_OPTION:
			return "Options: unsupported option \"" + getOption() + "\"";
		case ERR_MISSING_ENTRY:
			return "Options: missing entry for mandatory option: \"" + getOption() + "\"";
		case ERR_INVALID_PARMS_SIZE:
			return "Options: invalid parameter size for option \"" + getOption() + "\"";
		case ERR_DOUBLE_OPTION_SPECIFIED:
			return "Options: option \"" + getOption() + "\" specified twice";
		case ERR_INVALID_OPTION_NAME:
			return "Options: invalid option name \"" + getOption() + "\"";
		case ERR_INVALID_BOUNDS:
			return "Options: invalid bounds for option \"" + getOption() + "\"";
		case ERR_NO_OPTION_DEFINED:
			return "Options: no option defined at all";
		default:
			assert false : "Options; (no valid error message!)";
		}
		return null;
	}
}
