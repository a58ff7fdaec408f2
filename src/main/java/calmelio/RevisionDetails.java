/*
 * Shows the details of one selected revision in read-only fields, a message area and a tags list,
 * and builds the Swing panel that lays them out. handle receives the selection holder and passes
 * it to showRevision. showRevision fills every widget from the item's BranchInfo, or clears them
 * all when the holder is not a SortableItem. createComponent places three parts side by side: the
 * info fields, the message and the tags table.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;

/**
 * The widgets are created once in the constructor and reused; showRevision only replaces their
 * contents.
 */
final class RevisionDetails implements KmHandler {
    private final ReadOnlyTextField revisionField;
    private final ReadOnlyTextField authorField;
    private final ReadOnlyTextField dateField;
    private final ReadOnlyTextField linesField;
    private final TextAreaPanel messageField;
    private final SelectableItemList tagsList;

    public RevisionDetails() {
        this.revisionField = ReadOnlyTextField.createNarrow("Revision");
        this.authorField = ReadOnlyTextField.createNarrow("Author");
        this.dateField = ReadOnlyTextField.createNarrow("Date");
        this.linesField = ReadOnlyTextField.createNarrow("Lines");
        this.messageField = TextAreaPanel.create("Message");
        // The tags list has a single column from createTagsLabel.
        this.tagsList = SelectableItemList.create(Collections.singletonList(createTagsLabel()), true);
    }

    @Override
    public void handle(ModelHolder modelHolder) {
        // Any holder that is not a SortableItem, including null, clears the display.
        if (modelHolder instanceof SortableItem) {
            showRevision((SortableItem) modelHolder);
        } else {
            showRevision((SortableItem) null);
        }
    }

    public void showRevision(SortableItem sortableItem) {
        if (sortableItem != null) {
            // Each setter casts the item to BranchInfo, so an item of another type throws
            // ClassCastException.
            this.revisionField.setText(((BranchInfo) sortableItem.getItem()).getName());
            this.authorField.setText(((BranchInfo) sortableItem.getItem()).getRevision());
            this.dateField.setText(((BranchInfo) sortableItem.getItem()).getDateText());
            this.linesField.setText(((BranchInfo) sortableItem.getItem()).getAuthor());
            this.messageField.setText(((BranchInfo) sortableItem.getItem()).getDisplayName());
            // The labels are copied into a new ArrayList before being handed to loadRows.
            this.tagsList.loadRows(new ArrayList(((BranchInfo) sortableItem.getItem()).getLabels()));
            return;
        }
        // Clearing sets null text everywhere and gives the tags list an empty row list.
        this.revisionField.setText(null);
        this.authorField.setText(null);
        this.dateField.setText(null);
        this.linesField.setText(null);
        this.messageField.setText(null);
        this.tagsList.loadRows(Collections.emptyList());
    }

    public JComponent createComponent() {
        AutoScrollTable tagsTable = AutoScrollTable.create(this.tagsList);
        FormBuilder formBuilder = new FormBuilder();
        // settings is shared by the info and message panels, while rowSettings is used only by the
        // outer form.
        ComponentList settings = new ComponentList();
        ComponentList rowSettings = new ComponentList();
        // Columns 0, 2 and 4 hold content; gaps are added between them.
        formBuilder.growColumnAt(0, rowSettings);
        formBuilder.addGapColumn();
        formBuilder.growColumnAt(0, rowSettings);
        formBuilder.addGapColumn();
        formBuilder.growColumnAt(0, rowSettings);
        formBuilder.addFillRow();
        formBuilder.place(createInfoPanel(settings), 0, 0);
        formBuilder.place(createMessagePanel(settings), 0, 2);
        formBuilder.place(RowHeaderTable.createPacked(tagsTable), 0, 4);
        JComponent component = formBuilder.build();
        // The preferred width is forced to 100 and the computed height is kept, so the surrounding
        // layout, not the content, sets the width.
        component.setPreferredSize(new Dimension(100, component.getPreferredSize().height));
        return component;
    }

    private ColumnDefinition createTagsLabel() {
        return new OwnedLabelProvider(this, "Tags");
    }

    private JComponent createInfoPanel(ComponentList settings) {
        // Three columns: a label column, a fixed label gap and a column that fills the rest. Four
        // rows are added at index 0 with gap rows between them, which gives content rows 0, 2, 4
        // and 6.
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.fixedColumnAtLabelGap();
        formBuilder.addFillColumn();
        formBuilder.indexAt(0, settings);
        formBuilder.addGapRow();
        formBuilder.indexAt(0, settings);
        formBuilder.addGapRow();
        formBuilder.indexAt(0, settings);
        formBuilder.addGapRow();
        formBuilder.indexAt(0, settings);
        // Fields sit at even rows, with the gap rows between them.
        formBuilder.place(this.revisionField, 0, 0);
        formBuilder.place(this.authorField, 2, 0);
        formBuilder.place(this.dateField, 4, 0);
        formBuilder.place(this.linesField, 6, 0);
        return formBuilder.build();
    }

    private JComponent createMessagePanel(ComponentList settings) {
        // Uses the same three-column layout as the info panel, with one row followed by a fill
        // row.
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.fixedColumnAtLabelGap();
        formBuilder.addFillColumn();
        formBuilder.indexAt(0, settings);
        formBuilder.addFillRow();
        // The message spans two rows in one column.
        formBuilder.placeSpanning(this.messageField, 0, 0, 2, 1);
        return formBuilder.build();
    }
}
