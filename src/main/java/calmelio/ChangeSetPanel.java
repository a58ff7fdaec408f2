/*
 * Wizard page that offers three mutually exclusive choices for patched files: no change set, an
 * entry in a change set form, or a target panel that is filled with the available change sets. All
 * three controls share one ButtonGroup and register this panel as their listener, so every option
 * change reaches visit and refreshes the enabled state of the form and the target panel. The
 * layout is built once in the constructor. setChangeSets supplies the list of change sets, and
 * getSelectedChangeSet reads the form first and falls back to the target panel.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Wizard panel that allows to choose or create a change set.
 */
final class ChangeSetPanel extends PanelBase implements Visitor {

  public ChangeSetPanel(HandlerRegistry context, CompletionProvider source) {
    super("Change Set");
    // The context is required here because setChangeSets later asks it for the default handler.
    this.changeSetContext = Preconditions.checkNotNull(context);

    // A single group makes the three options act as one radio choice.
    ButtonGroup group = new ButtonGroup();
    noneOption = new RadioOption("Don't assign patched files to a change set", group);
    DebugUtils.noOp();
    changeSetList =
        new ChangeSetForm(group, new CommitPanel3(CommitTexts.logMessageLabel(), source), false);
    newChangeSetOption = new ChangeSetTargetPanel(group);
    changeSetList.reset();

    // Each control reports to this panel, so any change runs through visit and refreshControls.
    noneOption.addListener(this);
    changeSetList.addListener(this);
    newChangeSetOption.setFilter(this);

    panel = buildPanel();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  @Override
  public void visit(ViewPanel2 row) {
    refreshControls();
  }

  public JComponent getFocusComponent() {
    // Focus goes to the form's comment component when it exists, and otherwise to the whole panel.
    JComponent list = changeSetList.getCommentComponent();
    if (list != null)
      return list;
    return panel;
  }

  public void setChangeSets(List changeSets) {
    // The default handler is passed on as a preselection only when it is in the given list;
    // otherwise the target panel receives null and has no default.
    MessageSet defaultSet = changeSetContext.getDefaultHandler();
    if (defaultSet != null && !changeSets.contains(defaultSet))
      defaultSet = null;
    newChangeSetOption.setChangeSets(changeSets, defaultSet);
    refreshControls();
  }

  public ActionFactory getSelectedChangeSet() {
    // A non-null result from the form wins, and only when the form builds nothing is the target
    // panel asked.
    ActionFactory selectedSet = changeSetList.buildChangeSet();
    if (selectedSet != null)
      return selectedSet;
    return newChangeSetOption.buildSelection();
  }

  private void refreshControls() {
    changeSetList.updateEnabledState();
    newChangeSetOption.updateState();
  }

  private JComponent buildPanel() {
    // The binding needs all three options added before apply, so this runs only after the
    // constructor has created them.
    Binding optionGroup = Binding.create();
    noneOption.addTo(optionGroup);
    changeSetList.addStateListener(optionGroup);
    newChangeSetOption.layout(optionGroup);
    optionGroup.apply();

    // The two columns give an indent. Option headers are added at column index 0 with a span of
    // two, while the form body and the target panel are placed at index 1, so each sits indented
    // under its own option.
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

    builder.add(noneOption.getToolbar(), 0, 0, 1, 2, true, true, true, false);

    builder.add(changeSetList.getNamePanel(), 2, 0, 1, 2, true, true, true, false);
    builder.add(changeSetList.buildPanel(), 4, 1);

    builder.add(newChangeSetOption.getExistingPanel(), 6, 0, 1, 2, true, true, true, false);
    builder.add(newChangeSetOption.getTargetPanel(), 8, 1);
    return builder.build();
  }

  private final RadioOption noneOption;
  private final ChangeSetForm changeSetList;
  private final ChangeSetTargetPanel newChangeSetOption;
  private final HandlerRegistry changeSetContext;
  private final JComponent panel;
}
