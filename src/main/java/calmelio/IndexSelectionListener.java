/*
 * Shows the change count for each reported index as the owner's secondary field title.
 */
package calmelio;

class IndexSelectionListener implements IndexListener {

  final ChangeCountLabel owner;


  IndexSelectionListener(ChangeCountLabel owner) {
    this.owner = owner;
  }


  @Override
  public void onIndex(int index) {
    owner.secondaryField.setTitle(owner.formatChangeCount(index));
  }
}
