/*
 * Debug listener that collects the content assist proposals reported during a parse and prints
 * them as an aligned, numbered table. A run is expected to go start, then any number of add calls,
 * then stop. Each add checks the proposal against the typed filter and passes it to storeEntry,
 * which keeps only the first entry per token id and description and widens the column sizes. While
 * start and stop print, they switch the inherited event set to the content assist list switch,
 * then restore the previous set.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.tokenizer.internal.ITokenDef;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Class that stores all content assist entries in a list; duplicates are
 * filtered using a HashSet
 */
public class DebugContentAssistListener extends EventDebugListener implements IContentAssistListener, Cloneable {
	/*
	 * 
	 * The following class UniqueKey is used to identify a content assist entry.
	 * A content assist is different if one of two conditions are fulfilled 1.
	 * different tokenId 2. different description
	 */
	public static class UniqueKey {
		/**
		 * Uses the same two fields as equals, null-safely, so equal keys always hash alike and a
		 * repeated token and description meet in one HashSet slot.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((description == null) ? 0 : description.hashCode());
			result = prime * result + ((tokenId == null) ? 0 : tokenId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			UniqueKey other = (UniqueKey) obj;
			if (description == null) {
				if (other.description != null)
					return false;
			} else if (!description.equals(other.description))
				return false;
			if (tokenId == null) {
				if (other.tokenId != null)
					return false;
			} else if (!tokenId.equals(other.tokenId))
				return false;
			return true;
		}

		public EToken tokenId;
		public String description;

		UniqueKey(EToken _tokenId, String _description) {
			tokenId = _tokenId;
			description = _description;
		}

		/**
		 * @see Object#toString()
		 */
		@Override
		public String toString() {
			return tokenId + ": " + description;
		}
	}

	@SuppressWarnings("unused")
	public class ContentAssistContainer {
		public ITokenDef tokenSetDef;
		public IContentAssist label;
		public EToken tokenId;
		public EConsoleColor color;
		public String addText;
		public String filter;
		public int currentOffset;

		public ContentAssistContainer(final ITokenDef _tokenSetDef, final IContentAssist _label, final EToken _tokenId,
				final EConsoleColor _color, final String _addText, final String _filter, final int _currentOffset) {
			tokenSetDef = _tokenSetDef;
			currentOffset = _currentOffset;
			label = _label;
			tokenId = _tokenId;
			color = _color;
			addText = _addText;
			filter = _filter;
		}
	}

	/**
	 * Kept in step with natContentAssistList: the set rejects duplicate keys, and the list keeps
	 * insertion order for printing.
	 */
	private HashSet<UniqueKey> uniqueLabelList = new HashSet<UniqueKey>();
	private ArrayList<ContentAssistContainer> natContentAssistList = new ArrayList<ContentAssistContainer>();
	/**
	 * Becomes true at the first proposal whose label matches the filter and stays true until start
	 * or stop resets it.
	 */
	private boolean filterOn = false;
	/**
	 * Column widths for the printed table, grown by storeEntry to the longest value seen.
	 */
	private int maxDescriptionSize = 0;
	private int maxTokenIdSize = 0;
	private int maxTokenSetIdSize = 0;
	/**
	 * Offset passed to start; entries added without a filter store it instead of the caller's
	 * offset.
	 */
	private int contentAssistOffset = 0;

	// *****************************************************************
	// * methods
	// *****************************************************************

	public DebugContentAssistListener(IEventConsoleListener... consoleListeners) {
		addListeners(consoleListeners);
	}

	@Override
	public void add(ITokenDef tokenSetDef, IContentAssist contentAssist, String filter, String identifierFilter,
			int currentOffset, EToken tokenId) {
		assert contentAssist != null : "invalid content assist object";
		String label = contentAssist.getDescription();
		assert label != null : "invalid label";
		if (filter != null) {
			// Compares only as many leading characters as the filter has, ignoring case: label
			// "WRITE" with filter "wr" matches, while label "AT" with filter "ATX" compares "AT"
			// to "ATX" and does not.
			String labelPrefix = label.substring(0, Math.min(label.length(), filter.length()));
			if (labelPrefix.equalsIgnoreCase(filter)) {
				// On the first match, everything collected so far has not matched and is dropped,
				// so the list starts over; later non-matching proposals are still stored and
				// marked as such.
				if (!filterOn) {
					filterOn = true;
					uniqueLabelList.clear();
					natContentAssistList.clear();
					maxDescriptionSize = 0;
				}
				storeEntry(tokenSetDef, tokenId, contentAssist, currentOffset, filter, "(label filtered)",
						EConsoleColor.BLUE);
			} else {
				storeEntry(tokenSetDef, tokenId, contentAssist, currentOffset, filter, "(filter doesn't match)",
						EConsoleColor.DEFAULT);
			}
		} else {
			storeEntry(tokenSetDef, tokenId, contentAssist, contentAssistOffset, filter, "(label used; not filtered)",
					EConsoleColor.BLUE);
		}
	}

