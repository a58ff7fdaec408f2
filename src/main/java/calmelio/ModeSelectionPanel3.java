/*
 * Panel that picks what the local file is compared with: the latest revision, the file's own
 * revision, or another revision set in MainPanelController. configure sets a default choice for
 * the entry, doValidation saves the other-revision editor, and save writes the choice into an
 * UpdateCommand5. The extra options are enabled only while the third radio is chosen.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Panel that selects which revision the local file is compared with.
 */
final class ModeSelectionPanel3 extends AbstractPanel implements Visitor {
  private final MainPanelController extraOptions;
  private final RadioOption localButton;
  private final RadioOption remoteButton;
  private final RadioOption tunnelButton;

  public ModeSelectionPanel3(SelectionHandler5 context) {
    super(new PatchModel(context));
    extraOptions = new MainPanelController(context);
    setTitle(CompareStrings.getCompareText());
    findPaneAdapter().setName(CompareStrings.getCompareCaption());
    ButtonGroup group = new ButtonGroup();
    localButton = new RadioOption(CompareStrings.getLatestRevisionDescription(), group);
    remoteButton = new RadioOption(CompareStrings.getSameRevisionDescription(), group);
    tunnelButton = new RadioOption(CompareStrings.getOtherSpecifiedBy(), group);
    localButton.addListener(this);
    remoteButton.addListener(this);
    tunnelButton.addListener(this);
    // Syncs the enabled state of the extra options with the current radio choice.
    visit(remoteButton);
  }

  @Override
  protected JComponent createPanel() {
    Binding binding = Binding.create();
    localButton.addTo(binding);
    remoteButton.addTo(binding);
    tunnelButton.addTo(binding);
    extraOptions.applyStyle(binding);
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
      builder.addGapRow();
    }
    // row 3
    {
      builder.addRow();
      builder.indexAt(Spacing.getInstance().getSmallGap());
    }
    // row 4
    {
      builder.addRow();
      builder.indexAt(Spacing.getInstance().getSmallGap());
    }
    // row 5
    {
      builder.addRow();
      builder.addGapRow();
    }
    // row 6
    {
      builder.addRow();
    }

    builder.addFieldSpan(new JLabel(CompareStrings.getCompareLocalFileWith()),
        0, 0, 1, 4);
    builder.addField(localButton, 2, 1);
    builder.addField(remoteButton, 4, 1);
    builder.addField(tunnelButton.getComponent(), 6, 1);
    // The editor toolbar starts at row 5, column 3, and spans three rows.
    builder.addFieldAligned(extraOptions.getEditor().getToolbar(), 5, 3, 3, 1, false, true, false, true);
    // The tree, history and file components are all added to the same cell.
    builder.addField(extraOptions.getTreeComponent(), 8, 1);
    builder.addField(extraOptions.getHistoryComponent(), 8, 1);
    builder.addField(extraOptions.getFileComponent(), 8, 1);
    builder.addField(extraOptions.getStatus().getToolbar(), 10, 3);
    return builder.build();
  }

  @Override
  public void visit(ViewPanel2 event) {
    // Any radio change enables the extra options only when the third radio is chosen.
    if (event == remoteButton || event == localButton || event == tunnelButton)
      extraOptions.setEnabled(tunnelButton.isChosen());
  }

  @Override
  protected void onHide() {
    super.onHide();
    // Highlights the chosen radio, or shows the active editor when the other-revision option is
    // chosen.
    if (localButton.isChosen())
      localButton.setHighlighted(true);
    else if (remoteButton.isChosen())
      remoteButton.setHighlighted(true);
    else
      extraOptions.showActive();
  }

  @Override
  public void doValidation() throws ValidationException {
    // The editor state is saved only for the other-revision choice; the other two choices pass
    // without checks.
    if (tunnelButton.isChosen())
      extraOptions.saveActive();
  }

  public void configure(FileEntry fileEntry, Entry entry, Controller controller) {
    // i is 0 only when the entry has neither a sticky tag nor a sticky date; for example, a tagged
    // checkout gives 1.
    int i = entry.getStickyTag() == null && entry.getStickyDate() == null ? 0 : 1;
    // An other-revision choice is kept across calls. Otherwise an UNCHANGED, non-sticky entry
    // defaults to latest, and any other entry defaults to same revision.
    if (!tunnelButton.isChosen()) {
      // Initialize selection
      if (entry.getState() == ChangeType4.UNCHANGED
          && i == 0)
        localButton.choose();
      else
        remoteButton.choose();
    }
    // The latest choice is available only for non-sticky entries.
    localButton.setEnabled(i == 0);
    extraOptions.populateList(fileEntry, controller);
  }

  public void save(UpdateCommand5 command, Entry entry) {
    // The keyword mode is always copied from the entry, whatever the choice.
    command.setKeywordMode(KeywordMode2.fromCode(entry.getKeywordMode()));
    if (localButton.isChosen()) {
      command.setTitle((String) null);
      command.setTooltip(null);
    } else if (remoteButton.isChosen()) {
      String revision = entry.getRevision();
      // A revision with a leading minus, such as "-1.4", is passed on as "1.4"; a null revision
      // stays null.
      if (revision != null && revision.startsWith("-"))
        revision = revision.substring(1);
      command.setTitle((String) null);
      command.setTooltip(revision);
    } else {
      extraOptions.dispatch(command);
    }
  }
}
