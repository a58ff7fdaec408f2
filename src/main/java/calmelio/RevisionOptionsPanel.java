/*
 * Dialog page that lists the given projects in a single-column table and offers two radio choices
 * for where to open the selected one. The constructor fills the table, selects the first row and
 * chooses a radio before initialize. createPanel binds the radios, sets up the table and lays out
 * the table, a label and the radios with a FormBuilder. The page's action is a PendingTaskHandler
 * over the selection tracker, and double-clicking a row runs it too. Callers read the outcome
 * through getSelectedRevision and isChangedOnly.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RevisionOptionsPanel extends ToolbarButtonBase {
    private final ItemModel table;
    private final ActionBase treeAction;
    private final TableSelectionTracker resultModel;
    private final RadioOption fullRadio;
    private final RadioOption changedRadio;

    public RevisionOptionsPanel(Controller controller, List list) {
        Preconditions.checkNotNull(controller);
        // At least one project is required, because row 0 is selected below.
        Preconditions.checkTrue(list != null && list.size() > 0);
        setTitle(OpenProjectStrings.openProjectLabel());
        this.table = ItemModel
                .create(Collections.singletonList(StringLabelProvider.create()));
        AutoScrollTable itemModel = AutoScrollTable.create(this.table.getModel());
        // Tracks the table's selection; the page's action and getSelectedRevision both read it.
        this.resultModel = new TableSelectionTracker(itemModel);
        this.treeAction = new PendingTaskHandler(this, this.resultModel);
        this.resultModel.setEnabled(true);
        // A single group makes the two options mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        this.fullRadio = new RadioOption(OpenProjectStrings.currentWindowLabel(), buttonGroup);
        this.changedRadio = new RadioOption(OpenProjectStrings.newWindowLabel(),
                buttonGroup);
        // The selection is cleared before the items are replaced and row 0 is selected afterwards,
        // so the page opens with the first project chosen.
        TableSelections.clearSelection2(this.table.getTable());
        this.table.setItems(new NotifyingList(list));
        TableSelections.selectRow(this.table.getTable(), 0);
        // A busy window cannot give up its project, so the new-window option is forced and the
        // current-window option disabled; otherwise the stored preference decides.
        if (controller.isBusy()) {
            this.fullRadio.setEnabled(false);
            this.changedRadio.choose();
        } else {
            this.fullRadio.setEnabled(true);
            if (controller.getApplication().getSettings().getUiSettings()
                    .isOpenProjectInNewWindow()) {
                this.changedRadio.choose();
            } else {
                this.fullRadio.choose();
            }
        }
        initialize();
    }

    @Override
    protected JComponent createPanel() {
        Binding uiState = Binding.create();
        this.fullRadio.addTo(uiState);
        this.changedRadio.addTo(uiState);
        uiState.apply();
        AutoScrollTable table = this.table.getTable();
        // Swing constants: mode 3 resizes all columns and selection mode 0 allows a single row.
        // The mode is set on the selection model, which keeps the row the constructor selected.
        table.setAutoResizeMode(3);
        table.setVisibleRowCount(7);
        table.setShowGrid(false);
        table.getSelectionModel().setSelectionMode(0);
        // A double click on a row runs the same action that findPaneAdapter returns.
        DoubleClickAdapter.addDoubleClickListener(table, findPaneAdapter());
        FocuslessScrollPane scrollPane = RowHeaderTable
                .create(table);
        // The width is fixed at 250 while the computed preferred height is kept.
        scrollPane.setPreferredSize(new Dimension(250,
                scrollPane.getPreferredSize().height));
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addFillColumn();
        formBuilder.addColumnGap();
        formBuilder.addColumn();
        formBuilder.addFillRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addField(scrollPane, 0, 0, 1, 3);
        formBuilder.addField(FormLabel.create(UiTexts.getOpenText()), 2, 0);
        formBuilder.addField(this.fullRadio.getToolbar(), 2, 2, 1, 1, true,
                true, true, false);
        formBuilder.addField(this.changedRadio.getToolbar(), 4, 2, 1, 1, true,
                true, true, false);
        return formBuilder.build();
    }

    @Override
    protected TimedAction2 findPaneAdapter() {
        return this.treeAction;
    }

    public Project getSelectedRevision() {
        // The tracker's single selection is cast to Project, so the list must hold Project items.
        return (Project) this.resultModel.getSingleSelection();
    }

    public boolean isChangedOnly() {
        // True when the new-window option is chosen, whether by the user or forced because the
        // controller is busy.
        return this.changedRadio.isChosen();
    }
}
