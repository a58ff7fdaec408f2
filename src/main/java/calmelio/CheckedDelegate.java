/*
 * Compare action whose accept configures the parent's tree for this request and the given entry,
 * then shows it as a dialog. The command is saved only if the dialog is confirmed.
 */
package calmelio;

class CheckedDelegate extends BaseCompareAction {
   final FileEntry request;
   final FilteredHandler parent;

   CheckedDelegate(FilteredHandler parent, Controller context, FileEntry request) {
      super(context);
      this.parent = parent;
      this.request = request;
   }

   @Override
   protected boolean accept(UpdateCommand5 command, Entry entry, SelectionHandler5 selection, Controller context) {
      parent.tree.configure(request, entry, context);
      // A cancelled dialog returns false before save is called.
      if (!DialogHelper.isDialogConfirmed(parent.tree, selection))
         return false;
      parent.tree.save(command, entry);
      return true;
   }
}
