/*
 * Project manager dialog: a table of known projects with their root paths, beside buttons to
 * reload, open, remove, move up, move down and rename. open builds the panel from a controller and
 * shows it. The projects arrive through onReady, which loads the ProjectList into the table. Every
 * action shares one selection tracker and is bound to the table, and Open also runs on a double
 * click.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class RepositoryPanel2 extends SessionTask {
    /**
     * Table model of the shown projects; setSelection fills it and the move actions get its item
     * list.
     */
    final ItemModel view;
    /**
     * Shared by all the panel's actions; each is registered with it or built around it.
     */
    private final TableSelectionTracker actionState;
    final ApplicationContext repository;
    final SelectionHandler5 root;

    private ProjectList selection;
    private Controller controller;

    /**
     * Must be called on the event dispatch thread. The controller's context goes both to the panel
     * and to showPanel; the controller opens the project chosen with Open.
     */
    public static void open(Controller controller) {
        EdtUtils.assertEdt();
        SelectionHandler5 x = controller.getContext();
        RepositoryPanel2 panel = new RepositoryPanel2(
                controller.getSelectionHandler().getProject(),
                controller.getApplicationContext(), x);
        // Set after construction; only openProject reads it.
        panel.controller = controller;
        DialogHelper.isDialogConfirmed(panel, x);
    }

    private RepositoryPanel2(Project project, ApplicationContext applicationContext, SelectionHandler5 x) {
        super(new PatchModel(x));

        this.repository = Preconditions.checkNotNull(applicationContext);
        this.root = Preconditions.checkNotNull(x);

        setTitle(UiTexts.getProjectManagerTitle());

        List list = new ArrayList();

        list.add(StringLabelProvider.create());
        list.add(new ProjectItem(this, UiTexts.getRootPathLabel()));
        view = ItemModel.create(list);
        AutoScrollTable x1 = AutoScrollTable.create(view.getModel());
        x1.setVisibleRowCount(10);

        ListenerInstaller.install(view);
        actionState = new TableSelectionTracker(x1);
        actionState.setEnabled(true);

        init(applicationContext.getFilter(), SettingsRegistry.getInstance());
        // Pre-selects the row that mapBackward gives for the controller's current project.
        TableSelections.selectObject(x1, mapBackward(project));
        // Runs after the table, model and tracker are all set up.
        initialize();
    }

    protected void onSelect(ProjectList e) {
    }

    protected void setSelection(ProjectList selection) {
        this.selection = selection;
        // Replaces the table's rows with the projects of the given list.
        this.view.setItems(selection.getProjectStore());
    }

    @Override
    protected JComponent createPanel() {
        AutoScrollTable x = view.getTable();
        FocuslessScrollPane vk = RowHeaderTable.create(x);

        // The width is fixed at 400 while the height follows the pane's preferred height.
        SwingUtils.setFixedSize(vk, new Dimension(400, vk.getPreferredSize().height));

        Binding o = Binding.create();
        ActionBase y = createOpenAction();
        // A double click on a row runs the same Open action as its button.
        DoubleClickAdapter.addDoubleClickListener(x, y);

        JButton button = addButton(new ReloadHandler(this, repository.getSettings(), root, actionState), x, o);
        JButton button1 = addButton(new MoveUpList(view.getItems(), actionState), x, o);
        JButton button2 = addButton(new MoveDownListAction(view.getItems(), actionState), x, o);
        JButton button3 = addButton(y, x, o);
        JButton button4 = addButton(createRemoveAction(), x, o);
        JButton button5 = addButton(createRenameAction(), x, o);
        // Applied once all six buttons have been added to the binding.
        o.apply();
        FormBuilder pr1 = new FormBuilder();
        pr1.addColumn();
        pr1.addGapColumn();
        pr1.addFillColumn();
        pr1.addRow();
        pr1.addGapRow();
        pr1.addRow();
        pr1.addGapRow();
        pr1.addRow();
        pr1.addGapRow();
        pr1.addRow();
        pr1.addGapRow();
        pr1.addRow();
        pr1.addGapRow();
        pr1.addRow();
        pr1.addGapRow();
        // Buttons stack in the order Reload, Open, Remove, Move up, Move down, Rename at positions
        // 0 to 10, with gap tracks between them.
        pr1.addField(button, 0, 2);
        pr1.addField(button3, 2, 2);
        pr1.addField(button4, 4, 2);
        pr1.addField(button1, 6, 2);
        pr1.addField(button2, 8, 2);
        pr1.addField(button5, 10, 2);
        // The scroll pane covers 12 tracks from 0, 0, matching the six rows and six gap rows added
        // above.
        pr1.addField(vk, 0, 0, 12, 1);

        return pr1.build();
    }

    public ProjectList getSelection() {
        return selection;
    }

    public void refresh(Project t) {
        TableSelections.selectAndReveal(view.getTable(), t);
    }

    /**
     * Ends the manager with its changes applied, then opens the project of the given row as
     * Project > Open does.
     */
    final void openProject(Project row) {
        markDone();
        // The row's root path is looked up again in the application's project filter; if nothing
        // matches, nothing opens.
        Project project = repository.getFilter().findProject(row.getRootPath());
        if (project != null) {
            OpenOtherProjectAction.openProject(project, controller, null);
        }
    }

    private ActionBase createRemoveAction() {
        ActionBase y = new RemoveAction(this, actionState);
        y.setName(Messages.getRemoveLabel());
        // The action can also be triggered with the table's delete key stroke.
        y.setKeyStroke(AutoScrollTable.deleteKeyStroke);
        actionState.register(y);
        return y;
    }

    final boolean canSelect(Project t) {
        Project t1 = (Project)mapForward(t);
        // True when the project maps to nothing or the proxy reports no subframe for it.
        return t1 == null || !repository.getProxy().hasSubframe(t1);
    }

    /**
     * Rename... edits the selected project's name (RenameProjectDialog, root path fixed); the
     * manager's OK applies it.
     */
    private ActionBase createRenameAction() {
        ActionBase y = new ActionBase(actionState) {
            @Override
            protected boolean isExecutable(Validatable2 target) {
                // Rename needs exactly one selected row.
                return ((TableSelectionTracker) target).isSingleSelection();
            }

            @Override
            protected void doExecute(Validatable2 target) {
                if (RenameProjectDialog.showRename((Project) ((TableSelectionTracker) target).getSingleSelection(), false, root)) {
                    // The table is repainted only when showRename returns true, so the new name
                    // shows.
                    view.getTable().repaint();
                }
            }
        };
        y.setName("Rename...");
        actionState.register(y);
        return y;
    }

    private ActionBase createOpenAction() {
        ActionBase y = new OpenAction(this, actionState);
        y.setName(UiTexts.getOpenLabel());
        actionState.register(y);
        return y;
    }

    private static JButton addButton(ActionBase y, AutoScrollTable x, Binding o) {
        // Binds the action to the table as well as to the new button.
        x.bindAction(y);

        JButton button = ButtonFactory.createButton(y);
        o.addButton(button);
        return button;
    }

    @Override
    protected void onReady(Persistable anq) {
        // Loaded settings arrive here as the ProjectList shown in the table.
        setSelection((ProjectList)anq);
    }

    @Override
    protected void doWork(Persistable anq) {
        onSelect((ProjectList)anq);
    }
}
