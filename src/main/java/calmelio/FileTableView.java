/*
 * Credential panel with a password field and a store-on-disk checkbox, optionally followed by a
 * read-only field that shows an error reason. The factory that takes an entry fills the fields
 * from that entry's credentials at creation. Later, load hands the fields and the entry's
 * credentials to TableUpdater.save. Checkbox changes reach visit, which highlights the password
 * field.
 */
package calmelio;

import javax.swing.JComponent;

public final class FileTableView implements Visitor, Panel2 {
	private final SelectionHandler5 model;
	private final Table table;
	private final CheckBoxField tree;
	private final ReadOnlyTextField errorPanel;
	public static Panel2 createPanel(SelectionHandler5 model) {
		return new FileTableView(null, model);
	}
	/**
	 * A null exception gives the same layout as createPanel, but the fields are still filled from
	 * the entry.
	 */
	public static Panel2 createPanelWithError(final SServerProtocol entry, CredentialException e, SelectionHandler5 model) {
		final FileTableView result = new FileTableView(e != null ? e.getMessage() : null, model);
		result.bindEntry(entry);
		return result;
	}
	private FileTableView(String message, SelectionHandler5 model) {
		this.model = Preconditions.checkNotNull(model);
		this.table = new Table(Messages.passwordFieldLabel());
		this.tree = new CheckBoxField(Messages.storePasswordOnDiskLabel());
		// Registers this view so that checkbox changes call visit.
		this.tree.addListener(this);
		if (message != null) {
			this.errorPanel = ReadOnlyTextField.createNarrow(Messages.reasonLabel());
			this.errorPanel.setText(message);
		} else {
			this.errorPanel = null;
		}
	}

	@Override
	public JComponent buildPanel(ComponentList s, Binding binding) {
		// Both fields join the binding before layout; the error field is not bound.
		table.addTo(binding);
		tree.addTo(binding);
		final FormBuilder b = new FormBuilder();
		// As the pserver form: the label column shared with the dialog's labels, the label gap
		// and the fields; the store option under the password field.
		b.addLabelColumn(0, s);
		b.fixedColumnAtLabelGap();
		b.addFillColumn();
		b.addField(table, b.addRow(), 0);
		b.addGapRow();
		b.addField(tree.getCheckBox(), b.addRow(), 2);
		// The reason row and its gap appear only when a message was given at construction.
		if (errorPanel != null) {
			b.addParagraphGap();
			b.addField(errorPanel, b.addRow(), 0);
		}
		return b.build();
	}
	
	@Override
	public void deactivate() {
		// Clears the password text when the panel is deactivated.
		table.setText("");
	}
	
	@Override
	public void activate() {
		table.setHighlighted(true);
	}

	public void loadEntry(final SServerProtocol e) throws ValidationException {
		TableUpdater.save(e.getCredentials(), table, tree, new CommandProvider(model));
	}
	
	@Override
	public void visit(ViewPanel2 p) {
		table.setHighlighted(true);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		table.setEnabled(enabled);
		tree.setEnabled(enabled);
	}
	
	@Override
	public void load(TreeNode2 element) throws ValidationException {
		// Requires an SServerProtocol node; any other node type fails with a ClassCastException.
		loadEntry((SServerProtocol)element);
	}
	
	private void bindEntry(SServerProtocol e) {
		table.setHighlighted(true);
		TableUpdater.load(e.getCredentials(), table, tree, new CommandProvider(model));
	}

}
