/*
 * Action that stays enabled only while the view's focused widget is an editable CodeEditor; it
 * registers as a focus dependent so every focus change recomputes that, and when run it opens the
 * commit panel for the focused editor.
 */
package calmelio;

public final class EditableStateAction extends TimedAction2 implements FocusDependent {
    private final ComponentFocusTracker document;
    private final SelectionHandler5 context;

    private final ItemSource2 settings;
    private final SelectionHandler3 options;

    public EditableStateAction(ViewFactory factory, ItemSource2 settings, SelectionHandler3 base, SelectionHandler5 context) {
        Checks.checkNotNull(factory);
        this.settings = Checks.checkNotNull(settings);
        this.options = Checks.checkNotNull(base);
        this.context = Checks.checkNotNull(context);
        this.document = factory.getView();
        document.addDependent(this);
        // Sets the enabled state at once instead of waiting for the first focus notification.
        updateEnabled();
    }

    @Override
    public void run3() {
        CodeEditor trackedEditor = document.getFocusedWidget();
        // Running is expected only while enabled, so a missing editor fails this check instead of
        // opening a panel.
        Checks.checkNotNull(trackedEditor);

        CommitPanel2.show(trackedEditor, settings, options, context);
    }

    @Override
    public void updateState() {
        updateEnabled();
    }

    private void updateEnabled() {
        CodeEditor document2 = document.getFocusedWidget();
        setEnabled(document2 != null && document2.isEditable());
    }
}
