package calmelio;

/**
 * Shows the search field's popup menu anchored at the search control.
 */
class RefreshAction5 extends TimedAction2 {

    final SearchField owner;

    RefreshAction5(SearchField editor) {
        this.owner = editor;
    }

    public void run3() {
        PopupUtils.showPopup(owner.searchControl, owner.popupMenu);
    }
}
