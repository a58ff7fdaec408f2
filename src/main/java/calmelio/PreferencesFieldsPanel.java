package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * A panel for the details fields.
 * 
 */
final class PreferencesFieldsPanel extends PanelBase {
  /**
   * the text fields
   */
  private final ReadOnlyTextField nameField = ReadOnlyTextField
      .createNarrow(CheckOutStrings.repositoryProfileFieldLabel());
  private final ReadOnlyTextField descriptionField = ReadOnlyTextField.createNarrow(CheckOutStrings
      .moduleLabel());
  private final ReadOnlyTextField fileField = ReadOnlyTextField
      .createNarrow(CheckOutStrings.targetDirectoryFieldLabel());
  private final ReadOnlyTextField fileNameField = ReadOnlyTextField
      .createNarrow(CheckOutStrings.alternativePathFieldLabel());
  private final ReadOnlyTextField commentField = ReadOnlyTextField
      .createNarrow(CheckOutStrings.projectNameFieldLabel());

  /**
   * the panel
   */
  private final JComponent panel = buildPanel();

  /**
   * Allocates a details panel.
   */
  public PreferencesFieldsPanel() {
    super(CheckOutStrings.confirmationTitle());
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  /**
   * Shows the profile as the profile list names it: its name, or its CVS location when it has none.
   */
  public void setSource(TreeNode2 source) {
    nameField.setText(source.getLabel());
  }

  public void setDescription(String description) {
    descriptionField.setText(description);
  }

  public void setFile(File file, String fileName) {
    fileField.setText(file.getAbsolutePath());
    fileNameField.setText(fileName);
  }

  public void setComment(String comment) {
    commentField.setText(comment);
  }

  private JComponent buildPanel() {
    FormBuilder fb = new FormBuilder();
    fb.startForm();

    // Fields are placed in the first column.
    final int leadingIndex = 0;

    // Columns: the labels, gap, the fields.
    fb.addColumn();
    fb.addGapColumn();
    fb.addFillColumn();
    // Rows: the intro text, a gap of 10, then the five fields with gaps between them.
    fb.addRow();
    fb.addVerticalGap(10);
    fb.addRow();
    fb.addRowGap();
    fb.addRow();
    fb.addRowGap();
    fb.addRow();
    fb.addRowGap();
    fb.addRow();
    fb.addRowGap();
    fb.addRow();
    // The intro text wraps at 400 and spans three columns.
    fb.addField(WrappedTextArea.createWrappedLabel(CheckOutStrings.confirmationText(), Fonts.getLabelFont(),
        400), leadingIndex, 0, 1, 3);

    // Fields sit every second row starting at 2, leaving gap rows in between.
    int row = 2;
    fb.addField(nameField, row, 0);

    row += 2;
    fb.addField(descriptionField, row, 0);

    row += 2;
    fb.addField(fileField, row, 0);

    row += 2;
    fb.addField(fileNameField, row, 0);

    row += 2;
    fb.addField(commentField, row, 0);

    final JComponent ret = fb.build();
    return ret;
  }
}
