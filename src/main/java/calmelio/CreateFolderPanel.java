/*
 * A wizard page where the user picks a target directory from a combo with remembered entries and
 * can optionally type a name for a new folder beneath it. Ticking the checkbox enables the name
 * field through the visit callback. On verification, validate checks that the location has an
 * existing ancestor directory and, when creating, that the name is usable. On finish, apply hands
 * the parent directory and the normalized name to the wizard model. Selecting exactly one tagged
 * item can prefill the name unless the user has edited it.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class CreateFolderPanel extends PanelBase implements Visitor {
  private final AutoCompleteComboField listBox;
  private final ConflictFileWriter locationField;
  private final CheckBoxField createCheckBox;
  private final ConfigurableTextField nameField;
  private final JComponent panel;
  private final CheckoutPreferences model;

  /**
   * Name most recently filled in by onSelectionChanged, or null. Comparing it with the field's
   * text tells whether the user has since changed the name by hand.
   */
  private String lastName;


  public CreateFolderPanel(CheckoutPreferences model, SelectionHandler5 dirs) {
    super(CheckOutStrings.targetDirectoryLabel());

    Preconditions.checkNotNull(dirs);
    this.model = Preconditions.checkNotNull(model);

    listBox = new AutoCompleteComboField(CheckOutStrings.localDirectoryLabel());
    locationField = new ConflictFileWriter(listBox, true, dirs);
    createCheckBox = new CheckBoxField(CheckOutStrings.alternativePathCheckboxLabel());
    nameField = new ConfigurableTextField(CheckOutStrings.alternativePathLabel());
    // Registers this panel so that visit runs whenever the checkbox changes.
    createCheckBox.addListener(this);

    panel = buildLayout();
  }


  @Override
  public JComponent getComponent() {
    return panel;
  }


  @Override
  public void visit(ViewPanel2 field) {
    // Matches the checkbox by identity. The highlight is set only when enabling and is not cleared
    // when the field is disabled again.
    if (field == createCheckBox) {
      // the name is only editable when creating
      boolean create = createCheckBox.isChecked();
      nameField.setEnabled(create);
      if (create) {
        nameField.setHighlighted(true);
      }
    }
  }


  /**
   * The parent is checked first, so a bad location is reported before any name problem. The name
   * rules apply only while the checkbox is ticked.
   */
  public void validate(PatchApplyModel wizard) throws ValidationException {
    // check parent
    checkParentExists();

    // check name if creating
    if (createCheckBox.isChecked()) {
      String name = nameField.getTextOrNull();
      if (name == null) {
        throw new ValidationException(nameField, CheckOutStrings.alternativePathRequiredMessage());
      }
      if (Comparisons.equal((Object) name, (Object) ".")) {
        throw new ValidationException(nameField, CheckOutStrings.cvsCurrentDirectoryWarning());
      }
      // For example, "sub/dir" passes, while "sub//dir" and "a\b" fail, and "C:x" fails only on
      // Windows.
      if (StringUtil.containsChar(name, '\\') || StringUtil.contains(name, "//") || PlatformInfo.isWindows() && StringUtil.containsChar(name, ':')) {
        throw new ValidationException(nameField, CheckOutStrings.invalidAlternativePathMessage());
      }
    }
  }


  public void apply(PatchApplyModel wizard) {
    // With the checkbox unticked, getEnteredName yields null and only the parent directory carries
    // a value.
    wizard.apply(getParentDir(), getEnteredName());
    wizard.refreshLater();
  }


  public void onSelectionChanged(FileEntryInfo[] items) {
    // A selection of zero or several items resets lastName, so the next single selection can fill
    // the field again if it is empty.
    if (items.length != 1) {
      lastName = null;
      return;
    }

    String name = items[0].getTag();
    if (name == null) {
      lastName = null;
      return;
    }

    // Trace: selecting tag "foo" with an empty field fills "foo". Selecting "bar" then replaces
    // it, because lastName still equals the field. If the user had typed "x", the field stays
    // untouched.
    if (!Comparisons.equal((Object) lastName, (Object) nameField.getTextOrNull())) {
      // don't mess with manually changed names
      return;
    }

    createCheckBox.setChecked(true);
    nameField.setText(name);
    lastName = name;
  }


  public void reloadList() {
    List items = model.getPreviousDirectories();
    listBox.replaceItems(items, false);
  }


  /**
   * Walks up from the stored file until an existing directory is found. For /a/b/c where only /a
   * exists, validation passes. A null stored file throws at once.
   */
  private void checkParentExists() throws ValidationException {
    File f = locationField.getStoredFile();
    while (f != null) {
      if (f.isDirectory()) {
        // one of the parent dirs is an existing directory
        return;
      }
      f = f.getParentFile();
    }
    throw new ValidationException(locationField, CheckOutStrings.invalidDirectoryMessage());
  }


  private JComponent buildLayout() {
    // init views
    Binding comps = Binding.create();
    // All three views are added to the binding and finished before the form layout places them.
    locationField.addTo(comps);
    createCheckBox.addTo(comps);
    nameField.addTo(comps);
    comps.finish();

    // build layout
    FormBuilder builder = new FormBuilder();
    builder.addColumn();

    {
      builder.addGapColumn();
      builder.addFillColumn();
      builder.newRow();
      builder.addGap(10);
      builder.newRow();
      builder.addGapRow();
    }
    {
      builder.newRow();
      builder.addGap(10);
      builder.newRow();
      builder.addGapRow();
    }

    // row 1
    builder.newRow();
    builder.addField(WrappedTextArea.createWrappedLabel(CheckOutStrings.targetDirectoryDescription(), Fonts.bold(), 400), 0, 0, 1, 3);
    builder.addField(locationField, 2, 0);

    // row 2
    builder.addField(WrappedTextArea.createWrappedLabel(CheckOutStrings.alternativePathHint(), Fonts.getLabelFont(), 400), 4, 2);
    builder.addField(createCheckBox, 6, 0);
    builder.addField(nameField, 8, 0);
    return builder.build();
  }


  private File getParentDir() {
    return locationField.getStoredFile();
  }


  /**
   * Returns null when not creating or when the field is empty. Otherwise backslashes become
   * forward slashes, so "a\b" is returned as "a/b".
   */
  private String getEnteredName() {
    if (!createCheckBox.isChecked()) {
      return null;
    }

    String result = nameField.getTextOrNull();
    if (result == null) {
      return null;
    }

    // use forward slashes as separators
    return result.replace('\\', '/');
  }


// wizard page methods

  @Override
  public void requestLicense(WizardPage wizard) {
    // The cast throws ClassCastException unless the wizard is a PatchApplyModel. The same holds
    // for verifyLicense.
    apply( ( PatchApplyModel) wizard);
  }


  @Override
  public void verifyLicense(WizardPage wizard) throws ValidationException {
    validate( ( PatchApplyModel) wizard);
  }

}
