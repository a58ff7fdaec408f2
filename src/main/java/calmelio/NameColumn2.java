/*
 * Selection column titled "Name" for FilePatch rows of a PatchFileSelectDialog: the primary
 * selection lives in the dialog's selectedFiles, the secondary one in its initialSelection, and
 * toggling a row edits selectedFiles and then calls updateButtons. The Object overloads cast to
 * FilePatch and forward to the typed methods.
 */
package calmelio;

class NameColumn2 extends SelectionColumn {
  
  final PatchFileSelectDialog owner;

  
  public NameColumn2(PatchFileSelectDialog owner) {
    // The public constructor chains to a second instance built with a null next column and passes
    // it on as its successor.
    this(owner, new NameColumn2(owner, null));
  }

  
  private NameColumn2(PatchFileSelectDialog owner, SelectionColumn next) {
    super("Name", next);
    this.owner = owner;
  }

  
  protected boolean isInSecondarySelection(FilePatch file) {
    return owner.initialSelection.contains(file);
  }

  
  protected boolean isInSelection(FilePatch file) {
    return owner.selectedFiles.contains(file);
  }
  
  
  protected void setSelectedNode(FilePatch file, boolean selected) {
    if (selected) {
      owner.selectedFiles.add(file);
    } else {
      owner.selectedFiles.remove(file);
    }
    owner.updateButtons();
  }
  
  
  protected boolean isSelectedNode(FilePatch file) {
    // Reports the secondary selection, that is membership in initialSelection, not in
    // selectedFiles.
    return isInSecondarySelection(file);
  }

  
  protected String getBaseName(FilePatch file) {
    String path = file.getNewName();
    int lastSlash = path.lastIndexOf('/');
    // Example: "src/a.txt" gives "a.txt"; "/a.txt" stays whole because a slash at position 0 is
    // not taken as a separator, as does a path with no slash.
    return (lastSlash > 0) ? path.substring(lastSlash + 1) : path;
  }


  @Override
  protected boolean isInSecondarySelection(Object o) {
    return isInSecondarySelection((FilePatch) o);
  }


  @Override
  protected String getBaseName(Object o) {
    return getBaseName((FilePatch) o);
  }


  @Override
  protected void setSelectedNode(Object o, boolean selected) {
    setSelectedNode((FilePatch) o, selected);
  }


  @Override
  protected boolean isInSelection(Object o) {
    return isInSelection((FilePatch) o);
  }


  @Override
  protected boolean isSelectedNode(Object o) {
    return isSelectedNode((FilePatch) o);
  }
  
}
