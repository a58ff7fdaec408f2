/*
 * Sets up a wizard page backed by a PatchModel and wires a profile list panel, a configuration tab
 * and a repository name editor into it, tracking which content item is current; setCurrent keeps
 * the configuration tab pointed at that item and schedules a refresh.
 */
package calmelio;

final class MainPanel extends WizardPage {
    private final OptionsPanel6 listPanel;
    private final ConfigurationTab toolbar;
    private TreeNode2 current;

    public MainPanel(Controller controller, ResourceHandler handler, Callback3 manager, PreferenceStore store) {
        this(controller, handler, manager, store, controller.getContext());
    }

    /**
     * The executor from the controller is fetched once and shared by the model, the list panel and
     * the configuration tab.
     */
    private MainPanel(Controller controller, ResourceHandler handler, Callback3 manager, PreferenceStore store, SelectionHandler5 executor) {
        super(new PatchModel(executor));

        Preconditions.checkNotNull(handler);

        // The title is set before the content panels are added.
        setTitle(Messages.addProfileTitle());

        listPanel = new OptionsPanel6(handler, store, executor);
        setCurrent(listPanel);

        toolbar = new ConfigurationTab(this, controller.getSession(), manager, executor);
        setCurrent(toolbar);

        setCurrent(new RepositoryNameEditor(handler));
    }

    /**
     * Loads the given item into the list panel and hands it to the configuration tab as well.
     */
    public void setHandler(TreeNode2 item) {
        listPanel.loadProfile(item);
        toolbar.setItem(item);
    }

    /**
     * Moves on from the method page once its connection check has passed; called from the check's
     * worker thread.
     */
    public void finish() {
        EdtUtils.runOnEdt(() -> goTo(getNextItem()));
    }

    public TreeNode2 getCurrent() {
        return current;
    }

    public void showMessage(String message) {
        current.setName(message);
    }

    public void setCurrent(TreeNode2 current) {
        Preconditions.checkNotNull(current);

        this.current = current;
        toolbar.setItem(current);
        refreshLater();
    }
}
