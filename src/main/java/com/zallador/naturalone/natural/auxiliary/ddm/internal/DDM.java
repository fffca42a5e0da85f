/*
 * Turns the plain text form of a data definition module into a tree: the first non-blank line
 * gives the DDMHeader, and every later line becomes a Field whose parent is the DDM or an
 * enclosing group. parse drives the loop and wraps any IllegalArgumentException from parseHeader
 * or addField with the 1-based line number and the raw line. addField checks all cells before it
 * changes any state. It then adds the field to two maps, keyed by long and short name, and updates
 * the list of latest fields per level, which parse owns for the whole run. After parsing, the two
 * maps are the only ways to find a field.
 */
package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A data definition module: the header and the fields, found by upper-case long name or by
 * 2-character database short name.
 */
public class DDM extends PropertyAwareObject {

	private static final long serialVersionUID = -4668014074200750620L;

	/**
	 * A blank format is not in this list, so a non-group field with an empty format cell fails the
	 * check in addField.
	 */
	private static final String FORMATS = "ABDFILNPTU";
	private static final int CELLS = 8;

	private final DDMHeader header;
	/**
	 * Keyed by the upper-cased long name; together with dbShortNameFields, each field appears
	 * exactly once in each map.
	 */
	private final Map<String, Field> hashFields = new HashMap<>();
	private final Map<String, Field> dbShortNameFields = new HashMap<>();

	private DDM(final String name) {
		// The DDM is the root of the tree, so its parent is null; Field.getDDM stops climbing
		// here.
		super(null);
		header = new DDMHeader(name);
	}

	public DDMHeader getHeader() {
		return header;
	}

	/**
	 * The field with the given upper-case long name, or null.
	 */
	public Field getHashField(final String name) {
		return hashFields.get(name);
	}

	/**
	 * The field with the given upper-case 2-character short name, or null.
	 */
	public Field getDbShortNameField(final String shortName) {
		return dbShortNameFields.get(shortName);
	}

	/**
	 * Reads a DDM from its plain text form. The first line is "DDM name", each further line one
	 * field with the cells type|level|short name|long name|format|length|precision|descriptor,
	 * e.g. " |1|AA|PERSONNEL-ID|A|8|0|D". Type is ' ', M, G or P; a blank type, format or
	 * descriptor cell means ' '. '#' starts a comment, blank lines are skipped. A field's parent is
	 * the latest field one level up, the DDM for level 1. Names are stored in upper case.
	 *
	 * @throws IllegalArgumentException naming the line, for a missing header, a wrong number of
	 *             cells, an unknown format, a format on G or P, a bad number, a level jump of more
	 *             than 1, or a duplicate long or short name
	 */
	public static DDM parse(final String source) {
		DDM ddm = null;
		// levels.get(i) is the latest field on level i + 1
		List<Field> levels = new ArrayList<>();
		// The limit -1 keeps trailing empty strings, so the index i stays aligned with the source
		// lines; the blank ones are skipped below.
		String[] lines = source.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			// A '#' cuts off the rest of the line wherever it stands, even inside a cell.
			int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			if (line.isBlank()) {
				continue;
			}
			try {
				if (ddm == null) {
					ddm = new DDM(parseHeader(line));
				} else {
					ddm.addField(line, levels);
				}
			} catch (IllegalArgumentException e) {
				// NumberFormatException from parseInt is an IllegalArgumentException, so bad
				// numbers are also reported with their line; the message quotes the full line,
				// including any cut-off comment.
				String reason = e.getMessage() + ": " + lines[i];
				throw new IllegalArgumentException("DDM line " + (i + 1) + ": " + reason, e);
			}
		}
		if (ddm == null) {
			throw new IllegalArgumentException("DDM source has no \"DDM name\" line");
		}
		return ddm;
	}

	private static String parseHeader(final String line) {
		String[] words = line.trim().split("\\s+");
		if ((words.length != 2) || !words[0].equals("DDM")) {
			throw new IllegalArgumentException("expected \"DDM name\"");
		}
		return words[1];
	}

	private void addField(final String line, final List<Field> levels) {
		// The limit -1 keeps empty trailing cells, so a line ending in '|' still counts its last,
		// empty cell.
		String[] cells = line.split("\\|", -1);
		if (cells.length != CELLS) {
			throw new IllegalArgumentException("expected " + CELLS + " cells separated by '|'");
		}
		char type = charCell(cells[0]);
		int level = Integer.parseInt(cells[1].trim());
		String shortName = cells[2].trim().toUpperCase();
		String name = cells[3].trim().toUpperCase();
		char format = charCell(cells[4]);
		int length = Integer.parseInt(cells[5].trim());
		int precision = Integer.parseInt(cells[6].trim());
		char descriptor = charCell(cells[7]);

		boolean isGroup = (type == 'G') || (type == 'P');
		if (isGroup && (format != ' ')) {
			throw new IllegalArgumentException("a group or periodic group has no format");
		}
		if (!isGroup && (FORMATS.indexOf(format) < 0)) {
			throw new IllegalArgumentException("unknown format '" + format + "'");
		}
		// Example: with levels holding A on level 1 and B on level 2, levels 1 to 3 are accepted;
		// level 4 fails as not following level 2.
		if ((level < 1) || (level > levels.size() + 1)) {
			throw new IllegalArgumentException("level " + level + " does not follow level "
					+ levels.size());
		}
		// With levels [A, B], a level-2 field gets parent A and a level-3 field gets parent B.
		PropertyAwareObject parent = (level > 1) ? levels.get(level - 2) : this;
		if (hashFields.containsKey(name)) {
			throw new IllegalArgumentException("duplicate long name " + name);
		}
		if (dbShortNameFields.containsKey(shortName)) {
			throw new IllegalArgumentException("duplicate short name " + shortName);
		}

		// The names are not stored in the field; they exist only as map keys.
		Field field = new Field(parent, type, level, format, length, precision, descriptor);
		hashFields.put(name, field);
		dbShortNameFields.put(shortName, field);
		// Drops the entries at this level and deeper: [A, B, C] plus a new level-2 field D leaves
		// [A, D], so a later level-3 field hangs under D.
		levels.subList(level - 1, levels.size()).clear();
		levels.add(field);
	}

	/**
	 * The first character of the trimmed cell; an empty cell gives ' '.
	 */
	private static char charCell(final String cell) {
		String value = cell.trim();
		return value.isEmpty() ? ' ' : value.charAt(0);
	}
}
