/*
 * Context action enabled whenever a file entry is present. It opens an ItemBrowserPanel for the
 * binding's selection and, if the dialog is confirmed and the panel's getNavigator is true,
 * unregisters the binding.
 */
package calmelio;

public final class ValidatingAction extends ContextAction {
    private final SelectionBinding handler;

    public ValidatingAction(SelectionBinding binding) {
        handler = Preconditions.checkNotNull(binding);
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry slot) {
        return slot != null;
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry slot) {
        ItemBrowserPanel panel = new ItemBrowserPanel(handler.getSelection(), true, null, null);
        if (!DialogHelper.isDialogConfirmed(panel, slot.getController().getContext())) {
            return;
        }
        if (panel.getNavigator()) {
            handler.unregister();
        }
    }
}
