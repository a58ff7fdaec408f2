package calmelio;

/** Action that moves the focus to the owner's filter field (the file tree's search action). */
class ReloadAction extends TimedAction2 {

    final FilteredListPane owner;

    ReloadAction(FilteredListPane owner) {
        this.owner = owner;
    }

    @Override
    public void run3() {
        owner.textModel.focus();
    }
}
