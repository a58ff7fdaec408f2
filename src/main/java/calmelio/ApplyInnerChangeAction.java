/*
 * Builds an action that copies one inner, within-line change from one compare editor into the
 * other at the caret. The constructor calls computeEdit only when start equals end, so a selection
 * yields nothing. computeEdit finds the caret's line and its block, locates the peer block in the
 * other document, and takes the range pair holding the caret. From that pair it stores the target
 * offset, the remove length and the insert text. The action is enabled only when all three were
 * found, and run3 applies the stored replacement.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

final class ApplyInnerChangeAction extends TimedAction2 {

  private static final Logger2 logger =
      ServiceRegistry.getLogger("q.compare.applyInnerLineChange");

  private final CodeEditor otherSide;
  private Document2 target;
  /**
   * Stays -1 unless a range under the caret was found, which keeps the action disabled.
   */
  private int caretOffset = -1;

  private int removeLength;
  private String insertText;

  public ApplyInnerChangeAction(
      String name, CodeEditor source, CodeEditor dest, int start, int end, boolean direction) {

    otherSide = dest;
    setName(name);
    // do nothing for selections.
    if (start == end) {
      computeEdit(source.getSourceDocument(), dest.getSourceDocument(), start, direction);
    }
    setEnabled((target != null && caretOffset >= 0) && (insertText != null));
  }

  @Override
  public void run3() {
    Preconditions.checkNotNull(target);
    try {
      otherSide.setCaretPosition(caretOffset);
      // The old text is removed first so the insert lands at the same offset. A bad offset is
      // logged, and any step after the failing call is skipped.
      target.remove(caretOffset, removeLength);
      target.insertString(caretOffset, insertText, null);
    } catch (BadLocationException e) {
      logger.error(e);
    }
  }

  private void computeEdit(Document2 source, Document2 other, int caretPos, boolean direction) {
    TextBlockRoot sourceTitleHolder = source.getRoot();
    // work on the target
    target = other;
    // A read-only target returns before caretOffset is set, so the action ends up disabled.
    if (!target.isEditable()) {
      return;
    }
    TextBlockRoot destRevisionManager = target.getRoot();

    TypedFileNode sourceNode = (TypedFileNode) sourceTitleHolder.getLineByKey(caretPos);
    Preconditions.checkNotNull(sourceNode);

    int lineNumber = sourceTitleHolder.indexOfLine(sourceNode);

    LinkedNode sourceLine = sourceNode.getFile();
    // Floor and ceiling give the first and last line of the block that holds the caret's line.
    int lineStart = sourceTitleHolder.indexOfLine(sourceTitleHolder.findLineFloor(sourceLine));
    int lineEnd = sourceTitleHolder.indexOfLine(sourceTitleHolder.findLineCeiling(sourceLine));

    Preconditions.checkTrue(RangeUtils.inRange(lineStart, lineNumber, lineEnd));
    LinkedNode destLine = sourceLine.getPeer();

    TypedFileNode destLineStart = (TypedFileNode) destRevisionManager.findLineFloor(destLine);
    TypedFileNode destLineEnd = (TypedFileNode) destRevisionManager.findLineCeiling(destLine);
    if (destLineStart == null || destLineEnd == null) {
      return;
    }
    int destLineNo = destRevisionManager.indexOfLine(destLineStart);

    // Both blocks must have the same number of lines.
    if ((lineEnd - lineStart) != (destRevisionManager.indexOfLine(destLineEnd) - destLineNo)) {
      return;
    }

    int deltaDestLineNo = lineNumber - lineStart; // should be positive
    TypedFileNode destNode = (TypedFileNode) destRevisionManager.getLineAt(destLineNo + deltaDestLineNo);
    Preconditions.checkNotNull(destNode);

    // get the list of inner changes.
    List ranges = sourceNode.getLines();
    if (ranges == null) {
      return;
    }

    int startOffset = sourceNode.getStartOffset();
    Iterator iter = ranges.iterator();
    while (iter.hasNext()) {
      RangePair range = (RangePair) iter.next();
      // When direction is true, side 1 of each pair is the source and side 2 the destination; when
      // it is false, the sides swap.
      long start = direction ? (long) range.getStart1() : range.getStart2();
      // The column is the caret offset minus the line's start offset. Pair ends are inclusive, as
      // substring(start, end + 1) below shows, so end + 1 is passed as the upper bound.
      if (!RangeUtils.inRange(start, caretPos - startOffset,
          direction ? (long) (range.getEnd1() + 1) : range.getEnd2() + 1)) {
        continue;
      }
      String text = sourceNode.getText();
      if (direction) {
        caretOffset = destNode.getStartOffset() + range.getStart2();
        removeLength = range.length2();
        insertText = text.substring(range.getStart1(), range.getEnd1() + 1);
      } else {
        caretOffset = destNode.getStartOffset() + range.getStart1();
        removeLength = range.length1();
        insertText = text.substring(range.getStart2(), range.getEnd2() + 1);
      }
      // Only the first pair around the caret is used.
      break;
    }
  }
}
