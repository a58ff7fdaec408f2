/*
 * Registers, in its constructor, one definition per command id with a name, an optional
 * description and, for some ids, a default key, an icon with toolbar text, and the popup contexts
 * the id may appear in. The three context keys FILE, DIRECTORY and CHANGE_SET tag ids for the file
 * table, directory tree and change-set tree popups, and the group getters read each tag's ids back
 * from the registry. Toolbar candidates, default keys and the binding of real actions are all
 * answered from the same registry through inherited methods, so the getters see only the ids
 * defined here.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Set;

/**
 * The actions of the project window: name, description, default key and icon of every command id,
 * and the ids that the file, directory and change-set popups and the toolbar may hold.
 * {@link ActionRegistry2} binds the real actions to these definitions.
 */
public final class MenuActions extends ActionRegistry {

  /**
   * Tags passed to inContexts; getGroup with the same object returns the ids tagged with it, so
   * each getter must use the tag that the definitions used.
   */
  private static final Object FILE = "file";
  private static final Object DIRECTORY = "directory";
  private static final Object CHANGE_SET = "changeSet";

  public MenuActions(CommandRunner commandRunner) {
    // The runner is checked for null but is not kept; no definition uses it.
    Checks.checkNotNull(commandRunner);
    final IconCache2 icons = IconCache2.getInstance();
    // bindKey pairs this modifier with a key code, so VK_C with the mask becomes the copy key; F5
    // and F1 pass 0 instead, for no modifier.
    final int mask = AcceleratorConfig.acceleratorMask;

    // FILE
    defineAction(CommandIds.IMPORT, "Import", "Import a local directory into the repository.");
    // NEW_PROJECT and CREATE_PROJECT use the same title text, so two entries can show the same
    // words while their ids differ.
    defineAction(CommandIds.NEW_PROJECT, UiTexts.getCreateProjectTitle(), null);
    defineAction(CommandIds.NEW_MODULE, "New Module", null);
    defineAction(CommandIds.CREATE_PROJECT, UiTexts.getCreateProjectTitle(), null);
    defineAction(CommandIds.CREATE_MODULE, "Create Module", null);
    defineAction(CommandIds.CHECKOUT, "Check Out", null);
    defineAction(CommandIds.OPEN_PROJECT, UiTexts.getOpenLabel(), UiTexts.getOpenDescription());
    defineAction(CommandIds.CLOSE_PROJECT, "Close Project", null);
    defineAction(CommandIds.PROJECT_SETTINGS, UiTexts.getSettingsLabel(), UiTexts.getSettingsDescription());
    // The first id in the constructor to be tagged FILE, which makes it a candidate for the file
    // table popup.
    defineAction(CommandIds.PROJECT_MANAGER, UiTexts.getProjectManagerName(), UiTexts.getAddRemoveDescription()).inContexts(FILE);
    // withIconAndText gives the id an icon and a shorter text; an id with an icon becomes a
    // toolbar candidate, as getToolBarActions describes.
    defineAction(CommandIds.SWITCH_PROJECT, MenuTexts.projectMenu(), "Switch between projects").withIconAndText(Icons.getScaledMenuChooserIcon(), MenuTexts.projectMenu());
    defineAction(CommandIds.REPOSITORY_PROFILES_MANAGER, "Repository Profiles", null);
    defineAction(CommandIds.USER_PASSWORD_MANAGER, UserManagerText.getManagerTitle(), null);
    defineAction(CommandIds.SSH_KEY_GENERATOR, "SSH Key Generator", null);
    defineAction(CommandIds.CHANGE_MASTER_PASSWORD, PasswordStrings.getChangeMasterPasswordTitle(), PasswordStrings.getChangeMasterPasswordDescription());
    defineAction(CommandIds.CHANGE_KEYWORD_SUBSTITUTION, KeywordModeText.getCaption(), null);
    // An id can carry several tags; this one is a candidate for both the file popup and the
    // directory popup.
    defineAction(CommandIds.CHANGE_STICKY_TAG, "Change Sticky Tag", null).inContexts(FILE, DIRECTORY);
    defineAction(CommandIds.CHANGE_USED_REPOSITORY, "Change Used Repository", null).inContexts(DIRECTORY);
    defineAction(CommandIds.CONFLICT_SOLVER, "Conflict Solver", null);
    defineAction(CommandIds.EXPORT_BACKUP, ExportText.exportBackupTitle(), null);
    defineAction(CommandIds.PREFERENCES, PreferencesStrings.getPreferencesName(), PreferencesStrings.getPreferencesDescription());
    defineAction(CommandIds.EXIT, MenuStrings.getExitLabel(), MenuStrings.getExitDescription());

    // EDIT
    defineAction(CommandIds.EDIT_STOP, MenuStrings.getStopLabel(), MenuStrings.getStopDescription())
        .withIconAndText(icons.getStopIcon(), MenuStrings.getStopLabel());
    // The clipboard, select all and find ids all combine the mask with a letter key, and none of
    // them is tagged, so they belong to no popup group.
    defineAction(CommandIds.EDIT_CUT, Labels2.cutLabel(), Labels2.cutTooltip()).bindKey(KeyEvent.VK_X, mask);
    defineAction(CommandIds.EDIT_COPY, Labels2.copyLabel(), Labels2.copyTooltip()).bindKey(KeyEvent.VK_C, mask);
    defineAction(CommandIds.EDIT_PASTE, Labels2.pasteLabel(), Labels2.pasteTooltip()).bindKey(KeyEvent.VK_V, mask);
    defineAction(CommandIds.EDIT_DELETE, DeleteLocalFilesText.deleteLabel(), null);
    defineAction(CommandIds.EDIT_SELECT_ALL, "Select All", null).bindKey(KeyEvent.VK_A, mask);
    defineAction(CommandIds.EDIT_FIND, Labels2.findMenuText(), Labels2.findSelectedTooltip()).bindKey(KeyEvent.VK_F, mask);
    defineAction(CommandIds.COPY_FILE_NAME, "Copy File Name", null);
    // COPY_FILE_PATH and COPY_FILE_TABLE are tagged FILE, while COPY_FILE_NAME is not, so only the
    // first two are file popup candidates.
    defineAction(CommandIds.COPY_FILE_PATH, "Copy File Path", null).inContexts(FILE);
    defineAction(CommandIds.COPY_FILE_TABLE, "Copy File Table", null).inContexts(FILE);

    // SELECTION
    defineAction(CommandIds.SELECT_ALL, "Select All Files", null);
    // None of the selection ids has a key, an icon or a tag, so none of them is in a popup group
    // or among the toolbar candidates.
    defineAction(CommandIds.SELECT_BY_PATTERN, "Select by Pattern", null);
    defineAction(CommandIds.DESELECT_BY_PATTERN, "Deselect by Pattern", null);
    defineAction(CommandIds.SELECT_COMMITTABLE, "Select Committable", null);
    defineAction(CommandIds.SELECT_DIRECTORY, "Select Directory", null);
    defineAction(CommandIds.SEARCH, "File Filter", null);
    defineAction(CommandIds.REFRESH_SELECTION, "Refresh Selection", null);
    defineAction(CommandIds.VALIDATE_SELECTION, "Validate Selection", null);
    defineAction(CommandIds.FILE_LIST, "File List", null);

    // VIEW
    defineAction(CommandIds.REFRESH, ActionTexts.getRefreshName(), ActionTexts.getRefreshDescription())
        .bindKey(KeyEvent.VK_F5, 0).withIconAndText(icons.getRefreshIcon(), ActionTexts.getRefreshName()).inContexts(DIRECTORY);
    // TOOLBAR_REFRESH repeats the name and description of REFRESH but has no key, icon or tag of
    // its own.
    defineAction(CommandIds.TOOLBAR_REFRESH, ActionTexts.getRefreshName(), ActionTexts.getRefreshDescription());
    // The view toggles use withIcon rather than withIconAndText, so no separate short text is
    // given for them.
    defineAction(CommandIds.VIEW_RECURSIVE, ViewOptionTexts.getFilesFromSubdirectoriesTitle(), ViewOptionTexts.getFilesFromSubdirectoriesTooltip())
        .withIcon(icons.getSmallViewRecursiveIcon());
    defineAction(CommandIds.VIEW_ASSIGNED_TO_CHANGESET, ViewOptionTexts.getAssignedFilesTitle(), ViewOptionTexts.getAssignedFilesTooltip())
        .withIcon(icons.getSmallViewAssignedToChangesetIcon());
    defineAction(CommandIds.VIEW_IGNORED, ViewOptionTexts.getIgnoredFilesTitle(), ViewOptionTexts.getIgnoredFilesTooltip())
        .withIcon(icons.getSmallViewIgnoredIcon());
    defineAction(CommandIds.VIEW_UNVERSIONED, ViewOptionTexts.getNonCvsFilesTitle(), ViewOptionTexts.getNonCvsFilesTooltip())
        .withIcon(icons.getSmallViewUnversionedIcon());
    defineAction(CommandIds.VIEW_UNCHANGED, ViewOptionTexts.getUnchangedFilesTitle(), ViewOptionTexts.getUnchangedFilesTooltip())
        .withIcon(icons.getSmallViewUnchangedIcon());
    defineAction(CommandIds.VIEW_REMOTE_ONLY, ViewOptionTexts.getRemoteOnlyFilesTitle(), ViewOptionTexts.getRemoteOnlyFilesTooltip())
        .withIcon(icons.getSmallViewRemoteOnlyIcon());
    // VIEW_TABLE_COLUMNS is the one view id without an icon.
    defineAction(CommandIds.VIEW_TABLE_COLUMNS, ViewOptionTexts.getTableColumnsTitle(), ViewOptionTexts.getTableColumnsTooltip());

    // MODIFY
    defineAction(CommandIds.OPEN_FILE, OpenActionTexts.getOpenFileTitle(), OpenActionTexts.getOpenFileTooltip()).inContexts(FILE);
    defineAction(CommandIds.OPEN_DIRECTORY, OpenActionTexts.getOpenDirectoryActionName(), OpenActionTexts.getOpenDirectoryTooltip())
        .inContexts(FILE, DIRECTORY);
    defineAction(CommandIds.REVEAL_IN_FINDER, OpenActionTexts.getRevealActionName(), OpenActionTexts.getRevealTooltip())
        .inContexts(FILE, DIRECTORY);
    // UPDATE uses one text for its label and another, getUpdateName, for the text shown with its
    // icon.
    defineAction(CommandIds.UPDATE, UpdateStrings.getUpdateLabel(), UpdateStrings.getUpdateDescription())
        .withIconAndText(icons.getUpdateIcon(), UpdateStrings.getUpdateName()).inContexts(FILE, DIRECTORY);
    defineAction(CommandIds.SWITCH, UpdateStrings.getSwitchLabel(), UpdateStrings.getSwitchDescription()).inContexts(FILE, DIRECTORY);
    defineAction(CommandIds.COMMIT, CommitTexts.commitButtonLabel(), CommitTexts.commitLocalChangesTooltip())
        .withIconAndText(icons.getCommitIcon(), CommitTexts.commitTitle()).inContexts(FILE, DIRECTORY);
    // SMART_COMMIT is tagged FILE and CHANGE_SET but not DIRECTORY, unlike COMMIT above.
    defineAction(CommandIds.SMART_COMMIT, CommitTexts.smartCommitButtonLabel(), CommitTexts.smartCommitTooltip())
        .withIconAndText(icons.getSmartCommitIcon(), CommitTexts.smartCommitTitle()).inContexts(FILE, CHANGE_SET);
    defineAction(CommandIds.ADD, AddCommandStrings.getAddCommandName(), AddCommandStrings.getAddDescription())
        .withIconAndText(icons.getAddIcon(), AddCommandStrings.getAddName()).inContexts(FILE);
    defineAction(CommandIds.REMOVE, RemoveActionText.getRemoveTitle(), RemoveActionText.getRemoveDescription())
        .withIconAndText(icons.getRemoveIcon(), RemoveActionText.getRemoveText()).inContexts(FILE);
    defineAction(CommandIds.IGNORE_FILE, IgnoreStrings.getIgnoreActionLabel(), IgnoreStrings.getIgnoreDirectoryDescription())
        .inContexts(FILE, DIRECTORY);
    defineAction(CommandIds.REVERT, RevertStrings.getRevertLabel(), RevertStrings.getRevertDescription())
        .withIconAndText(icons.getRevertIcon(), RevertStrings.getRevertText()).inContexts(FILE);
    defineAction(CommandIds.DELETE_FILE, DeleteLocalFilesText.deleteTitle(), DeleteLocalFilesText.deleteTooltip())
        .withIconAndText(icons.getDeleteIcon(), DeleteLocalFilesText.deleteLabel()).inContexts(FILE);
    // RESET_TOUCHED_FILES, MERGE, APPLY_PATCH and CREATE_PATCH have no tag, so no popup group
    // lists them.
    defineAction(CommandIds.RESET_TOUCHED_FILES, CommitTexts.resetUnchangedTouchedTitle(), CommitTexts.resetUnchangedTouchedTooltip());
    defineAction(CommandIds.MERGE, MergeLabels.getMergeTitle(), MergeLabels.getMergeDescription());
    defineAction(CommandIds.APPLY_PATCH, "Apply Patch", null);
    defineAction(CommandIds.CREATE_PATCH, CreatePatchText.createPatchTitle(), CreatePatchText.createPatchTooltip());
    defineAction(CommandIds.PIN_REVISION, "Pin Revision", null).inContexts(FILE);
    defineAction(CommandIds.UNPIN_REVISION, "Unpin Revision", null).inContexts(FILE);

    // QUERY
    defineAction(CommandIds.COMPARE, ActionTexts.getCompareName(), ActionTexts.getCompareDescription())
        .withIconAndText(icons.getCompareIcon(), ActionTexts.getCompareName()).inContexts(FILE);
    // In no menu: the toolbar page offers it, as it offers the commands that have an icon.
    defineAction(CommandIds.COMPARE_TWO_FILES, DiffMessages.getDisplayName(), DiffMessages.getSummary())
        .withIconAndText(icons.getDiffIcon(), DiffMessages.getTitle());
    defineAction(CommandIds.COMPARE_REPOSITORY_FILES, "Compare Repository Files", null);
    // LOG is the only query id with a default key: the mask together with L.
    defineAction(CommandIds.LOG, ActionTexts.getLogName(), ActionTexts.getLogDescription())
        .bindKey(KeyEvent.VK_L, mask).withIconAndText(icons.getLogIcon(), ActionTexts.getLogName()).inContexts(FILE);
    defineAction(CommandIds.STATUS, StatusCommandInfo.getCommandName(), StatusCommandInfo.getDescription()).inContexts(FILE);
    defineAction(CommandIds.ANNOTATE, RevisionMenuText.annotateName(), RevisionMenuText.annotateTooltip())
        .withIconAndText(icons.getAnnotateIcon(), RevisionMenuText.annotateName()).inContexts(FILE);
    // CHANGE_REPORT and REFRESH_REMOTE_STATE are tagged for the directory and change-set popups,
    // not for the file popup.
    defineAction(CommandIds.CHANGE_REPORT, ChangeReportText.getDisplayName(), ChangeReportText.getDescription())
        .withIconAndText(icons.getChangeReportIcon(), ChangeReportText.getName()).inContexts(DIRECTORY, CHANGE_SET);
    defineAction(CommandIds.REFRESH_REMOTE_STATE, UpdateStrings.getRefreshRemoteStateName(), RefreshStrings.refreshRemoteTooltip())
        .withIconAndText(icons.getDirectoryChangesIcon(), RefreshStrings.refreshRemoteTitle()).inContexts(DIRECTORY, CHANGE_SET);
    defineAction(CommandIds.REFRESH_META_CACHE, RefreshStrings.refreshMetaCacheTitle(), RefreshStrings.refreshMetaCacheTooltip());
    defineAction(CommandIds.REFRESH_EDITORS, CommitTexts.refreshEditorsLabel(), null).inContexts(DIRECTORY);
    defineAction(CommandIds.LIST_REPOSITORY_FILES, ListFilesStrings.getName(), null);
    defineAction(CommandIds.TAG_BROWSER, "Tag Browser", null);
    defineAction(CommandIds.TRANSACTIONS, Strings.getTransactions(), Strings.getLastTransactionsTooltip());

    // TAG/BRANCH
    defineAction(CommandIds.ADD_TAG, TagStrings.getAddTagLabel(), TagStrings.getAddTagDescription())
        .withIconAndText(icons.getAddTagIcon(), TagStrings.getAddTagName()).inContexts(FILE, DIRECTORY);
    // REMOVE_TAG has an icon but, unlike ADD_TAG, no tag, so it can be a toolbar entry but belongs
    // to no popup group.
    defineAction(CommandIds.REMOVE_TAG, TagStrings.getRemoveTagName(), TagStrings.getRemoveTagDescription())
        .withIconAndText(icons.getRemoveTagIcon(), TagStrings.getRemoveTagLabel());
    defineAction(CommandIds.CREATE_BRANCH, TagStrings.getCreateBranchName(), TagStrings.getCreateBranchDescription())
        .inContexts(FILE, DIRECTORY);

    // RESERVED CHECKOUT
    defineAction(CommandIds.RESERVED_EDIT, EditWatchStrings.reservedEditLabel(), EditWatchStrings.reservedEditDescription())
        .withIconAndText(icons.getEditIcon(), EditWatchStrings.editLabel());
    // Of the reserved checkout ids, only EDIT and UNEDIT have icons, and only RELEASE is tagged,
    // for the directory popup.
    defineAction(CommandIds.RESERVED_UNEDIT, EditWatchStrings.uneditLabel(), EditWatchStrings.uneditDescription())
        .withIconAndText(icons.getUneditIcon(), EditWatchStrings.uneditLabel());
    defineAction(CommandIds.RESERVED_EDITORS, "Editors", null);
    defineAction(CommandIds.RESERVED_LOCK, EditWatchStrings.lockLabel(), EditWatchStrings.lockDescription());
    defineAction(CommandIds.RESERVED_UNLOCK, EditWatchStrings.unlockLabel(), EditWatchStrings.unlockDescription());
    defineAction(CommandIds.RESERVED_WATCH, EditWatchStrings.watchLabel(), EditWatchStrings.watchDescription());
    defineAction(CommandIds.RESERVED_WATCHERS, EditWatchStrings.watchersLabel(), EditWatchStrings.watchersDescription());
    defineAction(CommandIds.MAKE_READ_ONLY, EditWatchStrings.readOnlyLabel(), EditWatchStrings.readOnlyDescription());
    defineAction(CommandIds.MAKE_WRITABLE, EditWatchStrings.writableLabel(), EditWatchStrings.writableDescription());
    defineAction(CommandIds.RELEASE, ReleaseMessages.releaseTitle(), null).inContexts(DIRECTORY);

    // CHANGE SET
    defineAction(CommandIds.CHANGESET_MOVE_TO_OTHER, ChangeSetActionText.getMoveToChangeSetLabel(), ChangeSetActionText.getMoveFilesTooltip())
        .inContexts(FILE);
    // The properties, delete and two move ids are tagged CHANGE_SET only; CHANGESET_MOVE_TO_OTHER
    // is tagged FILE instead, and SELECT_IN_PROJECT has no tag.
    defineAction(CommandIds.CHANGESET_PROPERTIES, ChangeSetActionText.getEditChangeSetPropertiesLabel(), ChangeSetActionText.getEditChangeSetTooltip())
        .inContexts(CHANGE_SET);
    defineAction(CommandIds.CHANGESET_DELETE, "Delete Change Set", null).inContexts(CHANGE_SET);
    defineAction(CommandIds.CHANGESET_MOVE_UP, "Move Up", null).inContexts(CHANGE_SET);
    defineAction(CommandIds.CHANGESET_MOVE_DOWN, "Move Down", null).inContexts(CHANGE_SET);
    defineAction(CommandIds.CHANGESET_SELECT_IN_PROJECT, "Select in Project", null);

    // WINDOW AND HELP
    defineAction(CommandIds.WINDOW_NEW, "New Window", null).inContexts(FILE);
    // HELP_CONTENT binds F1 with modifier 0.
    defineAction(CommandIds.HELP_CONTENT, "Help", null).bindKey(KeyEvent.VK_F1, 0);
    defineAction(CommandIds.HELP_TIP_OF_THE_DAY, MenuStrings.getTipTitle(), MenuStrings.getTipDescription());
    defineAction(CommandIds.HELP_CHECK_FOR_UPDATE, "Check for Update", null);
    defineAction(CommandIds.HELP_LICENSE_INFO, LicenseLabels.getLicenseTitle(), LicenseLabels.getLicenseDescription());
    defineAction(CommandIds.HELP_REGISTER, RegisterStrings.registerButtonLabel(), RegisterStrings.registerInstructions());
    defineAction(CommandIds.HELP_UNREGISTER, LicenseDialogTexts.getAbortActionName(), LicenseDialogTexts.getAbortDescription());
    defineAction(CommandIds.HELP_ABOUT, AboutText.getAboutLabel(), null);
  }

