/*
 * Action bound to VK_ADD with the accelerator mask. It saves the pane's current text as a pattern
 * in the pane's FindHistory and reloads the pane. The constructor registers handlers for pane
 * refreshes and search-field changes, and updateEnabled sets whether the action can run.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class ContextAction2 extends TimedAction2 {

    public static final KeyStroke shortcut =
            KeyStroke.getKeyStroke(KeyEvent.VK_ADD, AcceleratorConfig.acceleratorMask);

    private final FilteredListPane source;

    public ContextAction2(FilteredListPane source, SearchField searchField) {
        this.source = source;
        setName(MessageText.getSavePatternLabel());
        setDescription(MessageText.getSavePatternTooltip());
        setKeyStroke(shortcut);

        source.addRefreshListener(new ContextAction2RefreshHandler(this));

        searchField.setChangeListener(new ContextAction2SearchHandler(this));

        updateEnabled();
    }

    /**
     * Does nothing when the filter or text is missing. The duplicate check lives only in
     * updateEnabled, and this method adds the text as it is.
     */
    @Override
    public void run3() {
        final FindHistory filter = source.getFilter();
        final String text = source.getText();
        if ((filter == null) || (text == null)) {
            return;
        }
        filter.addPattern(text);
        source.reload();
    }

    /**
     * Enabled only when text and filter are both non-null and the text is not already a saved
     * pattern. The constructor calls it last, so the initial state matches the pane.
     */
    final void updateEnabled() {
        final String text = source.getText();
        final FindHistory filter = source.getFilter();
        setEnabled(
                (text != null) && (filter != null) && !filter.getPatterns().contains(text));
    }

}
