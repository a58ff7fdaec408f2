/*
 * Opens a comparison of two files in one of three ways chosen by the compare settings: an external
 * two-file compare, two separate single-file launches, or the program's own diff view. Both public
 * entry points first check whether the two files have equal content, and in that case they ask the
 * user before going on. They differ in where dialogs are parented and in which internal view
 * opens. compareFiles takes the dialog owner as an argument and opens a diff window.
 * compareFilesFromSettings takes the owner from the controller and shows a diff dialog.
 */
package calmelio;

import java.io.IOException;

public final class FileComparer
{
  private static final Logger2 LOG = ServiceRegistry.getLogger( "sm.compare" );

  /**
   * The external setting is checked before the merge setting, so if both are true only the
   * two-file external compare runs. baseDir and reuse are used only on the internal path.
   */
  public static void compareFiles( final ComparedFile left,
                                   final ComparedFile right,
                                   final ExternalCompareSettings settings,
                                   final String baseDir,
                                   final boolean reuse,
                                   final Controller controller,
                                   final SelectionHandler5 delegate )
  {
    // If the contents are equal and the user declines, nothing is opened.
    if( !confirmBinaryCompare( left, right, delegate ) ) {
      return;
    }
    // The session's executor is handed to the external launchers. It is fetched even when the
    // internal view ends up being used.
    final Executor runner = controller.getSession().getTimer();
    if( settings.isExternalCompare() ) {
      // One value, read from the repository server settings, is passed as the revision argument
      // for both the left and the right side.
      final String compareRevision = controller.getSelectionHandler().getProject().getRepositoryRoot().getServerSettings().getEncoding();
      ExternalCompareSettings.createFileCompare( settings,
                                                 left.getFile(),
                                                 compareRevision,
                                                 left.getName(),
                                                 right.getFile(),
                                                 compareRevision,
                                                 right.getName(),
                                                 runner,
                                                 delegate ).execute();
    } else if( settings.isMergeCompare() ) {
      // Each file is launched on its own, left first and then right, each as a separate command
      // with the same settings and executor.
      ExternalCompareSettings.createSingleFileCompare( settings, left.getFile(), runner, delegate ).execute();
      ExternalCompareSettings.createSingleFileCompare( settings, right.getFile(), runner, delegate ).execute();
    } else {
      // internal
      DiffWindow2.openDiff( left, right, baseDir, controller, reuse );
    }
  }

  /**
   * Uses the same decision order as compareFiles. Here the dialog owner comes from the controller,
   * and the internal path shows DiffDialog without a base directory or reuse flag.
   */
  public static void compareFilesFromSettings( final ComparedFile left,
                                               final ComparedFile right,
                                               final ExternalCompareSettings settings,
                                               final Controller controller )
  {
    final SelectionHandler5 delegate = controller.getDialogOwner();
    if( !confirmBinaryCompare( left, right, delegate ) ) {
      return;
    }
    final Executor runner = controller.getSession().getTimer();
    if( settings.isExternalCompare() ) {
      final String compareRevision = controller.getSelectionHandler().getProject().getRepositoryRoot().getServerSettings().getEncoding();
      ExternalCompareSettings.createFileCompare( settings,
                                                 left.getFile(),
                                                 compareRevision,
                                                 left.getName(),
                                                 right.getFile(),
                                                 compareRevision,
                                                 right.getName(),
                                                 runner,
                                                 delegate ).execute();
    } else if( settings.isMergeCompare() ) {
      ExternalCompareSettings.createSingleFileCompare( settings, left.getFile(), runner, delegate ).execute();
      ExternalCompareSettings.createSingleFileCompare( settings, right.getFile(), runner, delegate ).execute();
    } else {
      // internal
      DiffDialog.show( left, right, controller );
    }
  }

  /**
   * Returns false only when the files compare equal and the user declines the dialog. Any other
   * outcome, including a read error, lets the compare go ahead.
   */
  private static boolean confirmBinaryCompare( final ComparedFile left,
                                               final ComparedFile right,
                                               final SelectionHandler5 delegate )
  {
    try {
      // Because && short-circuits, the confirmation dialog appears only when filesEqual returns
      // true.
      if(    FileUtils2.filesEqual( left.getFile(), right.getFile() )
          && !DialogHelper.showConfirmDialog( "File Compare",
                                              "Both file contents are equal. Should the file compare be opened anyway?",
                                              "To anyhow see the file contents, click 'Open'.",
                                              "Open",
                                              false,
                                              delegate ) )
      {
        return false;
      }
    } catch( final IOException exception ) {
      // An IOException while reading either file is logged as a warning and is not shown to the
      // user. The method then returns true, so the compare still opens.
      LOG.warn( "IO/error comparing binary files "
             + left.getFile()
             + " and "
             + right.getFile()
             + ": "
             + exception.getLocalizedMessage() );
    }
    return true;
  }
}
