/*
 * Status bar built through a ToolBarBuilder, with a message label and two fields. accept shows a
 * status message and must run on the event dispatch thread. bindListeners attaches a caret
 * listener and an index-selection listener, both holding this object, so they can update the
 * fields.
 */
package calmelio;

import javax.swing.JComponent;

final class ChangeCountLabel implements MessageSink {
    private static final Comparable sortKey = new OrderedInt(1);

    private final ValueSink model;
    final LabelSink primaryField;
    final LabelSink secondaryField;
    private final JComponent panel;

    public ChangeCountLabel() {
        final ToolBarBuilder builder = new ToolBarBuilder();

        model = builder.addLabel(StatusText.readyStatus());
        // The fields start with the sample texts "99999:999" and "9999 changes".
        primaryField = builder.addButton(formatRange(99999, 999));
        secondaryField = builder.addButton(formatChangeCount(9999));

        panel = builder.getComponent();
    }

    public void accept(String text) {
        EdtUtils.assertEdt();
        // Every message is stored under the same static sort key, OrderedInt(1).
        model.storeDefault(sortKey, text);
    }

    public JComponent getComponent() {
        return panel;
    }

    public void bindListeners(Editor2 editor, DualSideController viewState) {
        editor.attachCaretListener(new CursorPositionListener(this));
        viewState.setListener(new IndexSelectionListener(this));
    }

    final String formatRange(int start, int end) {
        return start + ":" + end;
    }

    /**
     * Pluralises by count: 1 gives "1 change", while 0 gives "0 changes" and 3 gives "3 changes".
     */
    final String formatChangeCount(int count) {
        StringBuilder builder = new StringBuilder(20);
        builder.append(count);
        builder.append(" change");

        if (count != 1) {
            builder.append("s");
        }

        return builder.toString();
    }
}
