/*
 * Removes the current search text from the pane's find history, then reloads the pane and commits
 * the text. The action is enabled only while the text and history both exist and the history holds
 * that text. Listeners registered in the constructor recheck this when the pane refreshes or the
 * search field changes.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class RemoveTagAction extends TimedAction2 {
    static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, AcceleratorConfig.acceleratorMask);
    private final FilteredListPane dataSource;

    public RemoveTagAction(FilteredListPane dataSource, SearchField searchField) {
        this.dataSource = dataSource;
        this.setName(MessageText.getRemovePatternLabel());
        this.setDescription(MessageText.getRemovePatternTooltip());
        this.setKeyStroke(ACCELERATOR);
        dataSource.addRefreshListener(new RefreshListener3(this));
        searchField.setChangeListener(new SearchChangeListener(this));
        // Sets the starting enabled state from the pane's current text and filter.
        this.updateEnabled();
    }

    @Override
    public void run3() {
        final FindHistory history = this.dataSource.getFilter();
        final String text = this.dataSource.getText();
        if (history == null || text == null)
            return;

        history.removePattern(text);
        // The reload comes after the removal so the pane reflects the shortened history before the
        // text is committed.
        this.dataSource.reload();
        this.dataSource.commitText();
    }

    /*package*/ final void updateEnabled() {
        final String text = this.dataSource.getText();
        final FindHistory searchModel = this.dataSource.getFilter();
        this.setEnabled(text != null && searchModel != null && searchModel.getPatterns().contains(text));
    }
}
