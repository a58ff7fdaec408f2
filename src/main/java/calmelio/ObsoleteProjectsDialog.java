/*
 * Lists obsolete projects in a two-column table and asks whether to delete them, starting with all
 * of them in the selected set. The Remove button is enabled only while that set is non-empty. The
 * dialog is shown at the end of the constructor, and getSelectedProjects gives callers a read-only
 * view of the set.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

public final class ObsoleteProjectsDialog extends ToolbarButtonBase {

    /**
     * Starts with every obsolete project. getSelectedProjects wraps this live set rather than
     * copying it, so later changes show through the returned view.
     */
    final Set selected = new HashSet();
    private final SelectableItemList listModel;

    public ObsoleteProjectsDialog(Collection obsolete) {
        this.selected.addAll(obsolete);
        // Setup table
        SelectionListBase nameColumn = new SelectionListAdapter(this,
                new SelectionListAdapter(this, null));
        List list = new ArrayList();
        list.add(nameColumn);
        list.add(new TypeNameColumn(this, UiTexts.getRootPathLabel()));
        this.listModel = SelectableItemList.create(list, true);
        // The rows get their own list, so the table does not follow later changes to the passed
        // collection.
        this.listModel.loadRows(new ArrayList(obsolete));
        nameColumn.setTable(AutoScrollTable.create(this.listModel));
        findPaneAdapter().setName("Remove");
        // Button state and title are set before show, so they are in place when the dialog
        // appears.
        updateRemoveButton();
        setTitle("Obsolete Projects");
        show();
    }

    @Override
    protected JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addFillColumn();
        builder.nextRow();
        builder.addGapRow();
        builder.nextRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.addField(
                WrappedTextArea.createWrappedLabel(
                        "Should following obsolete projects be deleted?",
                        Fonts.headingFont(), 250), 0, 0);
        builder.addField(WrappedTextArea.createWrappedLabel("The path of the "
                + "projects could not be found. This might happen, when the project "
                + "was deleted outside of CalmeLio, but also when a network share or "
                + "removable media is currently not available.", Fonts.bodyFont(),
                250), 2, 0);
        builder.addField(RowHeaderTable.createSized(this.listModel.getRenderContext(),
                new Dimension(250, 150)), 4, 0);
        return builder.build();
    }

    public Set getSelectedProjects() {
        return Collections.unmodifiableSet(this.selected);
    }

    final void updateRemoveButton() {
        findPaneAdapter().setEnabled(this.selected.size() > 0);
    }

}
