package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Checkout options page of the checkout wizard: the modules are checked out at the latest
 * revisions on the main trunk, or at the revision specified by a tag, revision or date.
 */
final class CommandLogger extends PanelBase implements Visitor {
  /**
   * Options for the second choice; enabled only while otherButton is chosen and applied to the
   * commands only then.
   */
  private final MainPanelController revisionOptions;
  private final RadioOption headButton;
  private final RadioOption otherButton;
  private final JComponent panel;

  public CommandLogger(SelectionHandler5 context) {
    super(CheckOutStrings.checkoutOptionsTitle());
    // Created before the buttons get listeners, because choose() below may call visit, which uses
    // it.
    revisionOptions = new MainPanelController(context);
    ButtonGroup group = new ButtonGroup();
    headButton = new RadioOption(TagStrings.getMainTrunkOption(), group);
    otherButton = new RadioOption(CompareStrings.getOtherSpecifiedBy(), group);
    headButton.addListener(this);
    otherButton.addListener(this);
    headButton.choose();
    // Sets the options' starting state directly instead of relying on choose() to send an event.
    visit(headButton);
    panel = buildLayout();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  @Override
  public void visit(ViewPanel2 event) {
    // Both buttons report here, so leaving either one updates the options; other sources are
    // ignored.
    if (event == headButton || event == otherButton)
      revisionOptions.setEnabled(otherButton.isChosen());
  }

  /**
   * Lets the tag chooser list the tags of the first chosen module.
   */
  public void start(CvsCommand command, FileEntryInfo[] modules, Controller controller, TargetHolder store) {
    // A module picked from the list or entered as a path names its repository path.
    RepoPath path = modules[0].getRevision() != null ? modules[0].getRevision() : RepoPath.parse(modules[0].getName());
    ((RefreshJob) revisionOptions.getFileComponent()).scheduleEntry(command, path, controller, store);
  }

  /**
   * Without a specified revision the command checks out the head of the main trunk.
   */
  public void register(CheckoutCommand command) {
    // With the head of the trunk chosen, the command is left untouched.
    if (otherButton.isChosen())
      revisionOptions.dispatch(command);
  }

  @Override
  public void verifyLicense(WizardPage wizard) throws ValidationException {
    // Only the second option has a value to check.
    if (otherButton.isChosen())
      revisionOptions.saveActive();
  }

  private JComponent buildLayout() {
    Binding binding = Binding.create();
    headButton.addTo(binding);
    otherButton.addTo(binding);
    // All three fields join the binding before build() is called.
    revisionOptions.applyStyle(binding);
    binding.build();
    FormBuilder builder = new FormBuilder();
    builder.addGapColumn();
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    // row 1
    {
      builder.addRow();
      builder.addGapRow();
    }
    // row 2
    {
      builder.addRow();
      builder.indexAt(Spacing.getInstance().getSmallGap());
    }
    // row 3
    {
      builder.addRow();
      builder.indexAt(Spacing.getInstance().getSmallGap());
    }
    // row 4
    {
      builder.addRow();
      builder.addGapRow();
    }
    // row 5
    {
      builder.addRow();
    }

    builder.addFieldSpan(WrappedTextArea.createWrappedLabel(CheckOutStrings.checkoutOptionsDescription(), Fonts.getLabelFont(), 400),
        0, 0, 1, 4);
    builder.addField(headButton, 2, 1);
    builder.addField(otherButton.getComponent(), 4, 1);
    builder.addFieldAligned(revisionOptions.getEditor().getToolbar(), 3, 3, 3, 1, false, true, false, true);
    // The tree, history and file components are all placed in the same cell as the one above and
    // below.
    builder.addField(revisionOptions.getTreeComponent(), 6, 1);
    builder.addField(revisionOptions.getHistoryComponent(), 6, 1);
    builder.addField(revisionOptions.getFileComponent(), 6, 1);
    builder.addField(revisionOptions.getStatus().getToolbar(), 8, 3);
    return builder.build();
  }
}
