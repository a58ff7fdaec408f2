/*
 * A dialog with a single checkbox whose state configures a RemoveCommand.
 */
package calmelio;

import javax.swing.JComponent;

final class CompareOptionsPanel3 extends DialogPanel {
  private final CheckBoxField settings = new CheckBoxField(OptionsPanelTexts.getCheckBoxLabel());

  public CompareOptionsPanel3() {
    setDialogTitle(OptionsPanelTexts.getTitle());
    getHeader().setDescription(OptionsPanelTexts.getDescription());
    initDialog();
  }

  @Override
  protected JComponent createContent() {
    final FormBuilder builder = new FormBuilder();
    builder.initLayout();
    builder.addColumn();
    builder.addField(settings.getComponent(), 0, 0);
    return builder.build();
  }

  public void applyTo(final RemoveCommand bh) {
    // Checked sets force and turns recursion off; unchecked does the reverse, so force and
    // recursion are always opposite.
    final boolean flag = settings.isChecked();
    bh.setForce(flag);
    bh.setRecursive(!flag);
  }
}
