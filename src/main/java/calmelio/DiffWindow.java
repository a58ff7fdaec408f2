/*
 * Dialog that shows a three-document merge view and asks before closing while history entries
 * remain. The constructor builds the MergeTreePanel and its RevisionHistory from the command
 * context. onClose creates and registers the ConflictSolverActions, which createMenuBar,
 * createFooter, canClose and onDispose all use, so those calls need onClose to have run first.
 * loadDiff reads three line files into new documents linked through holders, reads an optional
 * extra file, and hands the result to a ResultPanelUpdater on the event thread.
 */
package calmelio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class DiffWindow extends DisplayableDialog implements EnabledListener {

  /**
   * Status panel that starts with the ready text and sits in the fixed bottom row of the content.
   */
  private final MessagePanel2 resolver = new MessagePanel2(StatusText.readyStatus());

  final NameFilter settings;

  private final ConfirmCallback prefs;
  final MergeTreePanel model;
  final RevisionHistory controller;
  private final String title;
  final TruncatingLabel ancestorModel;
  final TruncatingLabel localModel;
  final TruncatingLabel remoteModel;
  private final ColorScheme3 options;
  private final ObserverRegistry viewFactory;
  private final SelectionHandler3 listener;
  private final RevisionTreeHolder lookup;
  private final ActionHandler5 keymap;
  private final ItemSource2 session;

  ConflictSolverActions menuProvider;

  public DiffWindow(String title, CommandContext commandContext, ObserverRegistry viewFactory,
      SelectionHandler5 parentContext, SelectionHandler3 listener) {

    super(parentContext);

    this.viewFactory = viewFactory;
    this.listener = listener;
    this.session = commandContext.getItemSource();
    this.lookup = CompareEditorSettings.createHolder(commandContext.getCompareOptions());
    settings = commandContext.getFirst();
    prefs = commandContext.getSecond();
    options = commandContext.getConflictSettings();
    ancestorModel = new TruncatingLabel();
    localModel = new TruncatingLabel();
    remoteModel = new TruncatingLabel();
    model =
        new MergeTreePanel(
            ancestorModel,
            localModel,
            remoteModel,
            (CompareEditorSettings) lookup.getTree(),
            commandContext.getFontSettings(),
            commandContext.getConflictSettings(),
            commandContext.getActionSettings(),
            commandContext.getValidatable());
    controller = new RevisionHistory(model);
    keymap = commandContext.getActionHandler();
    this.title = title;
    // setEnabledState does nothing while hasController() is false, so this call only matters once
    // a controller exists.
    setEnabledState(false);
  }

  @Override
  protected JComponent createContent() {

    // Row 0 holds the merge panel and takes spare height, row 1 is a separator, and row 2 is the
    // fixed-height status panel.
    GridPanelBuilder builder = new GridPanelBuilder();
    builder.newColumn();
    builder.addFillRow();
    builder.addSeparatorRow();
    builder.addFixedRow();
    builder.add(model.getContentPanel(), 0, 0);
    builder.add(resolver.getPanel(), 2, 0);

    return builder.getContainer();
  }

  @Override
  protected JMenuBar createMenuBar() {
    // Relies on menuProvider, which is only set in onClose.
    return menuProvider.createMenuBar(getDialog());
  }

  @Override
  public JComponent createFooter() {
    return menuProvider.createToolbar();
  }

  @Override
  public void setEnabledState(boolean modified) {
    if (!hasController()) {
      return;
    }
    updateTitle(modified, getDialog());
  }

  @Override
  public boolean canClose(boolean _unused) {
    SaveAction save = menuProvider.getConflictTable();
    // A dirty save action lets the window close at once and skips every check below.
    if (save.isDirty()) {
      return true;
    }
    // Remaining history entries count as unresolved; closing with them needs the user's
    // confirmation.
    boolean dirty = controller.hasEntries();
    if (dirty) {
      boolean confirm =
          DialogHelper.showConfirmDialog(
              ConflictMenuText.getUnresolvedConflictsTitle(),
              ConflictMenuText.getCloseConfirmMessage(),
              ConflictMenuText.getUnresolvedMessage(),
              MessageText.getClose(),
              false,
              getDisplayer());
      if (!confirm) {
        return false;
      }
    }
    if (!save.confirmClose()) {
      return false;
    }

    // The preference callback is asked only when saving is possible and nothing is pending, and a
    // refusal keeps the window open. The dirty flag tells the callback whether history entries
    // remain.
    boolean canAutoSave = save.canSave() && (!save.hasChanges());
    DebugUtils.noOp();
    if (canAutoSave && (!prefs.confirm(dirty, getDialog().getContext()))) {
      return false;
    }

    return true;
  }

  @Override
  protected void onClose() {
    ManagedFrame frame = getDialog();
    // Attaches the status panel and clears the modified mark before the actions are built. The
    // actions registered here are unregistered in onDispose.
    resolver.attach(frame);
    updateTitle(false, frame);
    menuProvider =
        new ConflictSolverActions(
            model, getDisplayer(), listener, lookup, this, controller, frame, keymap, viewFactory, session);
    menuProvider.register();
    super.onClose();
  }

  @Override
  protected void onDispose() {
    super.onDispose();
    model.cancelCurrent();
    menuProvider.unregister();
  }

  public void loadDiff(ConfigPaths paths, ResultWriter writer) throws IOException {
    // The writer flag is true only when a writer is given. The fourth list exists only when a temp
    // path is set, which matches readFile skipping that case.
    StatusPanelModel statusModel =
        new StatusPanelModel(
            false,
            false,
            writer != null,
            true,
            true,
            true,
            new CharBlockList(),
            new CharBlockList(),
            new CharBlockList(),
            paths.getTempDir() != null ? new CharBlockList() : null,
            options);

    // Empties the three documents and their presenters before any lines are appended.
    statusModel.getFirstModel().getRoot().clear();
    statusModel.getFirstPresenter().clear();
    statusModel.getSecondModel().getRoot().clear();
    statusModel.getSecondPresenter().clear();
    statusModel.getThirdModel().getRoot().clear();
    statusModel.getThirdPresenter().clear();

    // let the left and right point to the parent too
    TreeNodeHolder leftHolder =
        new TreeNodeHolder(statusModel.getFirstPresenter(), ChangeType2.EQUAL);
    TreeNodeHolder rightHolder =
        new TreeNodeHolder(statusModel.getSecondPresenter(), ChangeType2.EQUAL);
    // The pair wraps the third presenter. Both holders point at the pair, and the pair keeps both
    // holders, so the left and right sides are linked through it.
    RevisionPair pair = new RevisionPair(statusModel.getThirdPresenter(), ChangeType2.EQUAL);
    leftHolder.setNode(pair);
    rightHolder.setNode(pair);
    pair.setHolders(leftHolder, rightHolder);

    // Each file is read with its own settings. The third file's reader is kept so the updater can
    // use its lines.
    LineListReader lines =
        LineListReader.read(new FileStreamSource(paths.getRootDir()), paths.getPrimarySettings());
    addLines(leftHolder, lines.getLines(), statusModel.getFirstModel());

    lines =
        LineListReader.read(new FileStreamSource(paths.getOutputDir()), paths.getSecondarySettings());
    addLines(rightHolder, lines.getLines(), statusModel.getSecondModel());

    LineListReader logLines =
        LineListReader.read(new FileStreamSource(paths.getLogDir()), paths.getTertiarySettings());
    addLines(pair, logLines.getLines(), statusModel.getThirdModel());
    readFile(paths, statusModel.getExtraFilter());

    // The panel update is handed to the event thread instead of running on the caller's thread.
    EdtUtils.runOnEdt(new ResultPanelUpdater(this, paths, statusModel, writer, logLines));
  }

  protected final void refreshModel() {
    model.reset();
  }

  private void updateTitle(boolean modified, ManagedFrame frame) {
    // A leading asterisk marks unsaved changes; for example, the title "merge" becomes "*merge".
    frame.setTitle(modified ? '*' + title : title);
    frame.setModified(modified);
  }

  private static void addLines(Orderable orderable, List lines, Document2 document) {
    Iterator iter = lines.iterator();
    while (iter.hasNext()) {
      String line = (String) iter.next();
      int length = line.length();
      // Drops one trailing newline so the document stores bare lines. For example, "abc\n" is
      // appended as "abc", while an empty string is appended unchanged.
      if ((length >= 1) && (line.charAt(length - 1) == '\n')) {
        line = line.substring(0, length - 1);
      }
      document.append(line, orderable);
    }
  }

  private static void readFile(ConfigPaths paths, HandlerRegistry2 target) throws IOException {

    // No extra file is configured, and the status model created no fourth list in that case.
    if (paths.getTempDir() == null) {
      return;
    }

    Reader reader =
        paths.getQuaternarySettings().openReader(new FileInputStream(paths.getTempDir()));
    // If openReader yields null, nothing is emitted.
    if (reader == null) {
      return;
    }

    new LineEmitter(target).emit(reader);
  }
}
