package calmelio;

/**
 *  File chooser using the dialog from FileBrowser.getRemoteInstance().
 */
final class AwtChooserWithView
    extends FileChooserBase
{

  //
  // Package
  //

  /**
   *  See base class constructor.
   */
  AwtChooserWithView(final Parent parent,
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
    // This is the only difference from AwtChooser: the dialog comes from
    // FileBrowser.getRemoteInstance().
    return FileBrowser.getRemoteInstance();
  }


}
