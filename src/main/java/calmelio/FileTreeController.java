package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * A controller for a file tree.
 * 
 * This class owns a {@link FileTreeModel} and a correspondingly configured {@link AutoscrollTree}.
 * Clients need to add the tree's component, which is accessible using
 * {@link #createPopupComponent}, to their view.
 * <p>
 * The controller provides several {@link TimedAction2}-implementations that clients use to
 * implement the required functionality.
 */
public final class FileTreeController {

  private final FileTreeModel           model           = FileTreeModel.create();
  private final AutoscrollTree          tree;
  private final TreeSelectionTracker selectionHandler;

  private final TimedAction2            defaultAction;
  private final TimedAction2            contextAction;
  private final TimedAction2            pasteAction;
  private final EnabledOnSelectionAction toolbarAction;

  /**
   * Creates a new controller for the given handler.
   * 
   * @param parent the handler
   */
  public FileTreeController(SelectionHandler5 parent) {
    Preconditions.checkNotNull(parent);

    // The tree shares this controller's model, so model changes such as setRoot show up in it.
    tree = new AutoscrollTree(model);
    tree.initialize();
    tree.setCellRenderer(new TreeNodeRenderer3());
    tree.setRootVisible(true);
    tree.setSingleSelection();
    tree.setScrollsOnExpand(true);
    tree.setPopupEnabled(true);
    // The expand guard is shared as a single instance for every tree.
    tree.addTreeWillExpandListener(ExpandGuard.INSTANCE);

    // register paste
    tree.getActionMap().put("paste", new PasteAction(this));

    defaultAction = new RefreshAction3(model);
    contextAction = new ProgressAction(this);
    pasteAction = new HomeDirectoryAction(this);

    selectionHandler = new TreeSelectionTracker(tree);
    toolbarAction = new CreateDirectoryAction(this, parent, selectionHandler);

    // The tracker is enabled only after the toolbar action has been attached to it.
    selectionHandler.setEnabled(true);
  }

  /** Returns whether the tree shows hidden directories. */
  public boolean isEnabled() {
    // The enabled flag here means showing hidden directories, not enabling the component.
    return model.isShowHidden();
  }

  /**
   * @param enabled whether to show hidden directories or not
   */
  public void setEnabled(boolean enabled) {
    model.setShowHidden(enabled);
  }

  /** Returns the selected file. */
  public File getSelectedFile() {
    // With single selection, at most one DirectoryNode is selected, and no selection yields null.
    DirectoryNode node = (DirectoryNode) selectionHandler.getSingleValue();

    if (node == null) {
      return null;
    }
    return node.getFile();
  }

  /** Returns the default action. */
  public TimedAction2 getDefaultAction() {
    return defaultAction;
  }

  /** Returns the paste action. */
  public TimedAction2 getContextAction() {
    return pasteAction;
  }

  public TimedAction2 getToolbarAction() {
    return toolbarAction;
  }

  /** Creates the component, to which a scroller can be added. */
  public JComponent createPopupComponent() {
    // The popup is rebuilt on each call and replaces the tree's earlier popup provider.
    final MenuBuilder menu = new MenuBuilder("popup", false);

    menu.add(defaultAction);
    menu.add(pasteAction);
    menu.add(toolbarAction);
    menu.addSeparator();
    menu.add(contextAction);

    tree.setPopupProvider(new PopupMenuHolder2(menu.build().getPopupMenu()));
    return new PopupMenuHost(tree);
  }

  /**
   * Set the displayed directory.
   * 
   * @param file a directory that will be displayed
   */
  public void setRoot(File file) {
    model.loadDirectory(file);
  }

  /** Returns the selection handler for this controller. */
  public TreeSelectionTracker getSelectionHandler() {
    return selectionHandler;
  }

  /**Selects home directory, if there is no selection. */
  public void selectHomeIfEmpty() {
    // Acts only on slash-separated platforms; elsewhere the root is left unchanged.
    if (PlatformInfo.isSlashSeparated()) {
      if (getSelectedFile() == null) {
        // The home directory becomes the root, replacing the current tree content.
        setRoot(new File(System.getProperty("user.home")));
      }
    }
  }

  /** Pastes from clipboard into the tree. */
  void pasteFromClipboard() {
    Transferable transfer = SwingUtils.getClipboardContents(null);

    if (transfer == null) {
      return;
    }
    try {
      // Only text content is used; other flavors or read errors are silently ignored.
      String data = (String) transfer.getTransferData(DataFlavor.stringFlavor);

      if (data == null) {
        return;
      }

      File file = new File(data);

      // Relative paths are ignored, so only absolute paths can replace the root.
      if (!file.isAbsolute()) {
        return;
      }
      setRoot(file);
    } catch (UnsupportedFlavorException e) {} catch (IOException e) {}
  }
}
