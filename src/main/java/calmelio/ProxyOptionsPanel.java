/*
 * Preferences page that chooses between the built-in conflict solver and an external one. The
 * executable and its argument variables are edited in an ExecutableSettings sub panel, which is
 * enabled together with the help label only while the external choice is selected. setSettings
 * loads the choice and executable, and saveSettings stores them. saveSettings validates the
 * variables against the left, right and merged file options when the external choice is selected.
 */
package calmelio;

import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Preferences panel for the conflict solver settings.
 */
public final class ProxyOptionsPanel implements NamedComponent, Visitor {
  /**
   * The left, right and merged file options. They are named in the help text and passed to
   * validation of an external command.
   */
  private static final Set externalOptions =
      Iterables.newHashSet(ConflictSolverSettings.leftFile,
          new OptionDescriptor[]{ConflictSolverSettings.rightFile,
              ConflictSolverSettings.mergedFile});
  private final JComponent helpLabel =
      WrappedTextArea.createLabel(CommandDialogText.mustUseVariableMessage(ProxyOptionsPanel.externalOptions),
          Fonts.getPlainFont());
  private final RadioOption enableButton;
  private final RadioOption disableButton;
  private final ExecutableSettings subPanel;
  /**
   * Passed to the wrapped hint label that getComponent creates.
   */
  private final int mode;

  public ProxyOptionsPanel(SelectionHandler5 context, int mode, boolean withBaseFile) {
    Preconditions.checkNotNull(context);
    this.mode = mode;
    ButtonGroup group = new ButtonGroup();
    enableButton = new RadioOption(ConflictSolverLabels.builtInSolverName(), group);
    disableButton = new RadioOption(ConflictSolverLabels.externalSolverName(), group);
    subPanel = new ExecutableSettings(context);
    // The variables popup gets one item per placeholder, and the base file item is added only when
    // withBaseFile is set.
    buildMenu(subPanel.getVariables(), withBaseFile);
    enableButton.addListener(this);
    disableButton.addListener(this);
    // Runs after the listeners are attached, so the sub panel starts in a state consistent with
    // disableButton.
    updateEnabled();
  }

  @Override
  public JComponent getComponent() {
    // Each call creates a new Binding and a new layout.
    Binding binding = Binding.create();
    subPanel.setStyle(binding);
    enableButton.addTo(binding);
    disableButton.addTo(binding);
    binding.build();

    GridPanelBuilder builder = new GridPanelBuilder();
    builder.addIndentColumn();
    // label column
    builder.addColumn();
    // gap
    builder.addLeftMargin();
    builder.addFillColumn();
    builder.addLeftMargin();
    builder.addColumn();
    // row 1
    {
      builder.nextRow();
      builder.addGapRow();
    }
    // row 2
    {
      builder.nextRow();
      builder.addGapRow();
    }
    // row 3
    {
      builder.nextRow();
      builder.addGapRow();
    }
    // row 4
    {
      builder.nextRow();
      builder.addGapRow();
    }
    // row 5
    {
      builder.nextRow();
      builder.addGapRow();
    }
    // row 6
    {
      builder.nextRow();
    }
    // The hint spans all six columns of the top row.
    builder.addFieldSpan(WrappedTextArea.createWrappedLabel(ConflictSolverLabels.externalToolHint(),
        Fonts.getSmallFont(),
        mode),
        0, 0, 1, 6);
    builder.addFieldAligned(enableButton.getComponent(), 2, 0, 1, 6, true, true, true, false);
    builder.addFieldAligned(disableButton.getComponent(), 4, 0, 1, 6, true, true, true, false);
    // The executable and variables rows share one layout: label in column 1, stretched field in
    // column 3 and button in column 5.
    builder.addField(subPanel.getExecutable().getLabelComponent(), 6, 1);
    builder.addFieldAligned(subPanel.getExecutable().getFieldComponent(), 6, 3, 1, 1, false, true, false, true);
    builder.addField(subPanel.getExecutable().getButtonComponent(), 6, 5);
    builder.addField(subPanel.getVariables().getLabelComponent(), 8, 1);
    builder.addFieldAligned(subPanel.getVariables().getFieldComponent(), 8, 3, 1, 1, false, true, false, true);
    builder.addField(subPanel.getVariables().getButtonComponent(), 8, 5);
    // The help label sits under the fields, spanning columns 3 to 5.
    builder.addFieldSpan(helpLabel, 10, 3, 1, 3);
    return builder.build();
  }

  @Override
  public String getName() {
    return ConflictSolverLabels.conflictSolverTitle();
  }

  @Override
  public void visit(ViewPanel2 event) {
    if (event == enableButton || event == disableButton)
      updateEnabled();
  }

  public void setSettings(ConflictSolverSettings settings) {
    // The external flag selects disableButton, and the built-in solver selects enableButton; the
    // executable is loaded either way.
    if (settings.isUseExternalConflictSolver())
      disableButton.choose();
    else
      enableButton.choose();
    subPanel.load(settings.getFileStarter());
  }

  public void saveSettings(ConflictSolverSettings settings) throws ValidationException {
    boolean chosen = disableButton.isChosen();
    settings.setUseExternalConflictSolver(chosen);
    // Variable validation runs only for the external choice, and a ValidationException leaves the
    // method before store runs.
    if (chosen)
      subPanel.validate(true, externalOptions);
    // The executable is stored for both choices, so it is kept while the built-in solver is
    // selected.
    subPanel.store(settings.getFileStarter());
  }

  private void updateEnabled() {
    boolean chosen = disableButton.isChosen();
    subPanel.setEnabled(chosen);
    helpLabel.setEnabled(chosen);
  }

  private static void buildMenu(OptionsPopupMenu field, boolean withBaseFile) {
    JPopupMenu menu = new JPopupMenu();
    PopupUtils.addItem(menu, ConflictSolverSettings.leftFile.getLabel());
    PopupUtils.addItem(menu, ConflictSolverSettings.rightFile.getLabel());
    PopupUtils.addItem(menu, ConflictSolverSettings.mergedFile.getLabel());
    if (withBaseFile)
      PopupUtils.addItem(menu, ConflictSolverSettings.baseFile.getLabel());
    PopupUtils.addItem(menu, ConflictSolverSettings.encoding.getLabel());
    field.setPopupMenu(menu);
  }
}
