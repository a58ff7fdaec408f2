package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Base panel for committing files.
 */
abstract class CommitPanel extends AbstractPanel implements Visitor {

  /**
   * Logger for commit-panel errors, such as a commit template that cannot be read.
   */
  private static final Logger2 LOG = ServiceRegistry.getLogger("sm.command.commit");

  /**
   * The files already processed, as passed to <code>initialize</code>.
   */
  final Set processedFiles = new HashSet();

  /**
   * Tags and branch names already present on the selected files. doRun refuses a new branch tag
   * that is in this set.
   */
  private final Set existingTags = new HashSet();

  private final SelectionHandler5 root;
  private final CheckBoxField recursiveOption;
  private final CheckBoxField branchOption;
  private final RefreshJob tagField;
  private final TimedAction2 showChangesAction;

  /**
   * Panel for the commit (eg Files to be commited)
   */
  protected final CommitPanel3 filePanel;

  private final CheckBoxField binaryOption;
  private final CheckBoxField keywordOption;

  /**
   * The node which is used by the <code>ShowChangesAction</code>
   */
  ActionHandler4 selectedEntry;

  private TagSource workingContext;

  protected CommitPanel(SelectionHandler5 root, boolean wizardStyle) {
    super(new PatchModel(root));
    // The model is built from root before this check runs, so a null root may fail inside
    // PatchModel first.
    this.root = Preconditions.checkNotNull(root);

    final ComponentFactory2 gp = new ComponentFactory2(wizardStyle);
    this.recursiveOption = gp.createText(CommitTexts.resetUnchangedTouchedOption());
    this.branchOption = gp.createText(CommitTexts.addTagOption());
    this.tagField = new RefreshJob(gp.decorate(CommitTexts.commitTagTitle()), BranchFilter.TAGS_ONLY, root);
    this.binaryOption = gp.createText(CommitTexts.refreshRemoteStateLabel());
    this.keywordOption = gp.createText(CommitTexts.refreshEditorsLabel());
    this.showChangesAction = new FlushAction(this);
    showChangesAction.setName(gp.decorate("Show Changes"));
    // Stays disabled until initialize supplies a non-null selected entry.
    showChangesAction.setEnabled(false);

    this.filePanel = new CommitPanel3(
        CommitTexts.logMessageLabel(), new SelectedFilesSource(this));

    // This panel is the branch checkbox's listener, so visit sees its changes.
    branchOption.addListener(this);
    // Sets the tag field's enabled state from the checkbox, which starts unchecked.
    updateTagField();

    setTitle(CommitTexts.commitTitle());
  }

  @Override
  public final void visit(ViewPanel2 evt) {
    // Only events from the branch checkbox matter. Other sources are ignored.
    if (evt == branchOption) {
      // the checkbox of the branch field changes
      updateTagField();
      if (branchOption.isChecked()) {
        // Once branching is turned on, the tag can be typed in and not only picked.
        tagField.setEditable2(true);
      }
    }
  }

  @Override
  public final void doRun() throws ValidationException {
    // The file panel is validated first, so its errors show before any tag error.
    filePanel.validateMessage();
    if (branchOption.isChecked()) {
      final String tag = tagField.getText();
      // Only null is checked here. An empty tag text passes this test.
      if (tag == null) {
        throw new ValidationException(tagField, CommitTexts.commitTagRequired());
      }
      // A branch may not reuse a tag name already found on the selected files.
      if (existingTags.contains(tag)) {
        throw new ValidationException(tagField, CommitTexts.tagNotBranchError());
      }
    }
  }

  /**
   * {@inheritDoc}
   * This implementation combines the content component and the options
   * component in a tabbed pane.
   */
  @Override
  protected final JComponent createPanel() {
    final JComponent mainComponent = createContentComponent();
    final JComponent optionsPanel = createOptionsPanel(
        branchOption, tagField, binaryOption, keywordOption, recursiveOption);
    // Subclasses return null when they have no options, and then no tabs are shown.
    if (optionsPanel == null) {
      return mainComponent;
    }
    final JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.addTab(CommitTexts.standardOptionsTitle(), mainComponent);
    tabbedPane.addTab(CommitTexts.advancedOptionsTitle(), optionsPanel);
    return tabbedPane;
  }

  /**
   * Creates the main component of this page.
   * @return not null.
   */
  protected abstract JComponent createContentComponent();

