/*
 * Action that makes its tree controller load a directory path taken from the clipboard.
 */
package calmelio;

class PasteAction extends TimedAction2 {

  final FileTreeController owner;

  PasteAction(FileTreeController owner) {
    this.owner = owner;
  }

  @Override
  public void run3() {
    owner.pasteFromClipboard();
  }
}
