/*
 * Holds five check boxes for the editor's caret and Enter key options. attachListener adds them to
 * a binding, createPanel stacks them in one growing column, and loadFrom and saveTo copy each box
 * to and from its EditorOptions property. The boxes keep their own state between the two calls, so
 * saveTo writes whatever the user left checked.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The caret and Enter key options of the text editor, shown on the Behavior tab.
 */
final class EditorBehaviorOptions {
    private final CheckBoxField smartHome = new CheckBoxField("Smart Home key (go to first non-whitespace character)");
    private final CheckBoxField limitToLine = new CheckBoxField("Left/Right keys stay within the line");
    private final CheckBoxField autoIndent = new CheckBoxField("Enter key auto-indents the new line");
    private final CheckBoxField deleteWhitespace = new CheckBoxField("Enter key deletes trailing whitespace");
    private final CheckBoxField ignoreEmptyLines = new CheckBoxField("Enter key ignores empty lines for indentation");

    public void attachListener(Binding binding) {
        smartHome.addTo(binding);
        limitToLine.addTo(binding);
        autoIndent.addTo(binding);
        deleteWhitespace.addTo(binding);
        ignoreEmptyLines.addTo(binding);
    }

    public JComponent createPanel() {
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.growColumnAt(0);
        // The array order sets the top-to-bottom order of the boxes.
        CheckBoxField[] fields = {smartHome, limitToLine, autoIndent, deleteWhitespace, ignoreEmptyLines};
        for (int i = 0; i < fields.length; i++) {
            // A row gap goes between boxes, not before the first one.
            if (i > 0) {
                builder.indexAtRowGap();
            }
            builder.add(fields[i].getCheckBox(), builder.indexAt(0), 0);
        }
        return builder.getContainer();
    }

    /**
     * Each box must map to the same property here as in saveTo; a mismatch would save one option's
     * value into another.
     */
    public void loadFrom(EditorOptions options) {
        smartHome.setChecked(options.isSmartHome());
        limitToLine.setChecked(options.isCursorLeftRightLimitToLine());
        autoIndent.setChecked(options.isSmartEnterAutoIndent());
        deleteWhitespace.setChecked(options.isSmartEnterDeleteWhitespace());
        ignoreEmptyLines.setChecked(options.isSmartEnterIgnoreEmptyLinesForIndentation());
    }

    public void saveTo(EditorOptions options) {
        options.setSmartHome(smartHome.isChecked());
        options.setCursorLeftRightLimitToLine(limitToLine.isChecked());
        options.setSmartEnterAutoIndent(autoIndent.isChecked());
        options.setSmartEnterDeleteWhitespace(deleteWhitespace.isChecked());
        options.setSmartEnterIgnoreEmptyLinesForIndentation(ignoreEmptyLines.isChecked());
    }
}
