package calmelio;

import javax.swing.JPanel;

/**
 * The module page's session with the chosen repository: lists the repository's modules and its
 * root folders (DualPassExecutor), which then fill the module tree and the module table.
 */
final class ModuleSessionPanel extends JPanel {
    private final CvsCommand command;
    private final ComponentFactory3 contextFactory;
    private final ModulePickerPanel owner;
    private final SelectionHandler5 errorSink;

    public ModuleSessionPanel(CvsCommand command, ComponentFactory3 contextFactory, ModulePickerPanel owner, SelectionHandler5 errorSink) {
        this.command = Preconditions.checkNotNull(command);
        this.contextFactory = Preconditions.checkNotNull(contextFactory);
        this.owner = Preconditions.checkNotNull(owner);
        this.errorSink = Preconditions.checkNotNull(errorSink);
        setOpaque(false);
        // Listing starts as soon as the panel is created; load can be called again to list anew.
        load();
    }

    /**
     * Runs the listing through the module page's progress panel.
     */
    public void load() {
        // The task runs in the owner's progress panel, not in this one.
        owner.sessionHandler.showTask(new DualPassExecutor(command, contextFactory, owner, errorSink));
    }
}
