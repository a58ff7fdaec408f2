package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Wizard form with a description, three text fields and a check box.
 */
final class ConfigFormPanel extends ConfigPanelBase {

  private final MultiLineTextField description;

  private final ConfigurableTextField firstField;

  private final ConfigurableTextField secondField;

  private final ConfigurableTextField thirdField;

  private final CheckBoxField listBox;

  private final JComponent panel;


  public ConfigFormPanel() {
    super(ConfigStrings.title());

    this.description = new MultiLineTextField(ConfigStrings.initialDescription());
    this.description.applyBorder();
    this.description.setText(ConfigStrings.descriptionHint());
    // The description scroll pane is sized to 200 by 80 pixels.
    this.description.getScrollPane().setPreferredSize(new Dimension(200, 80));

    this.firstField = new ConfigurableTextField(ConfigStrings.firstLabel());
    this.firstField.setText(ConfigStrings.firstHint());

    this.secondField = new ConfigurableTextField(ConfigStrings.secondLabel());
    this.secondField.setText(ConfigStrings.secondHint());

    this.thirdField = new ConfigurableTextField(ConfigStrings.thirdLabel());
    this.thirdField.setText(ConfigStrings.thirdHint());

    this.listBox = new CheckBoxField(ConfigStrings.checkBoxLabel());

    this.panel = this.buildPanel();
  }

  @Override
  public JComponent getComponent() {
    return this.panel;
  }

  public void validate(ValidationContext context) throws ValidationException {
    // The first field is reset and is not checked for null.
    Validations.reset(this.firstField);

    // Checks stop at the first null field, and the exception names that field.
    if (this.secondField.readText() == null) {
      throw new ValidationException(this.secondField, ConfigStrings.missingSecondError());
    }

    if (this.thirdField.readText() == null) {
      throw new ValidationException(this.thirdField, ConfigStrings.missingThirdError());
    }

    if (this.description.readText() == null) {
      throw new ValidationException(this.description, ConfigStrings.missingListError());
    }
  }

  /**
   * Copies values as read, so fields left unset may be passed as null.
   */
  public void copyTo(final ConfigTarget target) {
    target.setDescription(this.description.readText());
    target.setFirst    (this.firstField.readText());
    target.setSecond     (this.secondField.readText());
    target.setThird      (this.thirdField.readText());
    target.setFlag(this.listBox.isChecked());
  }

  private JComponent buildPanel() {
    final Binding group = Binding.create();
    this.description.addTo(group);
    this.firstField.addTo(group);
    this.secondField.addTo(group);
    this.thirdField.addTo(group);
    this.listBox.addTo(group);
    group.apply();

    // Spacer and gap rows are created before fields are placed by absolute row index, so changing
    // the row calls shifts placement.
    FormBuilder fb = new FormBuilder();
    fb.beginForm();
    fb.beginSection();
    fb.beginRow();
    fb.currentRow();
    fb.setRowGap(10);
    fb.currentRow();
    fb.addSpacer();
    fb.nextRow();
    fb.currentRow();
    fb.nextRow();
    fb.currentRow();
    fb.nextRow();
    fb.currentRow();
    fb.endSection();
    fb.currentRow();

    fb.addField(FontsAdapter.wrap(ConfigStrings.panelTitle(), Fonts.defaultFont(), 400),
                /* rowIndex=*/ 0,
                /* colIndex=*/ 0,
                /* colSpan=*/ 1,
                /* vAlign=*/ 3);
    // The description spans two columns from row 2.
    fb.addField(this.description, 2, 0, 2, 1);
    fb.addField(this.firstField, 5, 0);
    fb.addField(this.secondField, 7, 0);
    fb.addField(this.thirdField, 9, 0);
    fb.addField(this.listBox, 11, 0);

    return fb.build();
  }



  @Override
  public void validatePage(final WizardPage page) throws ValidationException {
    // The page must also implement ValidationContext, or this cast throws.
    this.validate((ValidationContext) page);
  }

}
