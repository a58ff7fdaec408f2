/*
 * Replaces a text component's newline action with one that carries the current indentation onto
 * the new line. install puts the single shared instance under the insert-break key of an action
 * map. performAction inserts a bare newline when auto-indent is off; otherwise it builds a newline
 * plus the leading tabs and spaces of the line, may widen an empty selection over whitespace
 * around the caret, and replaces the selection with the result.
 */
package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Action to support indentation.
 */
final class SmartEnterAction extends TextComponentAction
{
    /**
     * Instance of this singleton action.
     */
    private static final SmartEnterAction INSTANCE = new SmartEnterAction();

    /**
     * Hotpatches the associated action within <code>map</code> related to this action.
     *
     * @param map action map someone wants to hotpatch this action into.
     */
    public static void install(ActionMap map)
    {
        map.put("insert-break", INSTANCE);
    }

    private SmartEnterAction()
    {
        super("smart-enter");
    }

    @Override
    protected boolean performAction(JTextComponent component, EditorHandler options)
    {
        // Read-only or disabled components are left untouched and false is returned.
        if (!component.isEditable() || !component.isEnabled())
        {
            return false;
        }

        try
        {
            if (!options.isSmartEnterAutoIndent())
            {
                component.replaceSelection("\n");
                return true;
            }

            // The indentation is built before the selection may be widened, so it comes from the
            // text left of the original caret.
            String whitespace = buildIndentation(component, options);
            // Only an empty selection is widened; an existing selection is replaced as it stands.
            if (TextCaretUtils.hasNoSelection(component))
            {
                expandSelectionToIndent(component, options);
            }

            component.replaceSelection(whitespace);
            return true;
        }
        catch (BadLocationException e)
        {
            return false;
        }
    }

    private void expandSelectionToIndent(JTextComponent component,
            EditorHandler options) throws BadLocationException
    {
        // Without options, or with whitespace deletion off, the newline goes in at the caret
        // unchanged.
        if (options == null || !options.isSmartEnterDeleteWhitespace())
        {
            return;
        }

        int caretPosition = component.getCaretPosition();
        int start = TextCaretUtils.findLineBoundary(caretPosition, -1, component);
        int end = TextCaretUtils.findLineBoundary(caretPosition, 1, component);
        // Example: for the line "ab", four spaces, "cd" with the caret at 4, allStart ends at 2
        // and indentStart at 6, so all four spaces around the caret are selected and replaced.
        int allStart = start;
        int indentStart = caretPosition;

        CharStream stream = CharStream.create(component.getDocument(), start);
        while (stream.hasNext())
        {
            int position = stream.getPosition();
            if (position >= end)
            {
                break;
            }

            char ch = stream.next();
            if (position < caretPosition)
            {
                if (!isIndentChar(ch))
                {
                    allStart = position + 1;
                }
                continue;
            }

            if (!isIndentChar(ch))
            {
                break;
            }

            indentStart = position + 1;
        }
        component.select(allStart, indentStart);
    }

    private String buildIndentation(JTextComponent component, EditorHandler options)
            throws BadLocationException
    {
        int selectionStart = component.getSelectionStart();
        int start = TextCaretUtils.findLineBoundary(selectionStart, -1, component);

        // A caret at a line start moves back into the previous line; repeating skips empty lines,
        // and start > 0 stops at the document's first line.
        if (options.isSmartEnterIgnoreEmptyLinesForIndentation())
        {
            while (start > 0 && start == selectionStart)
            {
                selectionStart--;
                start = TextCaretUtils.findLineBoundary(selectionStart, -1, component);
            }
        }

        StringBuilder builder = new StringBuilder(selectionStart - start);
        builder.append("\n");

        CharStream stream = CharStream.create(component.getDocument(), start);
        // Copies leading tabs and spaces up to the caret, so a line of a tab, two spaces and "x"
        // yields a newline, the tab and the two spaces.
        while (stream.hasNext() && stream.getPosition() < selectionStart)
        {
            char ch = stream.next();
            if (!isIndentChar(ch))
            {
                break;
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    private boolean isIndentChar(char c)
    {
        return c == '\t' || c == ' ';
    }
}
