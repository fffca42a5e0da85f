/*
 * A tree node for the view token of a database statement. It is built from the token and the
 * reference that the statement recorded.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A view named by a database statement; the view's symbol is passed in but not kept.
 */
public class NaturalASTViewNode extends NaturalASTNode {

	private static final long serialVersionUID = -6853001640370380651L;

	public NaturalASTViewNode(final int nodeNumber, final Partition partition, final Token token,
			final ISymbolNode viewSymbolNode) {
		super(partition, token);
	}

	/**
	 * The node of the view token; the reference may be null (undefined view).
	 */
	public static NaturalASTViewNode create(final RuleData ruleData, final Token token,
			final ViewOrDdmReference reference) {
		// The node number is always 0, and the range is exactly the token's: a token at offset 120
		// with length 8 gives Partition(120, 8).
		return new NaturalASTViewNode(0, new Partition(token.getOffset(), token.getLength()), token,
				reference != null ? reference.getViewsymbolNode() : null);
	}
}
