package calmelio;

final class MainPanel extends WizardPage {
    private final ItemListPanel listPanel;
    private final ContentToolbar toolbar;
    private TreeNode2 current;

    /**
     * Uses the controller's selection handler both for the page model and the child panels.
     */
    public MainPanel(Controller controller, ResourceHandler handler, Callback3 manager, PreferenceStore store) {
        this(controller, handler, manager, store, controller.getContext());
    }

    private MainPanel(Controller controller, ResourceHandler handler, Callback3 manager, PreferenceStore store, SelectionHandler5 executor) {
        super(new PatchModel(executor));

        Preconditions.checkNotNull(handler);

        // The main item is shown before the content panels are added.
        showItem(Messages.getMainItem());

        listPanel = new ItemListPanel(handler, store, executor);
        addContent(listPanel);

        toolbar = new ContentToolbar(this, controller.getMainView(), manager, executor);
        addContent(toolbar);

        addContent(new RepositoryNameEditor(handler));
    }

    public void setHandler(TreeNode2 item) {
        listPanel.setItem(item);
        toolbar.setItem(item);
    }

    public TreeNode2 getCurrent() {
        return current;
    }

    /**
     * Requires a current node; before setCurrent has been called this throws NullPointerException.
     */
    public void showMessage(String message) {
        current.setMessage(message);
    }

    /**
     * Rejects null, then updates the toolbar and schedules a refresh after the change.
     */
    public void setCurrent(TreeNode2 current) {
        Preconditions.checkNotNull(current);

        this.current = current;
        toolbar.setItem(current);
        refreshLater();
    }
}