  /**
   * Creates the options component of the page.
   * @return null if there is no options panel for this page.
   */
  protected abstract JComponent createOptionsPanel(CheckBoxField branchOption, RefreshJob tagField,
      CheckBoxField binaryOption, CheckBoxField keywordOption, CheckBoxField recursiveOption);

  /**
   * {@inheritDoc}
   * This implementation resets the value of the branch-checkbox.
   */
  @Override
  protected void reset() {
    super.reset();
    // Unchecking the branch option must be followed by updateTagField, or the tag field stays
    // enabled.
    branchOption.setChecked(false);
    updateTagField();
  }

  /**
   * {@inheritDoc}
   * This implementation moves focus to the file-panel.
   */
  @Override
  protected void onHide() {
    super.onHide();
    // This runs after the superclass hide handling.
    filePanel.getHeaderPanel().requestFocusInWindow();
  }

  /**
   * {@inheritDoc}
   * This implementation may ask for user confirmation and then stores the
   * selected options.
   */
  @Override
  protected final void finish() {
    // Asks only when the second model is enabled and the file panel is empty. If the user
    // declines, nothing is applied and the panel stays open.
    if (workingContext.getSecondModel().getRemindToEnterCommitMessage() && filePanel.hasNoMessage()
        && !DialogHelper.showConfirmDialog(
            CommitTexts.logMessageReminderTitle(), CommitTexts.noLogMessageQuestion(),
            CommitTexts.logMessageRecommendation(), CommitTexts.continueButtonLabel(), false, root)) {
      return;
    }
    // The file panel is applied before the option settings are written.
    filePanel.applyChangeSet();
    final SettingsBean local = workingContext.getFirstModel();
    local.setResetTouchedFiles(recursiveOption.isChecked());
    // Disabled options keep their stored setting instead of being overwritten with the checkbox
    // state.
    if (binaryOption.isEnabled()) {
      local.setRefreshRemoteState(binaryOption.isChecked());
    }
    if (keywordOption.isEnabled()) {
      local.setRefreshEditors(keywordOption.isChecked());
    }
    // Clearing the entry also disables the show-changes action before the superclass finishes.
    setSelectedEntry(null);
    super.finish();
  }

  @Override
  protected void setResult(int result) {
    // Cleared on every result so the next initialize can assert the set is empty.
    processedFiles.clear();
    super.setResult(result);
  }

  /**
   * {@inheritDoc}
   * This implementation adds the <code>showChangesAction</code> to the toolbar.
   */
  @Override
  protected JButton createButton(ToolbarBuilder2 bd) {
    // The show-changes button is added before the buttons the superclass creates.
    bd.createButton(showChangesAction, ConfirmationKind.DEFAULT);
    return super.createButton(bd);
  }

  /**
   * @return the text of the tag field, or null if the branch option is not checked.
   */
  public final String getNavigator() {
    // A tag is reported only when branching is chosen. Otherwise the tag text is ignored.
    if (!branchOption.isChecked()) {
      return null;
    }
    return tagField.getText();
  }

  public final boolean isRecursive() {
    return recursiveOption.isChecked();
  }

  public final boolean isBinary() {
    return binaryOption.isChecked();
  }

  public boolean isKeywordSubstitution() {
    return keywordOption.isChecked();
  }

  /**
   * @param fileSet the files to be selected for the commit.
   * @param template the commit-message template to be used for the panel.
   * @param wizard the wizard-instance where the panel is used.
   * @param processedFiles the files already processed.
   * @param selectedEntry the node for the show-changes action, or null.
   */
  protected void initialize(Iterable fileSet, String template, Controller wizard,
      Set processedFiles, ActionHandler4 selectedEntry) {
    Preconditions.checkNotNull(fileSet);
    Preconditions.checkNotNull(wizard);
    // Must run before finish, which reads workingContext without a null check.
    this.workingContext = wizard.getViewContext().getSelection();
    final SettingsBean local = workingContext.getFirstModel();

    recursiveOption.setChecked(local.isResetTouchedFiles());
    filePanel.loadChangeSet(workingContext);
    // An explicit template wins. Otherwise the CVS/Template file of a single selected group is
    // used.
    filePanel.setTitle(resolveMessage(template, fileSet));
    tagField.scheduleAll(fileSet, wizard);

    // The tags are rebuilt from scratch for each new file set.
    existingTags.clear();
    collectTags(fileSet, existingTags);

    final boolean branchEnabled = wizard.getApplicationContext().getHost().getHeader().isEnabled();

    // This test always passes because keywordOption is final and set in the constructor.
    if (keywordOption != null) {
      binaryOption.setEnabled(branchEnabled);
      // When branching is not supported, the binary option is forced off and cannot be changed.
      binaryOption.setChecked(branchEnabled && local.isRefreshRemoteState());
      final boolean keywordsEnabled = wizard.getApplicationContext().getHost().getHeader().isEnabled();
      keywordOption.setEnabled(keywordsEnabled);
      keywordOption.setChecked(keywordsEnabled && local.isRefreshEditors());
    }

    // initialize requires that the previous result cleared the set. Calling it twice without
    // setResult fails here.
    Preconditions.checkTrue(this.processedFiles.isEmpty());
    this.processedFiles.addAll(processedFiles);
    setSelectedEntry(selectedEntry);
  }

