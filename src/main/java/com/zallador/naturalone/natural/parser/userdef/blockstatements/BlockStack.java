/*
 * Tracks the blocks that are open at the parse position as a stack whose head is the innermost
 * block. openBlock registers a block statement in the statement list and then pushes it.
 * closeBlock, closeAll and closeCompletedBlocks pop blocks, and in structured mode they report
 * blocks left open. StatementList reads the current block through RuleData to count each new
 * statement in it, so the stack order and the order of calls decide which block a statement counts
 * in.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.IDBLoop;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The blocks open at the parse position, innermost first.
 */
public class BlockStack {

	private final RuleData ruleData;
	/**
	 * The head is the innermost block, because openBlock uses addFirst and every close uses
	 * removeFirst.
	 */
	private final LinkedList<IBlockStatement> blocks = new LinkedList<>();

	public BlockStack(final RuleData ruleData) {
		this.ruleData = ruleData;
	}

	/**
	 * The open blocks, innermost first.
	 */
	public List<IStatement> getBlockStatementList() {
		// Returns a new list, so changes made by callers leave the stack as it is.
		return new ArrayList<>(blocks);
	}

	/**
	 * The innermost open block, or null.
	 */
	public IBlockStatement getCurrentBlock() {
		// peekFirst gives null on an empty stack, which callers must handle.
		return blocks.peekFirst();
	}

	/**
	 * Whether AT BREAK may stand while no block is open (DAt asks the open block otherwise): never.
	 */
	public boolean isBreakProcessingEnabled() {
		return false;
	}

	/**
	 * Registers the block statement and opens its block. AT START OF DATA and AT END OF DATA may
	 * stand once in a database loop: the first one outward that has none yet notes it, as DAt
	 * checks; the search stops at a block that is no loop.
	 */
	public void openBlock(final IBlockStatement blockStatement) {
		// This runs before the push, so the enclosing block is still the current one and
		// StatementList counts the new statement in it, not in itself.
		ruleData.getUserData().getStatementList().add(ruleData, blockStatement);
		// Walks outward from the innermost block. A block that is no database loop stops the
		// search, and so does a loop that notes the block. A loop that refuses the block lets the
		// search go on outward. Example: a second AT START OF DATA inside READ inside FIND is
		// refused by READ and noted by FIND.
		for (IBlockStatement block : blocks) {
			if (!(block instanceof IDBLoop) || ((IDBLoop) block).markDataBlock(blockStatement)) {
				break;
			}
		}
		blocks.addFirst(blockStatement);
	}

	/**
	 * Visits the open blocks from the innermost outward.
	 */
	public void iterateStack(final StatementVisitor visitor) {
		for (IBlockStatement block : blocks) {
			visitor.visit(block);
		}
	}

	/**
	 * Closes the innermost block that the end statement closes, or the given block. Blocks above
	 * it are closed too; in structured mode each of them is reported as missing its end. Returns
	 * false, closing nothing, when no such block is open.
	 */
	public boolean closeBlock(final EStatement endStatementID, final IStatement labelledBlock, final Token endToken)
			throws ExcParserException {
		// The mode comes from the parser options for the whole parse, not from the mode stored in
		// each block.
		final EProgrammingMode mode = ruleData.getNaturalParserOptions().getProgrammingMode();
		IBlockStatement target = null;
		for (IBlockStatement block : blocks) {
			// With a label, the block is matched by identity. Otherwise the first block from the
			// inside that this end statement closes is chosen. Example: with IF above READ and
			// END-READ, IF does not match and READ becomes the target.
			if (labelledBlock != null ? block == labelledBlock
					: ((BlockStatement) block).isClosedBy(endStatementID, mode)) {
				target = block;
				break;
			}
		}
		// When nothing matches, the stack is left unchanged.
		if (target == null) {
			return false;
		}
		IBlockStatement block;
		// Pops up to and including the target. In the example above, IF is popped and, in
		// structured mode, reported as missing its END-IF; then READ is popped.
		do {
			block = blocks.removeFirst();
			if (block != target && mode == EProgrammingMode.STRUCTURED_MODE) {
				reportMissingEnd(block, endToken);
			}
		} while (block != target);
		return true;
	}

	/**
	 * At the end of the program: closes every open block; in structured mode each is reported as
	 * missing its end.
	 */
	public void closeAll(final Token endToken) throws ExcParserException {
		// The mode is read once; in reporting mode the blocks are dropped without messages.
		final boolean isStructured = ruleData.getNaturalParserOptions()
				.getProgrammingMode() == EProgrammingMode.STRUCTURED_MODE;
		while (!blocks.isEmpty()) {
			final IBlockStatement block = blocks.removeFirst();
			if (isStructured) {
				reportMissingEnd(block, endToken);
			}
		}
	}

	/**
	 * After a statement: in reporting mode a block that holds one statement is closed once that
	 * statement is complete, and so are the blocks that this completes in turn.
	 */
	public void closeCompletedBlocks() {
		// An empty stack ends the loop, since the null current block is no BlockStatement.
		while (getCurrentBlock() instanceof BlockStatement) {
			final BlockStatement block = (BlockStatement) getCurrentBlock();
			// A block that waits for its end statement, or a one-statement block that is still
			// empty, stays open. Example in reporting mode: inner block B counts 1 in outer block
			// A when B is opened; after B's statement both counts are 1, so B is popped and then
			// A.
			if (!block.isClosedAfterOneStatement() || block.getStatementCount() == 0) {
				return;
			}
			blocks.removeFirst();
		}
	}

	/**
	 * Reports the block as missing its end, at the given token.
	 */
	public void reportMissingEnd(final IBlockStatement block, final Token endToken) throws ExcParserException {
		// The block's start line is the message parameter, and the end token gives the place where
		// it is reported.
		NatMessages.addMessage(((BlockStatement) block).getMissingEndMessage(),
				String.valueOf(block.getStartToken().getLine()), endToken, false);
	}
}
