package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Builder for the entry panel template.
 *
 */
public abstract class EntryPanelBuilder {

    private final AutoScrollTable context;
    private final TableSelectionTracker view;
    private final ViewHandler settings;
    private final SelectionHandler5 model;
    private final SelectionHandler3 factory;
    private boolean enabled = true;

    private BaseLocalAction topPanel;
    private BaseLocalAction centerPanel;
    private BaseLocalAction bottomPanel;

    /**
     * Creates a template.
     *
     * @param table content table
     * @param settings marker settings
     * @param model marker handler
     * @param factory panel factory
     */
    protected EntryPanelBuilder(AutoScrollTable table, ViewHandler settings, SelectionHandler5 model, SelectionHandler3 factory) {
        this.context = Preconditions.checkNotNull(table);
        this.settings = Preconditions.checkNotNull(settings);
        this.model = Preconditions.checkNotNull(model);
        this.factory = Preconditions.checkNotNull(factory);

        this.view = new TableSelectionTracker(this.context);

        // All three panel actions share one selection tracker bound to the table.
        topPanel = new AddEntryAction(view, this);
        centerPanel = new ResolveAction(view, this);
        bottomPanel = new RemoveSelectionAction(view, this);
        // Keys are bound to the center action only.
        DoubleClickAdapter.addDoubleClickListener(this.context, this.centerPanel);

        // The tracker is enabled last, after the actions that use it exist.
        view.setEnabled(true);
    }

    /**
     * Returns whether this builder is functional.
     *
     * @return <code>true</code> if the builder can be used
     */
    final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the settings.
     *
     * @return the settings
     */
    public final ViewHandler getSettings() {
        return settings;
    }

    /**
     * Returns the panel factory.
     *
     * @return the panel factory
     */
    final SelectionHandler3 getFactory() {
        return factory;
    }

    /**
     * Returns the marker model.
     *
     * @return the marker model
     */
    final SelectionHandler5 getModel() {
        return model;
    }

    /**
     * Returns the content table.
     *
     * @return the content table
     */
    public AutoScrollTable getContext() {
        return context;
    }

    /**
     * Returns the handler callback.
     *
     * @return the handler callback
     */
    public final TableSelectionTracker getView() {
        return view;
    }

    /**
     * Creates a panel.
     *
     * @param scrollPane scroll pane to decorate
     * @param help context help helpTopic
     * @return a panel
     */
    public final JComponent buildPanel(JScrollPane scrollPane, Binding help) {
        // Passes an empty list of added actions.
        return buildPanel(scrollPane, Collections.emptyList(), help);
    }

    /**
     * Creates a panel with additional actions.
     *
     * @param scrollPane scroll pane to decorate
     * @param addons additional actions
     * @param help context help topic
     * @return a panel
     */
    public JComponent buildPanel(JScrollPane scrollPane, List addons, Binding help) {
        // Build content panel
        ButtonPanelBuilder builder = new ButtonPanelBuilder(help);

        // Top and center share the first row and bottom has its own; added actions follow on a new
        // row.
        builder.addButton(topPanel);
        builder.addButton(centerPanel);
        builder.startNewRow();
        builder.addButton(bottomPanel);
        builder.startNewRow();

        for (Iterator i = addons.iterator(); i.hasNext();) {
            // Each added action must be a TimedAction2, or the cast fails.
            builder.addButton((TimedAction2) i.next());
        }

        return builder.layoutScrollPane(scrollPane);
    }
}
