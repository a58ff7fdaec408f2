package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Wizard panel that allows to choose or create a change set.
 */
final class ChangeSetPanel extends WizardPage implements OptionListener {

  public ChangeSetPanel(ChangeSetContext context, ChangeSetSource source) {
    super("Change Set");
    // The context is required, and the constructor throws when it is null.
    this.changeSetContext = (ChangeSetContext) Checks.notNull(context);

    ButtonGroup group = new ButtonGroup();
    noneOption = new RadioOption("Don't assign patched files to a change set", group);
    DebugUtils.noOp();
    changeSetList =
        new ExistingChangeSetOption(group, new ChangeSetListModel(ChangeSetSettings.current(), source), false);
    newChangeSetOption = new NewChangeSetOption(group);
    // The default choice is made before the listeners are added, so it fires no option event.
    changeSetList.selectDefault();

    noneOption.addListener(this);
    changeSetList.addListener(this);
    newChangeSetOption.addListener(this);

    panel = buildPanel();
  }

  @Override
  public JComponent getPanel() {
    return panel;
  }

  @Override
  public void visit(OptionEvent row) {
    refreshControls();
  }

  @Override
  public JComponent getFocusComponent() {
    JComponent list = changeSetList.getList();
    if (list != null)
      return list;
    return super.getFocusComponent();
  }

  public void setChangeSets(List changeSets) {
    MessageSet defaultSet = changeSetContext.getDefaultHandler();
    // The default is only used when it is among the given change sets; otherwise no default is
    // proposed.
    if (defaultSet != null && !changeSets.contains(defaultSet))
      defaultSet = null;
    newChangeSetOption.setChangeSets(changeSets, defaultSet);
    refreshControls();
  }

  public ActionFactory getSelectedChangeSet() {
    ActionFactory selectedSet = changeSetList.getSelectedChangeSet();
    // A chosen existing change set wins over the new-change-set option.
    if (selectedSet != null)
      return selectedSet;
    return newChangeSetOption.getChangeSet();
  }

  private void refreshControls() {
    changeSetList.updateState();
    newChangeSetOption.updateState();
  }

  private JComponent buildPanel() {
    OptionAlignment optionGroup = OptionAlignment.create();
    noneOption.addTo(optionGroup);
    changeSetList.addTo(optionGroup);
    newChangeSetOption.addTo(optionGroup);
    // All three options are aligned as one group before they are placed in rows.
    optionGroup.apply();

    FormBuilder builder = new FormBuilder();
    builder.addIndentColumn();
    builder.addFillColumn();

    builder.addRow();
    builder.addFillRow();
    builder.addRow();

    builder.addRow();
    builder.addRow();
    builder.addSmallRow();
    builder.addFillRow();
    builder.addRow();
    builder.addLargeRow();
    builder.addRow();

    // Rows 0, 2, 4, 6 and 8 hold content; the rows in between are the spacing rows added above.
    // Each option button spans both columns, and its detail goes in the fill column.
    builder.add(noneOption.getToolbar(), 0, 0, 1, 2, true, true, true, false);

    builder.add(changeSetList.getOptionButton(), 2, 0, 1, 2, true, true, true, false);
    builder.add(changeSetList.getListPanel(), 4, 1);

    builder.add(newChangeSetOption.getOptionButton(), 6, 0, 1, 2, true, true, true, false);
    builder.add(newChangeSetOption.getDetailComponent(), 8, 1);
    return builder.build();
  }

  private final RadioOption noneOption;
  private final ExistingChangeSetOption changeSetList;
  private final NewChangeSetOption newChangeSetOption;
  private final ChangeSetContext changeSetContext;
  private final JComponent panel;
}
