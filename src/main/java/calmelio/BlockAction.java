package calmelio;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;

/**
 * A block button of the compare view: replaces the text of the destination block with the text of
 * its source block. "Take Block" copies a block over its peer; "Discard Block" copies the empty
 * peer back, which removes the block.
 */
final class BlockAction extends TimedAction2 {

  private static final Logger2 logger = ServiceRegistry.getLogger("q.compare.blockAction");

  private final IndexedItem source;
  private final EditorViewport sourceView;
  private final IndexedItem dest;
  private final EditorViewport destView;

  public static TimedAction2 create(IndexedItem source, EditorViewport sourceView, IndexedItem dest,
      EditorViewport destView, String name, Icon icon, boolean enabled) {
    BlockAction action = new BlockAction(source, sourceView, dest, destView);
    action.setName(name);
    action.setIcon(icon);
    action.setEnabled(enabled);
    return action;
  }

  private BlockAction(IndexedItem source, EditorViewport sourceView, IndexedItem dest,
      EditorViewport destView) {
    this.source = Preconditions.checkNotNull(source);
    this.sourceView = Preconditions.checkNotNull(sourceView);
    this.dest = Preconditions.checkNotNull(dest);
    this.destView = Preconditions.checkNotNull(destView);
  }

  @Override
  public void run3() {
    // The destination block is removed first and the source text is inserted in its place.
    Document2 from = sourceView.getDocument();
    Document2 to = destView.getDocument();
    try {
      // A block without lines on the source side gives empty text.
      DualSource sourceRange = RangeUtil.rangeOf(source, from.getRoot());
      // A line's end offset counts its line break; the last line of a document has none there.
      String text = "";
      if (sourceRange != null) {
        int start = sourceRange.getFirst().getStartOffset();
        // Clamped because the end offset of the last line lies one past the document length.
        int end = Math.min(sourceRange.getSecond().getEndOffset(), from.getLength());
        // With a 10-character document whose last line "abc" starts at 7, the text is "abc" plus
        // the added break.
        text = from.getText(start, end - start) + (end == from.getLength() ? "\n" : "");
      }
      DualSource destRange = RangeUtil.rangeOf(dest, to.getRoot());
      int offset;
      boolean atEnd;
      if (destRange != null) {
        offset = destRange.getFirst().getStartOffset();
        int end = destRange.getSecond().getEndOffset();
        // True only when the block includes the last line, whose end offset is past the length.
        atEnd = end > to.getLength();
        if (atEnd) {
          // The block ends the document: its break is the one before it.
          end = to.getLength();
          // Removing the break before the block leaves no empty line behind; the max guards a
          // block that starts the document.
          offset = Math.max(0, offset - 1);
        }
        to.remove(offset, end - offset);
      } else {
        offset = insertOffset(to);
        atEnd = offset == to.getLength();
      }
      // Empty source text makes the action a pure removal.
      if (text.length() > 0) {
        if (atEnd) {
          // At the end, the trailing break moves to the front: "abc\n" appended to "x" gives
          // "x\nabc", with no extra line at the end.
          text = (offset > 0 ? "\n" : "") + text.substring(0, text.length() - 1);
        }
        to.insertString(offset, text, null);
      }
    } catch (BadLocationException e) {
      // The removal happens before the insertion, so an error while inserting leaves the block
      // removed.
      logger.error(e);
    }
  }

  /**
   * An empty destination block gets the text in front of the first later block that has lines, or
   * at the end of the document.
   */
  private int insertOffset(Document2 to) {
    // Blocks without lines in this document are skipped until one with lines gives a position.
    IndexedItem next = EntryNavigator.nextEntry(dest);
    while (next != null) {
      DualSource range = RangeUtil.rangeOf(next, to.getRoot());
      if (range != null) {
        return range.getFirst().getStartOffset();
      }
      next = EntryNavigator.nextEntry(next);
    }
    return to.getLength();
  }
}
