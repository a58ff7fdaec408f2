/*
 * Static provider of English UI texts for a two-file text view: change navigation, find and
 * replace, undo and redo, clipboard, taking blocks from one side to the other, layout, scroll
 * synchronization and go-to-line. Each method returns a fixed literal, except the menu variants,
 * which append an ellipsis through MessageText to another label so the two stay in step.
 */
package calmelio;

public final class Labels2 {

  /**
   * Texts for moving between changes; each direction has a name, a short "Goto" label and a
   * tooltip.
   */
  public static String nextChangeLabel() {
    return "Next Change";
  }


  public static String gotoNextLabel() {
    return "Goto Next";
  }


  public static String gotoNextTooltip() {
    return "Go to next change.";
  }


  public static String previousChangeLabel() {
    return "Previous Change";
  }


  public static String gotoPrevLabel() {
    return "Goto Prev.";
  }


  public static String gotoPrevTooltip() {
    return "Go to previous change.";
  }


  /**
   * Find dialog texts: the search field, the case option, the direction choices and the origin
   * choices.
   */
  public static String textToFindLabel() {
    return "Text to Find";
  }


  public static String caseSensitiveLabel() {
    return "Case sensitive";
  }


  public static String forwardLabel() {
    return "Forward";
  }


  public static String backwardLabel() {
    return "Backward";
  }


  public static String directionLabel() {
    return "Direction";
  }


  public static String findTextTitle() {
    return "Find Text";
  }


  public static String findLabel() {
    return "Find";
  }


  /**
   * Repeat-search texts; their tooltips refer to the previously found text.
   */
  public static String findNextLabel() {
    return "Find Next";
  }


  public static String findNextTooltip() {
    return "Find the next occurrence of the previously found text.";
  }


  public static String findPreviousLabel() {
    return "Find Previous";
  }


  public static String findPreviousTooltip() {
    return "Find the previous occurrence of the previously found text.";
  }


  public static String fromCursorLabel() {
    return "From cursor";
  }


  public static String entireScopeLabel() {
    return "Entire scope";
  }


  public static String originLabel() {
    return "Origin";
  }


  /**
   * Message for when a search finds nothing further.
   */
  public static String noMoreOccurrencesMessage() {
    return "No more occurrences have been found.";
  }


  /**
   * Undo and redo texts, each a label with a tooltip.
   */
  public static String undoLabel() {
    return "Undo";
  }


  public static String undoTooltip() {
    return "Undo last change.";
  }


  public static String redoLabel() {
    return "Redo";
  }


  public static String redoTooltip() {
    return "Redo last undone change.";
  }


  /**
   * Clipboard texts; the copy and cut tooltips describe falling back to the whole current line
   * when nothing is selected.
   */
  public static String copyLabel() {
    return "Copy";
  }


  public static String copyTooltip() {
    return "Copy the selected text to the clipboard. If none is selected, the whole current line is copied.";
  }


  public static String cutLabel() {
    return "Cut";
  }


  public static String cutTooltip() {
    return "Cut the selected text and put it into the clipboard. If none is selected, the whole current line will be cut.";
  }


  public static String pasteLabel() {
    return "Paste";
  }


  public static String pasteTooltip() {
    return "Paste the clipboard text at the current position. If text is selected, it will be replaced.";
  }


  /**
   * Texts for taking blocks; left and right mirror each other, with a block label, a short label
   * and a tooltip per side.
   */
  public static String takeLeftBlockLabel() {
    return "Take Left Block";
  }


  public static String takeLeftLabel() {
    return "Take Left";
  }


  public static String takeLeftTooltip() {
    return "Take the left block to the right. Depending on the left block, this will insert, replace or delete at the right.";
  }


  public static String takeRightBlockLabel() {
    return "Take Right Block";
  }


  public static String takeRightLabel() {
    return "Take Right";
  }


  public static String takeRightTooltip() {
    return "Take the right block to the left. Depending on the right block, this will insert, replace or delete at the left.";
  }


  /**
   * Layout choices for placing the two files side by side or one above the other.
   */
  public static String leftBesideRightLabel() {
    return "Left Beside Right";
  }


  public static String leftBesideRightTooltip() {
    return "Show the left file beside the right file.";
  }


  public static String leftAboveRightLabel() {
    return "Left Above Right";
  }


  public static String leftAboveRightTooltip() {
    return "Show the left file above the right file.";
  }


  public static String enterFindTextMessage() {
    return "Please enter the text to find.";
  }


  /**
   * Built from findLabel, so changing that label also changes the menu text.
   */
  public static String findMenuText() {
    return MessageText.appendEllipsis(findLabel());
  }


  public static String findSelectedTooltip() {
    return "Find (the selected) text.";
  }


  /**
   * Uses goToLineLabel, defined below; static calls don't depend on declaration order.
   */
  public static String goToLineMenuText() {
    return MessageText.appendEllipsis(goToLineLabel());
  }


  public static String goToLineTooltip() {
    return "Navigate to a line by its number.";
  }


  public static String goToLineLabel() {
    return "Go to Line";
  }


  public static String lineNumberLabel() {
    return "Line Number";
  }


  /**
   * Texts for the option that links the scrolling of both files.
   */
  public static String synchronizeScrollingLabel() {
    return "Synchronize Scrolling";
  }


  public static String synchronizeScrollingTooltip() {
    return "If selected, scrolling in one file causes the other file to scroll, too.";
  }


  /**
   * Same text as findLabel but a separate literal, so either can change alone.
   */
  public static String findTitle() {
    return "Find";
  }


  /**
   * Built from replaceLabel plus an ellipsis.
   */
  public static String replaceMenuText() {
    return MessageText.appendEllipsis(replaceLabel());
  }


  public static String replaceTooltip() {
    return "Find text and replace it with another.";
  }


  public static String replaceWithLabel() {
    return "Replace With";
  }


  public static String replaceLabel() {
    return "Replace";
  }


  /**
   * Repeats replaceLabel's text as its own literal.
   */
  public static String replaceTitle() {
    return "Replace";
  }
}
