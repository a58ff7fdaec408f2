package calmelio;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

/**
 * A searcher that looks for a given piece of text in a code editor and selects the match.
 */
public final class TextSearcher {
  private final String pattern;
  private final boolean ignoreCase;
  private final boolean forward;
  private boolean atStart;

  /**
   * Creates a new finder that searches for the given pattern. The first search starts from the end
   * or the beginning of the document if fromStart is true.
   */
  public TextSearcher(String pattern, boolean ignoreCase, boolean forward, boolean fromStart) {
    // An empty pattern is rejected; a null pattern throws when its length is read.
    Preconditions.checkTrue(pattern.length() > 0);
    this.pattern = pattern;
    this.ignoreCase = ignoreCase;
    this.forward = forward;
    this.atStart = fromStart;
  }

  /**
   * Searches the target component's document for the next occurrence of the pattern, backwards
   * from the selection if forward2 equals the direction given at construction, otherwise forwards.
   * Returns true and selects that text in the component if a match is found; returns false if no
   * such occurrence exists.
   */
  public boolean find(CodeEditor target, boolean forward2) {
    int match;
    // Matching the construction direction searches backward, otherwise forward.
    if (forward2 == forward) {
      int start;
      if (atStart) {
        start = target.getSourceDocument().getLength();
        atStart = false;
      }
      else {
        Caret caret = target.getCaret();
        // Starts one position before the selection start so the current match is not found again.
        start = Math.min(caret.getDot(), caret.getMark()) - 1;
      }
      match = TextSearch.searchBackward(target.getSourceDocument(), pattern, start, ignoreCase);
    }
    else {
      int start;
      if (atStart) {
        start = 0;
        atStart = false;
      }
      else {
        Caret caret = target.getCaret();
        // Starts after the selection end so the current match is skipped.
        start = Math.max(caret.getDot(), caret.getMark());
      }
      match = TextSearch.searchForward(target.getSourceDocument(), pattern,
          start, ignoreCase);
    }
    return selectMatch(target, match);
  }

  /**
   * Selects a match in the given component.
   */
  private boolean selectMatch(CodeEditor target, final int match) {
    if (match < 0) {
      // pattern not found
      return false;
    }
    final int end = match + pattern.length();
    // Rejects a match that would run past the end of the document.
    if (end > target.getSourceDocument().getLength()) {
      // match would run past the end of the document
      return false;
    }

    try {
      TextUI ui = target.getUI();
      target.scrollAreaVisible(
          ui.modelToView(target, match).union(
              ui.modelToView(target, end)));
    }
    catch (BadLocationException e) {
      throw new UnknownTokenException();
    }
    target.requestFocusInWindow();
    // Selection is deferred until after the focus request is processed.
    SwingUtilities.invokeLater(new CaretPositioner(this, target, match, end));
    return true;
  }
}
