/*
 * Dialog panel choosing items from a ChoiceModel with two lists, the selected items in the bottom
 * list and all others in the top. An optional check box and an optional reset action are added on
 * request. When the panel is marked done, the bottom list's items become the model's items.
 */
package calmelio;

import java.util.Collections;

import javax.swing.JComponent;

public final class ItemBrowserPanel extends ToolbarButtonBase {
    private final TablePanel listPanel;
    final ChoiceModel model;
    private final TimedAction2 extraAction;
    private final CheckBoxField optionalPanel;
    private final String title2;

    public ItemBrowserPanel(ChoiceModel choice, boolean useOptional, String title2, TableLayoutSettings layoutSettings) {
        Preconditions.checkNotNull(choice);
        this.model = choice;
        this.title2 = title2;
        setTitle(Messages.getBrowserTitle());
        this.listPanel = new LookupFactory(this, false);
        // The bottom list starts with the selected items and the top list with all the others.
        this.listPanel.updateLists(choice.getSelectedItems(), choice.getItems());
        // The check box exists only when useOptional is true; getNavigator treats a missing box as
        // unchecked.
        this.optionalPanel = useOptional ? new CheckBoxField(Messages.getOptionLabel()) : null;
        // A reset action is created only when layout settings are given, and it works on both list
        // models.
        this.extraAction = layoutSettings != null ? new ResetAction(choice, this.listPanel.getTopModel(), this.listPanel.getBottomModel(), layoutSettings) : null;
        initialize();
    }

    @Override
    protected JComponent createPanel() {
        Binding binding = Binding.createDefault();
        // The reset action, when present, is the single extra action passed to the list panel.
        JComponent panel = this.listPanel.buildPanel(Collections.emptyList(), this.extraAction != null ? Collections.singletonList(this.extraAction) : Collections.emptyList(), binding, this.title2);
        if (this.optionalPanel == null) {
            return panel;
        }
        // One filling column; a filling row for the lists, a gap row, then a row at index 2 for
        // the check box.
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addFillColumn();
        builder.addFillRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(panel, 0, 0);
        builder.addField(this.optionalPanel.getCheckBox(), 2, 0, 1, 1, true, true, true, false);
        return builder.getContainer();
    }

    @Override
    protected void markDone() {
        super.markDone();
        // The base class finishes first, then the model is replaced with the bottom list's items.
        this.model.setItems(this.listPanel.getBottomItems());
    }

    public boolean getNavigator() {
        return this.optionalPanel != null && this.optionalPanel.isChecked();
    }
}
