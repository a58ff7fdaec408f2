/*
 * Dialog asking the user to accept or reject a host key. It shows a question naming the key's
 * host, a hint, and the fingerprint in a read-only field, with accept and reject buttons.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class SettingsPanel4 extends BasePanel {
	private final String root;
	private final ReadOnlyTextField model = ReadOnlyTextField.create(Messages.fingerprintLabel());

	SettingsPanel4(HostKey key) {
		this.root = key.getHost();
		this.model.setText(key.getFingerprint());
		setTitle(Messages.hostKeyVerificationTitle());
	}

	@Override
	protected JButton createButton(ToolbarBuilder2 toolbar, Binding binding) {
		// Only the accept button is returned. The reject button is still added to the toolbar and
		// the binding, and both use the AFFIRM kind.
		JButton button = createNamedButton(Messages.acceptLabel(), 8, ConfirmationKind.AFFIRM, toolbar, binding);
		createNamedButton(Messages.rejectLabel(), 4, ConfirmationKind.AFFIRM, toolbar, binding);
		return button;
	}

	@Override
	protected JComponent createPanel() {
		// The same width limits both wrapped labels, so the question and the hint wrap at one line
		// length.
		int width = 400;
		// The question icon is built in its own one-column form, and that form is then placed as a
		// single field in the outer layout.
		FormBuilder topForm = new FormBuilder();
		topForm.addFillColumn();
		topForm.addRow();
		topForm.currentColumn();
		topForm.addField(AlertPanel.createIconLabel(AlertPanel.question), 0, 0);
		FormBuilder form = new FormBuilder();
		// Columns: the icon, the fingerprint's label, gap, the texts and the fingerprint; rows: the
		// question, gap, the hint, gap, the fingerprint.
		form.addPrefColumn();
		form.addColumn();
		form.addGapColumn();
		form.addFillColumn();
		form.addRow();
		form.addGapRow();
		form.addFillRow();
		form.addGapRow();
		form.addRow();
		form.placeField(topForm.build(), 0, 0, 3, 3, true, true, false, true);
		form.addField(
				WrappedTextArea.createWrappedLabel(Messages.fingerprintQuestion(this.root), Fonts.getEmphasizedFont(), width), 0, 3);
		form.addField(WrappedTextArea.createWrappedLabel(Messages.contactAdminHint(), Fonts.getSmallFont(), width), 2, 3);
		form.addField(this.model, 4, 1);
		return form.build();
	}
}
