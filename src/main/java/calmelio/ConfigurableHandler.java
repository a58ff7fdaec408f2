/*
 * Adapts a Configurable to the ViewHandler calls by forwarding each call: set and get go to apply
 * and build, reset clears the fields, status and component give the rows and the toolbar, and
 * close resets state.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Lets the entry list's add and edit dialogs work with a list page's entry editor.
 */
final class ConfigurableHandler implements ViewHandler {
    private final Configurable editor;

    ConfigurableHandler(Configurable editor) {
        this.editor = Preconditions.checkNotNull(editor);
    }

    @Override
    public void setValue(Object model) {
        editor.apply(model);
    }

    @Override
    public Object getValue(Object model) throws ValidationException {
        // A ValidationException from build passes straight through, so the dialog can reject bad
        // input.
        return editor.build(model);
    }

    @Override
    public void reset() {
        editor.clearOptions();
    }

    @Override
    public NotifyingList getStatus() {
        return editor.getRows();
    }

    @Override
    public JComponent getComponent() {
        return editor.getToolbar();
    }

    @Override
    public void close() {
        editor.resetState();
    }
}
