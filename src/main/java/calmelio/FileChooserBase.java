/*
 * Builds file choosers and runs them. The static factories return the Swing-based FileFilterOwner
 * variants when isJFileChooserEnabled holds, and an AWT chooser otherwise. resolve configures the
 * dialog that a subclass creates and shows it modally.
 */
package calmelio;

import java.io.File;

public abstract class FileChooserBase implements FileResolver {

   private final Parent owner;
   private final FileAcceptor filter;
   private final FileView fileView;
   private final String title;

   protected abstract FileBrowser createDialog();

   public static FileResolver create(Parent selectionListener, FileAcceptor filter, String title) {
      if (isJFileChooserEnabled()) {
         return FileFilterOwner.create(title, selectionListener, filter);
      }
      else {
         return new AwtChooser(selectionListener, filter, null, title);
      }
   }

   public static FileResolver createWithView(Parent selectionListener, FileAcceptor filter,
                                             FileView view, String title) {
      if (isJFileChooserEnabled()) {
         return FileFilterOwner.createWithAccessory(title, selectionListener, filter, view);
      }
      else {
         return new AwtChooserWithView(selectionListener, filter, view, title);
      }
   }

   public static boolean isJFileChooserEnabled() {
      // The default follows the Apple look and feel. The useJFileChooser system property overrides
      // it only when it is exactly true or false; any other value keeps the default.
      boolean result = PlatformInfo.isAppleLookAndFeel();
      String property = System.getProperty("useJFileChooser", null);
      if (Comparisons.equal(property, "true")) {
         result = true;
      }
      else if (Comparisons.equal(property, "false")) {
         result = false;
      }
      return result;
   }

   FileChooserBase(Parent owner, FileAcceptor filter, FileView fileView, String title) {
      super();
      this.owner = owner;
      this.filter = filter;
      this.fileView = fileView;
      this.title = title;
   }

   @Override
   public File resolve(SelectionHandler5 selectionModel, File file) {
      FileBrowser fileBrowser = createDialog();
      if (title != null) {
         fileBrowser.setTitle(title);
      }
      fileBrowser.setFilter(filter);
      fileBrowser.reload();
      if (owner != null) {
         fileBrowser.setSelectionListener(owner);
      }
      fileBrowser.setPreferences(fileView);
      // A directory becomes the start directory as it is, while a plain file is handed to
      // changeDirectory; a null file leaves the dialog's own start.
      if (file != null) {
         if (file.isDirectory()) {
            fileBrowser.setDirectory(file);
         }
         else {
            fileBrowser.changeDirectory(file);
         }
      }
      fileBrowser.addListener(selectionModel);
      try {
         if (!DialogHelper.isDialogConfirmed(fileBrowser, selectionModel)) {
            return null;
         }
      }
      finally {
         // The selection listener is cleared even when showing the dialog throws, so it is
         // registered only while the dialog runs. A dialog that is not confirmed yields null.
         fileBrowser.addListener(null);
      }
      return fileBrowser.getDirectory();
   }
}
