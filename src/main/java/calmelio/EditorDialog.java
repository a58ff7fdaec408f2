/*
 * Dialog with a project's root path above tabbed CVS options. setEntry must supply the project: it
 * fills the header and calls init with the project's repository and the SettingsRegistry
 * singleton. doWork passes the CvsOptions to the panel's getConfiguration, which may throw
 * ValidationException. onReady passes the same options to setConfiguration.
 */
package calmelio;

import javax.swing.JComponent;

final class EditorDialog extends SessionTask {
  private final OptionsPanel4 options;
  private final ReadOnlyTextField header;

  public EditorDialog(SelectionHandler5 session, boolean enabled) {
    super(new PatchModel(session));
    this.options = new OptionsPanel4(enabled);
    setTitle(CheckOutStrings.projectSettingsTitle());
    this.header = ReadOnlyTextField.createNarrow(UiTexts.getRootPathLabel());
    initialize();
  }

  @Override
  protected JComponent createPanel() {
    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.fixedColumnAtLabelGap();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.addField(header, 0, 0);
    builder.addField(options.buildTabs(), 2, 0, 1, 3);
    return builder.build();
  }

  protected void attach(CvsOptions cvsOptions) throws ValidationException {
    options.getConfiguration(cvsOptions);
  }

  protected void detach(CvsOptions cvsOptions) {
    options.setConfiguration(cvsOptions);
  }

  @Override
  protected void onHide() {
    super.onHide();
    // As FormPanel does on hide, the focus goes to the first option.
    options.focusPrimary();
  }

  public void setEntry(Project project) {
    // A null project fails here, before the header or the options are touched.
    Preconditions.checkNotNull(project);
    header.setText(project.getRootPath());
    init(project.getRepository(), SettingsRegistry.getInstance());
  }

  @Override
  protected void onReady(Persistable persistable) {
    detach((CvsOptions) persistable);
  }

  @Override
  protected void doWork(Persistable persistable) throws ValidationException {
    attach((CvsOptions) persistable);
  }
}
