package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A dialog that shows the old and the new key of a host.
 */
final class ChangeTrackingPanel extends BasePanel {

  private final String title;
  /**
   * The old fingerprint goes in pathField and the new one in sizeField; buildPanel places
   * sizeField above pathField, so swapping either side changes which key the user sees first.
   */
  private final ErrorPanel pathField = ErrorPanel.create(ChangeTrackingTexts.oldFingerprintLabel());
  private final ErrorPanel sizeField = ErrorPanel.create(ChangeTrackingTexts.newFingerprintLabel());

  /**
   * Creates a new dialog.
   * 
   * @param oldKey the old key
   * @param newKey the new key
   */
  ChangeTrackingPanel(HostKey oldKey, HostKey newKey) {
    this.title = oldKey.getHost();
    this.pathField.setText(oldKey.getFingerprint());
    this.sizeField.setText(newKey.getFingerprint());
    setTitle(ChangeTrackingTexts.title());
  }

  @Override
  protected JButton createButton(ToolbarBuilder2 builder, Binding model) {
    // The accept button is added first but only the reject button is returned, so reject is the
    // one the base class treats as the returned button.
    buttonFor(ChangeTrackingTexts.acceptButtonText(), 8, ButtonStyle.PRIMARY, builder, model);
    return buttonFor(ChangeTrackingTexts.rejectButtonText(), 4, ButtonStyle.PRIMARY, builder, model);
  }

  @Override
  protected JComponent buildPanel() {
    final int width = 400;
    final FormBuilder left = new FormBuilder();

    left.addFillColumn();
    left.addPrefRow();
    left.addRow();
    left.addField(AlertPanel.createWrappedText(AlertPanel.warning), 0, 0);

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
    // The warning column spans all three rows on the left; the text column starts at index 3 after
    // the pref column, the plain column and the gap.
    right.addField(left.build(), 0, 0, 3, 3, true, true, false, true);
    right.addField(WrappedTextArea.createLabel(ChangeTrackingTexts.message(title), Fonts.heading(), width), 0, 3);
    right.addField(WrappedTextArea.createLabel(ChangeTrackingTexts.explanation(), Fonts.regular(), width), 2, 3);
    right.addField(sizeField, 4, 1);
    right.addField(pathField, 6, 1);

    return right.build();
  }
}
