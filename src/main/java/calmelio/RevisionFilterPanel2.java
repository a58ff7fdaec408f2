package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * A component showing a file, a revision and a filter.
 */
final class RevisionFilterPanel2 extends PanelBase {
  private final ReadOnlyTextField fileField = ReadOnlyTextField.createNarrow(ImportStrings.localDirectoryFieldLabel());
  private final ReadOnlyTextField revisionField = ReadOnlyTextField.createNarrow(ImportStrings.repositoryProfileFieldLabel());
  private final ReadOnlyTextField filterField = ReadOnlyTextField.createNarrow(ImportStrings.moduleNameFieldLabel());
  /**
   * Built during field initialization, after the three fields above, because the panel places
   * them; moving this line above them would place nulls.
   */
  private final JComponent panel = createPanel();

  /**
   * Creates a new panel.
   */
  public RevisionFilterPanel2() {
    super(ImportStrings.summaryTitle());
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  /**
   * Sets the current file.
   *
   * @param file the file
   */
  public void setFile(File file) {
    fileField.setText(file.getAbsolutePath());
  }

  /**
   * Sets the revision to filter on.
   *
   * @param revision the revision
   */
  public void setRevision(TreeNode2 revision) {
    revisionField.setText(revision.getLabel());
  }

  /**
   * Sets the filter that will be shown.
   *
   * @param filter filter
   */
  public void setFilter(String filter) {
    filterField.setText(filter);
  }

  /**
   * Creates the panel.
   *
   * @return the panel
   */
  private JComponent createPanel() {
    final FormBuilder form = new FormBuilder();

    form.addColumn();
    form.addGapColumn();
    form.addFillColumn();

    form.addRow();

    // The spacer separates the description row from the three labelled fields below.
    form.indexAt(10);

    form.addRow();
    form.addGapRow();

    form.addRow();
    form.addGapRow();

    form.addRow();
    // The description spans all three columns, so it is as wide as label plus field.
    form.addField(WrappedTextArea.createWrappedLabel(ImportStrings.summaryText(), Fonts.small(), 400),
        0, 0, 1, 3);
    form.addField(fileField, 2, 0);
    form.addField(revisionField, 4, 0);
    form.addField(filterField, 6, 0);

    return form.build();
  }
}