  protected void fillOptions(CommitAction3 list) {
    list.setMessage(filePanel.getTitle());
  }

  /**
   * @param selectedEntry the node to be used for <code>ShowChangesAction</code>
   */
  private void setSelectedEntry(ActionHandler4 selectedEntry) {
    this.selectedEntry = selectedEntry;
    // The show-changes action is enabled exactly when an entry is present.
    showChangesAction.setEnabled(selectedEntry != null);
  }

  /**
   * Collects the names of the tags and branches that are already contained in the
   * selected files.
   */
  private void collectTags(Iterable fileSet, Set tagNames) {
    for (final Iterator it = fileSet.iterator(); it.hasNext();) {
      final FileGroup fileGroup = (FileGroup) it.next();
      final List list = fileGroup.getFiles();
      // A group with explicit files collects tags from each file and its parent directories up to
      // the group root. An empty group scans its whole directory tree instead.
      if (list.size() > 0) {
        final CvsDirectory root = fileGroup.getRoot();
        for (final Iterator entry = list.iterator(); entry.hasNext();) {
          final Entry fileEntry = (Entry) entry.next();
          addTag(fileEntry.getTag(), tagNames);
          CvsDirectory parent = fileEntry.getParent();
          // Compares by identity. The parent chain must reach root, or checkNotNull fails when the
          // walk passes the top.
          while (parent != root) {
            Preconditions.checkNotNull(parent);
            addTag(parent.getTagName(), tagNames);
            parent = parent.getParent();
          }
        }
      } else {
        collectTagsFrom(fileGroup.getDirectory(), tagNames);
      }
    }
  }

  /**
   * Walks the directory subtree recursively, depth-first.
   */
  private void collectTagsFrom(CvsDirectory rev, Set tagNames) {
    addTag(rev.getTagName(), tagNames);
    for (final Iterator it = rev.getChildren().iterator(); it.hasNext();) {
      collectTagsFrom((CvsDirectory) it.next(), tagNames);
    }
  }

  private void addTag(String tag, Set tagNames) {
    // Null and empty tag names are never stored.
    if (tag != null && tag.length() > 0) {
      tagNames.add(tag);
    }
  }

  /**
   * @return the initial commit message to be shown in the panel.
   */
  private String resolveMessage(String template, Iterable fileList) {
    if (template != null) {
      return template;
    }
    return readTemplate(fileList);
  }

  /**
   * Reads the commit-template from the selected directory, if there is only one.
   */
  private String readTemplate(Iterable fileList) {
    final Iterator it = fileList.iterator();
    // No group (no managed root, e.g. a directory whose CVS/Root the program cannot read) has no
    // template.
    if (!it.hasNext()) {
      return null;
    }
    final FileGroup fileGroup = (FileGroup) it.next();
    // A template is read only when exactly one group is selected.
    if (it.hasNext()) {
      return null;
    }
    final CvsDirectory revision = fileGroup.getRoot();
    if (revision == null) {
      return null;
    }
    final File file = new File(revision.getFile(), "CVS/Template");
    if (!file.exists()) {
      return null;
    }
    try {
      // On a read error the failure is logged, a warning is shown, and the panel starts with no
      // message.
      return FileUtils2.readText(new FileInputStream(file));
    } catch (IOException ex) {
      LOG.error(CloseMessages.getTemplateError(file), ex);
      DialogHelper.showWarningDialog(
          getTitle(), CloseMessages.getTemplateError(file), null, root);
      return null;
    }
  }

  /**
   * Changes the enabled-state of the tagField according to the state of the branch-checkbox.
   */
  private void updateTagField() {
    tagField.setEnabled(branchOption.isChecked());
  }
}
