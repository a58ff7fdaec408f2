/*
 * Listener that, when notified with a FilteredListPane, makes its controller sync the selected
 * item.
 */
package calmelio;

class RunnableActionListener implements ObjectListener
{
    final FilteredListController owner;

    RunnableActionListener(final FilteredListController controller) {
        this.owner = controller;
    }

    public void onAction(final FilteredListPane filteredListPane) {
        // The pane is not used; only the owner's selection is synced.
        this.owner.syncSelected();
    }

    @Override
    public void onObject(final Object o) {
        // Objects that are not FilteredListPane fail with ClassCastException here.
        this.onAction((FilteredListPane)o);
    }
}
