/*
 * Lays out a file table above a toolbar of view toggle actions looked up in the parent menu
 * context. The changeset and remote-only toggles are added only for remote tables.
 */
package calmelio;

import javax.swing.JComponent;

public class FileTablePanel {

	public static JComponent createFileTablePanel(JComponent table, MenuContext parent, boolean remote) {
		ToolBarHelper bar = ToolBarHelper.create("fileTable", false);
		bar.addAction(parent.find(CommandIds.VIEW_RECURSIVE));
		bar.addAction(parent.find(CommandIds.VIEW_UNCHANGED));
		bar.addAction(parent.find(CommandIds.VIEW_UNVERSIONED));
		bar.addAction(parent.find(CommandIds.VIEW_IGNORED));

		if (remote) {
			bar.addAction(parent.find(CommandIds.VIEW_ASSIGNED_TO_CHANGESET));
			bar
					.addAction(parent.find(CommandIds.VIEW_REMOTE_ONLY));
		}

		// There are three rows: the table fills row 0, row 1 is a gap, and the toolbar sits in row
		// 2 of the single filling column.
		FormBuilder builder = new FormBuilder();
		builder.addFillRow();
		builder.addGapRow();
		builder.addRow();
		builder.addFillColumn();

		builder.add(table, 0, 0);
		builder.add(bar.getToolBar(), 2, 0, 1, 1, false, true, false, true);
		return builder.build();
	}
}
