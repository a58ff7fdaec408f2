/*
 * Opens the conflict solver for a selected conflicted entry whose change type is modified, solved
 * conflict or conflict. performFor first checks that the file is text, then wires a CommandContext
 * whose writer saves back to the file in the repository's original format. It then creates
 * conflict files in the temp directory and passes them to ConflictSolverSettings.solve. IO
 * failures are logged and reported to the user.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class ConflictSolverAction extends ContextAction {

 private static final Logger2 log = ServiceRegistry.getLogger("sm.action.conflictSolver");

 @Override
 protected boolean isEnabledFor(TreeTableSelection selectionModel, FileEntry selection) {
  if (selection == null) return false;
  Entry entry = selection.getEntry();
  if (entry == null || !entry.isConflicted()) return false;
  ChangeType4 changeType = entry.getChangeType();
  return changeType == ChangeType4.MODIFIED || changeType == ChangeType4.SOLVED_CONFLICT ||
    changeType == ChangeType4.CONFLICT;
 }

 @Override
 protected void performFor(TreeTableSelection selectionModel, FileEntry selection) {
  Entry entry = selection.getEntry();
  Controller rootContext = selectionModel.getContext();
  SelectionHandler5 dialogContext = rootContext.getContext();
  ApplicationContext serviceContext = rootContext.getApplicationContext();
  GlobalSettings state = serviceContext.getSettings();
  ConflictSolverSettings settings = state.getActionSettings().getConflictSolverSettings();
  File file = entry.getFile();
  ContextProvider request = rootContext.getViewContext().getRepository().getRoot();
  Handler originalFormat = request.getFormat();
  // A binary file stops the action here after a warning has been shown.
  if (!canOpenAsText(file, originalFormat, dialogContext)) return;
  ResultWriter backing = FileSavingWriter.create(file, ParentDirectoryListener.create(rootContext), originalFormat);
  String title = ConflictSolverInfo.titleFor(file.getName());
  ConfigPaths conflicts;
  File tempDir = AppDirectories.getTempDirectory();
  EditorSettings commentEditor = state.getGlobalTextComponent();
  CommandContext commandContext = new CommandContext(new ConflictMarkerMatcher(file.getName()),
    new TimestampRestorer(file), backing, state.getDefaultTextView(), commentEditor,
    serviceContext.getSortModel().getConflictSolverAccelerators(), state.getWindowBounds().getConflictWindow(),
    serviceContext.getProxy(),
    new SearchHistorySource(commentEditor));
  ParsingFactory parserFactory = new ParsingFactory(this, commandContext, serviceContext, rootContext);

  // Creating the conflict files and running the solver share one try, so an IOException from
  // either is both logged and reported.
  try {
   conflicts = ConflictFiles.createConflictFiles(file, tempDir, request);
   ConflictSolverSettings.solve(conflicts, request.getName(),
     title, settings, parserFactory, serviceContext.getTimer(), dialogContext);
  } catch (IOException e) {
   log.error("", e);
   Errors.reportIoError(e, dialogContext);
  }
 }

 /**
  * Returns true only for a text file. A binary file shows a warning and returns false; an
  * IOException is reported and also returns false.
  */
 private boolean canOpenAsText(File file, Handler originalFormat, SelectionHandler5 dialogContext) {
  try {
   BinaryFileDetector streamFactory = new BinaryFileDetector(originalFormat);
   // isTextFile answers true for a text file (the text check FileTypeDetector.isTextStream).
   if (streamFactory.isTextFile(file)) return true;
   DialogHelper.showWarningDialog(getName2(), "Could not open the conflict solver.",
     "The file " + file.getAbsolutePath() + " has been detected to be a binary file.", dialogContext);
   return false;
  } catch (IOException e) {
   e.printStackTrace();
   Errors.reportIoError(e, dialogContext);
   return false;
  }
 }

}