	private void storeEntry(ITokenDef tokenSetDef, EToken tokenId, IContentAssist label, int currentOffset,
			String filter, String addText, EConsoleColor color) {
		// check if entry is unique
		UniqueKey newEntry = new UniqueKey(tokenId, label.getDescription());
		// A repeated token id and description pair is dropped, keeping the first entry's color,
		// status text and offset.
		if (!uniqueLabelList.contains(newEntry)) {
			uniqueLabelList.add(newEntry);
			natContentAssistList.add(new ContentAssistContainer(tokenSetDef, label, tokenId, color, addText, filter,
					currentOffset));
			maxDescriptionSize = Math.max(label.toString().length(), maxDescriptionSize);
			// tokenSetDef and tokenId must not be null here, or toString throws
			// NullPointerException.
			maxTokenSetIdSize = Math.max(tokenSetDef.getTokenId().toString().length(), maxTokenSetIdSize);
			maxTokenIdSize = Math.max(tokenId.toString().length(), maxTokenIdSize);
		}
	}

	/**
	 * displays the content assist list
	 */
	@Override
	public void stop() {
		// Saves the active events and enables only the list switch so that out() prints. That
		// activateEvents call sits inside assert, so it runs only when assertions are enabled.
		IEvent[] saveActivatedEvents = clearEvents();
		assert activateEvents(EListenerSwitches.SHOW_CONTENT_ASSIST_LIST);

		filterOn = false;
		// Labels are printed in quotes, so the label column gets this width plus 2; with a longest
		// label of 10 characters on a fresh listener the format becomes %-15s.
		maxDescriptionSize += 3;
		int counter = 0;
		for (ContentAssistContainer elem : natContentAssistList) {
			counter++;
			// Token set ids are right-aligned and labels and token ids left-aligned to the
			// collected widths; rows are numbered from 1.
			out(elem.color,
					"%4d: tokenSetId = %"
							+ maxTokenSetIdSize
							+ "s label = [%-"
							+ (maxDescriptionSize + 2)
							+ "s]; tokenId = %-"
							+ maxTokenIdSize
							+ "s; %s\n",
					counter,
					elem.tokenSetDef.getTokenId(),
					"\"" + elem.label + "\"",
					elem.tokenId,
					elem.addText);
		}

		out("---------------------------------------------------------------------------------------\n");
		out("ContentAssistListener\n");
		out("<<< ***********************************************************************************\n\n");
		// Brings back the events that were active before stop, so the printing here leaves other
		// output switches as they were.
		activateEvents(saveActivatedEvents);
	}

	private String getColorName(EConsoleColor color) {
		String result = "";
		// Maps a display color to a status text; an unexpected color prints a red warning and
		// yields an empty string.
		switch (color) {
		case DEFAULT:
			result = "(label not filtered)";
			break;
		case RED:
			result = "(filtering activated)";
			break;
		case BLUE:
			result = "(label filtered)";
			break;
		default:
			out(EConsoleColor.RED, "unexpected color found: " + color + "\n");
			break;
		}
		return result;
	}

	/**
	 * resets the list of all content assist entries
	 * 
	 */
	@Override
	public void start(int contentAssistOffset) {
		this.contentAssistOffset = contentAssistOffset;
		// could be activated by another listener
		IEvent[] saveActivatedEvents = clearEvents();
		assert activateEvents(EListenerSwitches.SHOW_CONTENT_ASSIST_LIST);
		out("\n>>> ***********************************************************************************\n");
		out("start of content assist list \n");
		out("---------------------------------------------------------------------------------------\n");
		// Entries and keys are cleared together so the set and the list stay in step.
		natContentAssistList.clear();
		uniqueLabelList.clear();
		filterOn = false;
		activateEvents(saveActivatedEvents);
	}
}
