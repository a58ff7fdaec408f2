/*
 * Option page that edits compare-editor settings through a CompareViewPanel, against a holder
 * created from the listener's tree. bind prepares, binds and attaches the panel, and getComponent
 * lays it out in two tabs. apply passes the holder's settings to options.restore, and save passes
 * them to options.store. setEditable then pushes the holder's changes, and it pushes the
 * listener's changes only when editable is true.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class ComparePreferencesPanel implements OptionPage {
    private final CompareViewPanel options;
    private final RevisionTreeHolder layout;
    final RevisionTreeHolder listener;

    ComparePreferencesPanel(RevisionTreeHolder listener) {
        this.listener = listener;
        this.options = new CompareViewPanel(true);
        // Requires the listener's tree to be a CompareEditorSettings; any other type fails here
        // with a ClassCastException.
        this.layout = CompareEditorSettings.createHolder((CompareEditorSettings)listener
                .getTree());
    }

    @Override
    public void bind(Binding binding) {
        Binding nested = binding.getChild();
        options.prepare(nested);
        options.bind(nested);
        options.attach(binding.getChild());
    }

    @Override
    public JComponent getComponent() {
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addFillColumn();
        builder.leadingIndex();
        builder.addGapRow();
        builder.leadingIndex();
        builder.add(options.getOptionsPanel(), 0, 0);
        builder.add(options.getComponent(), 2, 0, 1, 1, true, true, true,
                false);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("General", options.getGeneralPanel());
        tabs.addTab("Compare", builder.getContainer());
        return tabs;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void apply() {
        options.restore((CompareEditorSettings)layout.getTree());
    }

    @Override
    public void save() throws ValidationException {
        options.store((CompareEditorSettings)layout.getTree());
    }

    @Override
    public void setEditable(boolean editable) {
        // The holder's changes are applied on every call, whatever the flag.
        layout.applyChanges();
        if (editable)
            listener.applyChanges();
    }
}