  /** The ids the file table popup may hold. */
  public Set getFileActions() {
    // Holds the ids whose definitions passed FILE to inContexts, for example ADD, COMMIT and
    // WINDOW_NEW.
    return getGroup(FILE);
  }

  /** The ids the directory tree popup may hold. */
  public Set getDirectoryActions() {
    // For example, REFRESH, CHANGE_USED_REPOSITORY and RELEASE are in this group.
    return getGroup(DIRECTORY);
  }

  /** The ids the change-set tree popup may hold. */
  public Set getChangeSetActions() {
    // For example, SMART_COMMIT, CHANGE_REPORT and the change-set properties, delete and move ids
    // are in this group.
    return getGroup(CHANGE_SET);
  }

  /** The ids the toolbar may hold: those with an icon, and with a tooltip too when asked. */
  public Set getToolBarActions(boolean withTooltip) {
    // Delegates to enabledActions with the flag; for example, EDIT_STOP has an icon and so is a
    // toolbar candidate, although it is in no popup group.
    return enabledActions(withTooltip);
  }

  /** The default key strokes by id. */
  public Map getMainFrameActions() {
    // Only eight ids have a default key: cut, copy, paste, select all, find and log with the mask,
    // plus REFRESH on F5 and HELP_CONTENT on F1.
    return registeredActions();
  }

  /** Gives the action the name, keys and icon of the id and tags it with the id. */
  public TimedAction2 bind(TimedAction2 action, StringValue id) {
    // Applies the definition registered for the id to the given action and returns whatever map
    // returns.
    return map(action, id);
  }
}
