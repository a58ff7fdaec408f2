/*
 * Collects the settings of an update that merges from a branch and turns them into an update
 * command. Two choice panels supply revisions. The start-with checkbox enables the second panel
 * and decides whether the command gets a base and a merge option or only a base. The constructor
 * creates every field before initialize(). createPanel binds the fields and lays them out,
 * loadFrom fills them from a file entry, doRun applies the chosen options, and buildCommand reads
 * the final state.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Panel with the settings of a merge from a branch (an update with -j).
 */
final class MergeBranchPanel extends AbstractPanel implements Visitor {
  public MergeBranchPanel(final SelectionHandler5 handler, final boolean proMode) {
    super(new PatchModel(handler));
    firstOption = new ChoicePanel2(MergeLabels.getBranchTagLabel(), handler);
    secondOption = new ChoicePanel2(MergeLabels.getTagLabel(), handler);
    ComponentFactory2 utils = new ComponentFactory2(proMode);
    dryRunCheck = utils.createText(UpdateStrings.getDryRunName());

    startWithCheck = new CheckBoxField(MergeLabels.getStartWithLabel());
    // The panel hears this checkbox through visit, so that ticking it enables or disables the
    // second option panel.
    startWithCheck.addListener(this);
    setTitle(MergeLabels.getMergeLabel());
    findPaneAdapter().setName(MergeLabels.getMergeAction());
    initialize();
  }

  @Override
  protected JComponent createPanel() {
    // All fields are registered on one binding, and apply() is called only after every field has
    // been added.
    final Binding createAction = Binding.create();
    firstOption.registerComponents(createAction);
    startWithCheck.addTo(createAction);
    secondOption.registerComponents(createAction);
    toggles.setModel(createAction);
    this.dryRunCheck.addTo(createAction);
    createAction.apply();

    final ComponentList labels = new ComponentList();
    final ComponentList controls = new ComponentList();

    final FormBuilder builder = new FormBuilder();
    // The labels span columns 0 and 1, the option panels rows 0-1 and 3-4: those slots grow to them.
    builder.stretchColumnAt(0);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.indexAt(0, labels);
    builder.stretchAt(0);
    builder.addGapRow();
    builder.indexAt(0, labels);
    builder.stretchAt(0);
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addField(FormLabel.create(MergeLabels.getMergeFromLabel()), 0, 0, 1, 2);
    builder.addField(firstOption.buildPanel(labels, controls), 0, 3, 2, 1);


    // The start-with checkbox sits in row 3, between the first option panel at row 0 and the
    // second option panel at row 3, column 3.
    builder.addField(startWithCheck.getToolbar(), 3, 0, 1, 2);

    builder.addField(secondOption.buildPanel(labels, controls), 3, 3, 2, 1);
    builder.addField(toggles.buildComponent(), 6, 0, 1, 4);

    builder.placeField(dryRunCheck.getToolbar(), 8, 0, 1, 4, true, true, true, false);
    return builder.build();
  }

  @Override
  public void visit(ViewPanel2 event) {
    // Only the start-with checkbox is acted on. Events from other fields are ignored here.
    if (event == startWithCheck) {
      final boolean enabled = startWithCheck.isChecked();
      secondOption.setEnabled(enabled);
    }
  }

  @Override
  public void doRun() throws ValidationException {
    firstOption.apply();
    // The second option is applied only while its checkbox is ticked, so a disabled second panel
    // never blocks the run.
    if (startWithCheck.isChecked()) {
      secondOption.apply();
    }
  }

  public void loadFrom(final FileEntry rp, final Controller controller) {
    firstOption.applyFileOptions(rp, controller);
    secondOption.applyFileOptions(rp, controller);
    toggles.configure(rp.isRemoteOnly(), false, rp.getProject().getUiSettings().getActionSettings().getUpdateSettings());
  }

  public CommandHandler buildCommand(final FileGroup group) {
    toggles.updateSettings();
    final String baseOption;
    final String mergeOption;
    // With the box ticked, the second panel gives the base and the first panel the revision merged
    // in. Unticked, the first panel is the base and the merge option is null.
    if (startWithCheck.isChecked()) {
      baseOption = ((ValidatingOption)secondOption.getActivePanel()).getValue();
      mergeOption = ((ValidatingOption)firstOption.getActivePanel()).getValue();
    } else {
      baseOption = ((ValidatingOption)firstOption.getActivePanel()).getValue();
      mergeOption = null;
    }
    final boolean clean = toggles.isPrimaryChecked();
    final boolean modified = toggles.isPrimaryAndTertiaryChecked();
    final boolean depth = toggles.isPrimaryAndSecondaryChecked();
    final boolean dryRun = dryRunCheck.isChecked();
    // A group with files gets a command over all its files, using a null filter. Otherwise the
    // command covers the single local file.
    return group.hasFiles() ? UpdateCommand2.of(group.getFilesMatching((CiFilter) null), clean, modified, depth, dryRun, baseOption, mergeOption)
        : UpdateCommand2.ofSingle(group.getLocalFile(), clean, modified, depth, dryRun, baseOption, mergeOption);
  }

  /** "Don't change anything (check what would happen)", the Professional option. */
  public boolean isDryRun() {
    return dryRunCheck.isChecked();
  }

  private final CheckBoxField startWithCheck;
  private final ChoicePanel2 firstOption;
  private final ChoicePanel2 secondOption;
  private final CheckBoxField dryRunCheck;
  private final ToggleOptionsPanel toggles = new ToggleOptionsPanel();
}
