/*
 * Builds an import options panel with a multi-line message field, three text fields prefilled from
 * ImportStrings defaults, and a check box. The constructor builds the component once, and
 * getComponent returns that same instance. verifyLicense delegates to validate, which stops at the
 * first required field whose text reads as null. copyTo writes every field into an ImportOptions
 * target.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

final class ConfigFormPanel extends PanelBase {

  private final MultiLineTextField description;

  private final ConfigurableTextField firstField;

  private final ConfigurableTextField secondField;

  private final ConfigurableTextField thirdField;

  private final CheckBoxField listBox;

  private final JComponent panel;


  public ConfigFormPanel() {
    super(ImportStrings.importOptionsTitle());

    this.description = new MultiLineTextField(ImportStrings.importMessageLabel());
    this.description.applyBorder();
    this.description.setText(ImportStrings.defaultImportMessage());
    this.description.getScrollPane().setPreferredSize(new Dimension(200, 80));

    this.firstField = new ConfigurableTextField(ImportStrings.vendorBranchLabel());
    this.firstField.setText(ImportStrings.defaultVendorBranch());

    this.secondField = new ConfigurableTextField(ImportStrings.vendorTagLabel());
    this.secondField.setText(ImportStrings.defaultVendorTag());

    this.thirdField = new ConfigurableTextField(ImportStrings.releaseTagLabel());
    this.thirdField.setText(ImportStrings.defaultReleaseTag());

    this.listBox = new CheckBoxField(ImportStrings.modificationTimeLabel());

    this.panel = this.buildPanel();
  }

  @Override
  public JComponent getComponent() {
    return this.panel;
  }

  /**
   * Checks the second field, then the third, then the description, and throws a
   * ValidationException naming the first one whose readText is null. The first field is never
   * required here.
   */
  public void validate(WizardPage context) throws ValidationException {
    // The first field's highlight is reset at the start of each call, before any check can throw.
    this.firstField.setHighlighted(false);

    if (this.secondField.readText() == null) {
      throw new ValidationException(this.secondField, ImportStrings.vendorTagRequiredMessage());
    }

    if (this.thirdField.readText() == null) {
      throw new ValidationException(this.thirdField, ImportStrings.releaseTagRequiredMessage());
    }

    if (this.description.readText() == null) {
      throw new ValidationException(this.description, ImportStrings.importMessageRequiredMessage());
    }
  }

  /**
   * Copies each field's current value without checks, so a field whose readText is null reaches
   * the target as null; validate rejects that only for the three required fields.
   */
  public void copyTo(final ImportOptions target) {
    target.setDescription(this.description.readText());
    target.setFirst    (this.firstField.readText());
    target.setSecond     (this.secondField.readText());
    target.setThird      (this.thirdField.readText());
    target.setFlag(this.listBox.isChecked());
  }

  private JComponent buildPanel() {
    // All five fields join one Binding before apply, so their state is set together.
    final Binding group = Binding.create();
    this.description.addTo(group);
    this.firstField.addTo(group);
    this.secondField.addTo(group);
    this.thirdField.addTo(group);
    this.listBox.addTo(group);
    group.apply();

    // The currentRow results in this sequence are discarded. The fields below are placed at the
    // fixed row indexes 0, 2, 5, 7, 9 and 11, so a change to the rows built here has to keep those
    // indexes in step.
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

    fb.addField(WrappedTextArea.createWrappedLabel(ImportStrings.importOptionsDescription(), Fonts.defaultFont(), 400),
                /* rowIndex=*/ 0,
                /* colIndex=*/ 0,
                /* colSpan=*/ 1,
                /* vAlign=*/ 3);
    // Going by the argument names on the call above, the description sits at row 2, column 0,
    // spans 2 columns and uses alignment 1.
    fb.addField(this.description, 2, 0, 2, 1);
    fb.addField(this.firstField, 5, 0);
    fb.addField(this.secondField, 7, 0);
    fb.addField(this.thirdField, 9, 0);
    fb.addField(this.listBox, 11, 0);

    return fb.build();
  }



  /**
   * Wizard page checks are exactly validate; its ValidationException propagates unchanged to the
   * caller.
   */
  @Override
  public void verifyLicense(final WizardPage page) throws ValidationException {
    this.validate(page);
  }

}
