package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Default implementation of a color styled file tree view.
 *
 */
public final class TreeViewPanel implements Refreshable3
{
    /**
     * Creates a panel allowing the color and style of a tree to be changed.
     * The panel will render the document and allows selecting a group
     * and a global item format.
     *
     * @param itemLabels          Provider of labels for tooltips.
     * @param viewSettings       The immutable settings used for rendering.
     * @param lineHeightProvider Provider for line heights.
     * @param lineStyleProvider  Provider for line styles.
     * @param editorSettings      Settings for invoking editors.
     */
    public TreeViewPanel(final NameProvider itemLabels,
                         final TextComponentViewSettings viewSettings,
                         final ValueDescriptor lineHeightProvider,
                         final ColorScheme2 lineStyleProvider,
                         final EditorSettings editorSettings)
    {
        final TextComponentViewSettings safeView = TextComponentViewSettings.decorate(viewSettings);
        // The statistics and colorStyleProvider field initializers have already run at this point,
        // so both are non-null here.
        final ThemeSettings themeSettings =
            new ThemeSettings(safeView, lineHeightProvider, lineStyleProvider, statistics, itemLabels);
        final RepoPanel treeDisplay = new RepoPanel(themeSettings, true, editorSettings);

        // The decorated settings are both handed to the theme and returned by getViewSettings,
        // which keeps them consistent.
        this.viewSettings = safeView;
        this.repoPanel = treeDisplay;

        // The actions share the statistics instance that setItems updates, so they see the current
        // entries.
        final List itemActions = ActionListFactory.createActions(this, statistics, new ItemLabelConverter(itemLabels));
        final ColorByPanel colorByPanel = new ColorByPanel(itemActions, colorStyleProvider);

        this.colorByPanel = colorByPanel;
    }

    /**
     * refresh2 refreshes and repaints the existing view, while refreshView resets it.
     */
    @Override
    public void refresh2()
    {
        repoPanel.getModel().getEditor().refreshAll();
        repoPanel.getModel().repaint();
    }

    /**
     * Retrieves the panel.
     *
     * @return The observed panel showing the color scheme being edited.
     */
    public RepoPanel getView()
    {
        return repoPanel;
    }

    /**
     * Tells the editor to display the specified entries.
     *
     * @param entries The list of entries to display.
     */
    public void setItems(final List entries)
    {
        // Each call builds a fresh document instead of editing the displayed one.
        final TextDocumentAccess handler = NullEditHandler.getInstance();
        final CharSource list = new CharBlockList();
        final Document2 document =
            new Document2(colorStyleProvider, handler, list, Encoding.INSTANCE);

        /* Prepare the document content to render. */
        statistics.update(entries);

        for (final Iterator it = entries.iterator(); it.hasNext(); ) {
            final LogEntry entry = (LogEntry) it.next();
            final String comment = entry.getComment();

            // Each entry's comment is appended in list order, with the entry itself attached to
            // its text.
            document.append(comment, entry);
        }
        // Colors are applied after the new document is installed, so they affect the new content.
        repoPanel.getModel().setDocument(document);

        /* Ensure that color preferences are applied. */
        colorByPanel.applyAll();
    }

    /**
     * Retrieves the current view settings.
     */
    public TextComponentViewSettings getViewSettings()
    {
        return viewSettings;
    }

    /**
     * Lets the user focus the diff view.
     */
    public void focusView()
    {
        repoPanel.getModel().getEditor().requestFocusInWindow();
    }

    /**
     * Composite panel editing global color styles.
     *
     * @param parent The parent editable list.
     */
    public JComponent createPanel(final ComponentList parent)
    {
        return colorByPanel.buildPanel(parent);
    }

    /**
     * Drops the shown entries; the panel registers no listeners outside itself.
     */
    public void cleanup()
    {
        setItems(java.util.Collections.EMPTY_LIST);
    }

    public void refreshView()
    {
        repoPanel.getModel().getEditor().refreshAll();
    }

    private final ColorStyleProvider2 colorStyleProvider = new ColorStyleProvider2();
    private final RevisionStatistics statistics = new RevisionStatistics();
    private final TextComponentViewSettings viewSettings;
    private final RepoPanel repoPanel;
    private final ColorByPanel colorByPanel;
}
