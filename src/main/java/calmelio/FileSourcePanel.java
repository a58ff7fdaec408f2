package calmelio;

import javax.swing.JComponent;

/**
 * Panel that asks for a file name pattern.
 */
final class FileSourcePanel extends AbstractPanel {
  private final JComponent fileSelector;
  private ConfigurableTextField fileField;

  public FileSourcePanel(String title, String message, SelectionHandler5 context) {
    super(new PatchModel(context));
    setTitle(title);
    fileSelector = WrappedTextArea.createWrappedLabel(message, Fonts.getSmallFont(), 400);
    build();
  }

  @Override
  protected JComponent createPanel() {
    fileField = new ConfigurableTextField(FileSelectStrings.getFilePatternLabel());
    fileField.setText("*.*");
    FormBuilder builder = new FormBuilder();
    // top margin
    builder.addColumn();
    // left margin
    builder.addLeftMargin();
    builder.addFillColumn();
    {
      builder.nextRow();
      builder.addGapRow();
    }
    {
      builder.nextRow();
    }
    builder.addFieldSpan(fileSelector, 0, 0, 1, 3);
    builder.addField(fileField, 2, 0);
    return builder.build();
  }

  @Override
  protected void doValidation() throws ValidationException {
    // A null pattern counts as empty and is rejected, so createSource never gets null after
    // validation.
    if (fileField.getText() == null)
      throw new ValidationException(fileField,
          FileSelectStrings.getEmptyPatternMessage());
  }

  public PatternMatcher2 createSource() {
    String pattern = fileField.getText();
    return new GlobPattern(pattern);
  }
}
