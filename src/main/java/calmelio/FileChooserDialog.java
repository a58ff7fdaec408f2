package calmelio;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Directory dialog based on {@link FileTreeController}.
 */
public final class FileChooserDialog
      extends FormPanel {

   /**
    * The directory chosen last in this session.
    */
   private static File lastDirectory;

   /**
    * Initialize the file chooser and prompt the user for a directory.
    * The initial selection can be set by passing a
    * reference.  If no reference is set, the previous selection will be
    * used if there was a previous selection made in this session.
    * <p/>
    * Invoke directly on the EDT.
    */
   public static File chooseFile(
         File reference,
         SelectionHandler5 parent) {

      return chooseFileWithTitle(reference,
                                       null,
                                       null,
                                       parent);
   }

   /**
    * Initialize the file chooser and prompt the user for a directory.
    * <p/>
    * Reference sets the initial selection.  If no reference is set, the
    * previous selection will be used.
    * <p/>
    * The custom dialog title overrides the default title (if any).
    * <p/>
    * If a filter is set, files will be limited according to the filter.
    * <p/>
    * Invoke directly on the EDT.
    */
   public static File chooseFileWithTitle(
         File directory,
         String title,
         FileAcceptor filter,
         SelectionHandler5 parent) {

      // Must run on the EDT; the static lastDirectory is not synchronized.
      EdtUtils.assertEdt();

      // choose the initial selection based on input parameters and state
      if (directory == null) {
          // A null reference falls back to the last choice this session, which may itself be null.
          directory = lastDirectory;
      }

      // use a default title if none is specified
      if (title == null) {
         title = Messages.getDefaultTitle();
      }

      // Two paths: the platform JFileChooser or this tree panel; both store the result in
      // lastDirectory.
      if (FileChooserBase.isJFileChooserEnabled()) {
         JFileChooser chooser = new ApprovingFileChooser(filter);
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         chooser.setMultiSelectionEnabled(false);
         chooser.setDialogType(JFileChooser.OPEN_DIALOG);
         if (directory != null) {
             chooser.setSelectedFile(directory);
         }

         if (!DialogHelper.showFileChooserDialog(chooser, title, parent)) {
            // Cancel returns null and keeps the earlier lastDirectory.
            return null;
         }
         // Stored even if null, so a confirmed dialog with no selection clears the remembered
         // directory.
         lastDirectory = chooser.getSelectedFile();

      } else {
         FileChooserDialog panel =
               new FileChooserDialog(filter, title, parent);
         if (directory != null) {
             panel.setDirectory(directory);
         }
         if (!DialogHelper.isDialogConfirmed(panel, parent)) {
            return null;
         }
         lastDirectory = panel.getSelectedFile();
      }

      return lastDirectory;
   }

   private final FileTreeController pathModel;
   private final ConditionalTrigger locationPanel;
   private final IndexedAction closeAction;

   private FileChooserDialog(
         FileAcceptor filter,
         String title,
         SelectionHandler5 parent) {
      this.pathModel = new FileTreeController(parent);
      this.locationPanel =
            new ConditionalTrigger(this,
                                              filter,
                                              pathModel.getSelectionHandler());
      this.closeAction = new IndexedAction(this,
                                                    Messages.getButtonLabel(),
                                                    0);
      setTitle(title);
      // Fields must be set before initialize, which calls createButton and createPanel.
      initialize();
   }

   @Override
   protected JButton createButton(ToolbarBuilder2 commandBuilder) {
      JButton button = commandBuilder.createButton(locationPanel,
                                                     ConfirmationKind.PRIMARY);
      commandBuilder.createButton(closeAction, ConfirmationKind.THIRD);
      return button;
   }

   /**
    * Create and arrange the form fields and controls.
    */
   @Override
   protected JComponent createPanel() {
      JButton button1 =
            ButtonFactory.createButton(pathModel.getDefaultAction());
      JButton button2 =
            ButtonFactory.createButton(pathModel.getContextAction());
      JButton button3 =
            ButtonFactory.createButton(pathModel.getToolbarAction());
      Binding manager = Binding.create();
      manager.add(button1);
      manager.add(button2);
      manager.add(button3);
      // Applied at once so the three tree buttons share the binding before layout.
      manager.apply();
      JComponent diagram = pathModel.createPopupComponent();
      diagram.setMinimumSize(new Dimension(200, 280));
      diagram.setPreferredSize(new Dimension(300, 400));

      GridPanelBuilder builder = new GridPanelBuilder();
      builder.addColumn();
      builder.addGapColumn();
      builder.addFillColumn();
      builder.nextRow();
      builder.addGapRow();
      builder.nextRow();
      builder.addGapRow();
      builder.nextRow();
      builder.addGapRow();
      // The tree spans all 6 columns above the buttons placed at columns 0, 2 and 4.
      builder.addComponent(diagram, 0, 0, 6, 1);
      builder.addComponent(button1, 0, 2);
      builder.addComponent(button2, 2, 2);
      builder.addComponent(button3, 4, 2);
      return builder.build();
   }

   /**
    * Return the selected path (if any).
    */
   public File getSelectedFile() {
      return pathModel.getSelectedFile();
   }

   /**
    * The initial focus directory is bumped up the directory tree towards
    * the root until a valid directory is found.
    * <p/>
    * If no directory can be found, the tree falls back to its default
    * selection.
    */
   public void setDirectory(File directory) {
      File initial = directory;
      // Walks up through parents until one is an existing directory, so a deleted folder opens its
      // nearest live ancestor.
      while (initial != null) {
         if (initial.isDirectory()) {
            pathModel.setRoot(initial);
            return;
         }
         initial = initial.getParentFile();
      }

      // Reached when no ancestor exists or directory is null.
      pathModel.selectHomeIfEmpty();
   }

}
