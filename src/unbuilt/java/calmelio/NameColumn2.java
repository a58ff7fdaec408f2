package calmelio;

class NameColumn2 extends SelectionColumn {
  
  final PatchFileSelectDialog owner;

  
  public NameColumn2(PatchFileSelectDialog owner) {
    // Builds a second column with no next column and chains it behind this one.
    this(owner, new NameColumn2(owner, null));
  }

  
  private NameColumn2(PatchFileSelectDialog owner, SelectionColumn next) {
    super("Name", next);
    this.owner = owner;
  }

  
  protected boolean isInSecondarySelection(PatchEntry file) {
    return owner.initialSelection.contains(file);
  }

  
  protected boolean isInSelection(PatchEntry file) {
    return owner.selectedFiles.contains(file);
  }
  
  
  protected void setSelectedNode(PatchEntry file, boolean selected) {
    if (selected) {
      owner.selectedFiles.add(file);
    } else {
      owner.selectedFiles.remove(file);
    }
    // Every selection change refreshes the dialog's buttons.
    owner.updateButtons();
  }
  
  
  /**
   * Only membership in the initial selection counts, not in selectedFiles.
   */
  protected boolean isSelectedNode(PatchEntry file) {
    return isInSecondarySelection(file);
  }

  
  protected String getBaseName(PatchEntry file) {
    String path = file.getPath();
    int lastSlash = path.lastIndexOf('/');
    // A slash at index 0 is ignored, so "/a" stays "/a" while "d/a" gives "a".
    return (lastSlash > 0) ? path.substring(lastSlash + 1) : path;
  }


  @Override
  protected boolean isInSecondarySelection(Object o) {
    return isInSecondarySelection((PatchEntry) o);
  }


  @Override
  protected String getBaseName(Object o) {
    return getBaseName((PatchEntry) o);
  }


  @Override
  protected void setSelectedNode(Object o, boolean selected) {
    setSelectedNode((PatchEntry) o, selected);
  }


  @Override
  protected boolean isInSelection(Object o) {
    return isInSelection((PatchEntry) o);
  }


  @Override
  protected boolean isSelectedNode(Object o) {
    return isSelectedNode((PatchEntry) o);
  }
  
}
