/*
 * Shows a host key check dialog that sets a host's known fingerprint beside its current one and
 * offers accept and reject buttons. The constructor fills both read-only fields from the old and
 * the new key, and the overrides createButton and createPanel supply the buttons and the layout.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A dialog that shows the old and the new key of a host.
 */
final class ChangeTrackingPanel extends BasePanel {

  /**
   * Host name taken from the old key; it is inserted into the heading question.
   */
  private final String title;
  /**
   * Labelled as the known fingerprint and filled with the old key's fingerprint.
   */
  private final ReadOnlyTextField pathField = ReadOnlyTextField.create(Messages.knownFingerprintLabel());
  /**
   * Labelled as the current fingerprint and filled with the new key's fingerprint.
   */
  private final ReadOnlyTextField sizeField = ReadOnlyTextField.create(Messages.currentFingerprintLabel());

  /**
   * Creates a new dialog.
   * 
   * @param newKey the new key
   * @param oldKey the old key
   */
  ChangeTrackingPanel(HostKey newKey, HostKey oldKey) {
    this.title = oldKey.getHost();
    this.pathField.setText(oldKey.getFingerprint());
    this.sizeField.setText(newKey.getFingerprint());
    setTitle(Messages.hostKeyVerificationTitle());
  }

  @Override
  protected JButton createButton(ToolbarBuilder2 builder, Binding model) {
    // The accept button's return value is dropped, so the reject button is what this method
    // returns.
    createNamedButton(Messages.acceptLabel(), 8, ConfirmationKind.AFFIRM, builder, model);
    return createNamedButton(Messages.rejectLabel(), 4, ConfirmationKind.AFFIRM, builder, model);
  }

  @Override
  protected JComponent createPanel() {
    // Wrap width shared by the heading and the warning text.
    final int width = 400;
    // Form holding just the warning icon, nested into the right form.
    final FormBuilder left = new FormBuilder();

    left.addFillColumn();
    left.addPrefRow();
    left.addRow();
    left.addField(AlertPanel.createIconLabel(AlertPanel.warning), 0, 0);

    final FormBuilder right = new FormBuilder();

    right.addPrefColumn();
    right.addColumn();
    right.addGapColumn();
    right.addFillColumn();

    right.addRow();
    right.addGapRow();
    right.addFillRow();
    right.addGapRow();
    right.addRow();
    right.addGapRow();
    right.addRow();
    right.addField(left.build(), 0, 0, 3, 3, true, true, false, true);
    right.addField(WrappedTextArea.createWrappedLabel(Messages.changedFingerprintQuestion(title), Fonts.heading(), width), 0, 3);
    right.addField(WrappedTextArea.createWrappedLabel(Messages.fingerprintWarning(), Fonts.regular(), width), 2, 3);
    // The current fingerprint sits above the known one.
    right.addField(sizeField, 4, 1);
    right.addField(pathField, 6, 1);

    return right.build();
  }
}
