package calmelio;

/**
 *  File chooser using the dialog from FileBrowser.getInstance().
 */
final class AwtChooser
    extends FileChooserBase
{

  //
  // Package
  //

  /**
   *  Creates a new file chooser.
   */
  AwtChooser(final Parent parent,
                final FileAcceptor filter,
                final FileView view,
                final String title)
  {
    super(parent, filter, view, title);
  }


  //
  // Non-public
  //

  @Override
  protected FileBrowser createDialog()
  {
    // No dialog is built here; each call returns whatever FileBrowser.getInstance() supplies.
    return FileBrowser.getInstance();
  }


}
