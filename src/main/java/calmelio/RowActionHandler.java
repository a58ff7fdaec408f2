/*
 * Opens the folder of the selected directory row with the user's configured directory command.
 * isEnabledFor allows a non-empty multi-selection, or a single node that resolves to a classic or
 * virtual CVS directory. performFor first checks that a command is configured, then opens the
 * directory's file with the owning controller's context.
 */
package calmelio;

import java.util.Collection;

public final class RowActionHandler extends ContextAction {
  private final Controller controller;

  public RowActionHandler(Controller controller) {
    this.controller = Preconditions.checkNotNull(controller);
  }

  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    if (entry == null) {
      return false;
    }

    if (entry.isMultiSelection()) {
      // A multi-selection is enabled whenever it holds anything, without checking the item types;
      // performFor later casts its first item to CvsDirectory.
      return entry.getSelectedItems().size() > 0;
    }

    if (!entry.hasNode()) {
      return false;
    }

    CvsTreeNode node = entry.getNode();
    if (node.isClassicCvsDirectory()) {
      return node.getClassicCvsDirectory() != null;
    }

    if (node.isVirtualCvsDirectory()) {
      return node.getVirtualCvsDirectory() != null;
    }

    return false;
  }

  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    ApplicationContext context = controller.getApplicationContext();
    DirectoryOpener opener = context.getSettings().getDirectoryCommand();

    // check if a directory command is specified
    if (opener.getFileStarter().getCommand() == null) {
      // Without a configured command there is nothing to run, so the user is told how to configure
      // one and nothing opens.
      DialogHelper.showInfoDialogQuiet(OpenActionTexts.getOpenDirectoryTitle(), OpenActionTexts
          .getNoDirectoryCommandMessage(), OpenActionTexts.getConfigureCommandHint(), controller
          .getContext());
      return;
    }

    // get directory for the row
    Controller ownerController = entry.getController();
    CvsDirectory directory;
    if (entry.isMultiSelection()) {
      Collection selectedItems = entry.getSelectedItems();
      // Only the first selected item is opened, even when several are selected.
      directory = (CvsDirectory) selectedItems.iterator().next();
    } else {
      CvsTreeNode node = entry.getNode();
      directory = node.isClassicCvsDirectory() ? node.getClassicCvsDirectory() : node
          .getVirtualCvsDirectory();
    }
    // Guards the cast and lookup above before the directory's file is used.
    Preconditions.checkNotNull(directory);

    // open the directory
    opener.openDirectory(directory.getFile(), context.getTimer(), ownerController.getContext());
  }
}
