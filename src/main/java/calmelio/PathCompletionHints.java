/*
 * Completion popup for path-like text in a text component. The word being completed runs back from
 * the caret to the last space or newline. Hints for that prefix come from an EntryLister, with
 * duplicates dropped and first positions kept. Accepting a hint replaces the word and selects a
 * trailing extension so it can be typed over.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public final class PathCompletionHints extends SelectFirstHints {

    private final JTextComponent textComponent;
    private final EntryLister hintProvider;

    /**
     * A null provider installs nothing. The instance is not kept here; it is passed the target
     * through the base constructor.
     */
    public static void install(JTextComponent target, EntryLister hintProvider) {
        if (hintProvider == null) {
            return;
        }
        new PathCompletionHints(target, hintProvider);
    }

    private PathCompletionHints(JTextComponent target, EntryLister hintProvider) {
        super( target );
        this.textComponent = target;
        this.hintProvider = hintProvider;
        // Hints do not pop up automatically.
        this.setAutoPopup(false);
    }

	@Override
    public boolean updateHints(Object anchor) {
        if (anchor == null) {
            return false;
        }
        if (anchor.toString().length() == 0) {
            return false;
        }
        int caret = this.textComponent.getCaret().getDot();
        // A selection makes dot and mark differ, and then no hints are offered.
        if (caret != this.textComponent.getCaret().getMark()) {
            return false;
        }
        Document document = this.textComponent.getDocument();
        int wordStart = PathCompletionHints.findWordStart(document, caret);
        String textBetween = PathCompletionHints.getTextBetween(wordStart, caret, document);
        List<String> hints = this.hintProvider.listEntries(textBetween);
        Set<String> set = new HashSet<String>(hints);
        // Sizes match unless there are duplicates, so the copy and filter run only then, leaving
        // the provider's list as it is.
        if (set.size() < hints.size()) {
            hints = new ArrayList<String>(hints);
            Iterator<String> i = hints.iterator();
            while (i.hasNext()) {
                String s = i.next();
                // The first sighting removes the value from the set and is kept; later ones find
                // it gone and are dropped, so ["a","b","a"] becomes ["a","b"].
                if (set.remove(s)) continue;
                i.remove();
            }
        }
        this.setListData(hints.toArray(new String[hints.size()]));
        return hints.size() > 0;
    }

	@Override
    public void acceptHint(Object chosen) {
        if (chosen == null) {
            return;
        }
        String hint = String.valueOf(chosen);
        JTextComponent text = this.getTextComponent();
        int caret = text.getCaretPosition();
        int wordStart = PathCompletionHints.findWordStart(text.getDocument(), caret);
        text.select(wordStart, caret);
        text.replaceSelection(hint);
        // 46 is '.', and 47 and 92 are '/' and '\'.
        int dotIndex = hint.lastIndexOf(46);
        int slashIndex = Math.max(hint.lastIndexOf(47), hint.lastIndexOf(92));
        // "dir/file.txt" (dot 8, slash 3) selects ".txt"; ".profile" (dot 0) and "dir/.x" (dot 4,
        // slash 3) select nothing.
        if (dotIndex <= 0 || dotIndex <= slashIndex + 1) {
            return;
        }
        text.select(wordStart + dotIndex, wordStart + hint.length());
    }

    @Override
    protected int getCaretPositionForPopup() {
        JTextComponent text = this.getTextComponent();
        Caret caret = text.getCaret();
        // The popup is placed at the start of the word holding the earlier end of any selection.
        int caretPos = Math.min(caret.getDot(), caret.getMark());
        return PathCompletionHints.findWordStart(text.getDocument(), caretPos);
    }

    private static String getTextBetween(int firstPosition, int secondPosition, Document document) {
        try {
            return document.getText(firstPosition, secondPosition - firstPosition);
        }
        catch (BadLocationException e) {
            // A bad position becomes an unchecked exception.
            throw new UnknownTokenException(e);
        }
    }

    private static int findWordStart(Document document, int position) {
        int index = position;
        DocumentReader reader = new DocumentReader(document, position);
        while (reader.hasPrevious()) {
            char ch = reader.previous();
            // Only spaces and newlines end a word; tabs and other characters do not. For "cd
            // src/ma" with the caret at 9, the space at 2 stops the scan and 3 is returned.
            if (ch == ' ' || ch == '\n') break;
            --index;
        }
        return index;
    }
}
