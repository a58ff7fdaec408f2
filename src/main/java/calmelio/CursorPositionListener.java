package calmelio;

/**
 * Passes one-based positions to the owner's primary field.
 */
class CursorPositionListener implements PositionListener {

  final ChangeCountLabel owner;


  CursorPositionListener(ChangeCountLabel owner) {
    this.owner = owner;
  }


  @Override
  public void onSizeChanged(int row, int column) {
    // Rows and columns arrive zero-based. For example, row 0 and column 4 are shown as 1 and 5.
    owner.primaryField.setTitle(owner.formatRange(row + 1, column + 1));
  }
}
