/*
 * On any visit, opens a repository browser dialog for the target model. If the dialog is
 * confirmed, it passes the browser's chosen pane adapter to the owning module name panel.
 */
package calmelio;

class RequestCompletionListener implements Visitor {

    final ModelProvider2 target;
    final CheckoutPreferences options;
    final SelectionHandler5 callContext;
    final ModuleNamePanel owner;

    RequestCompletionListener(final ModuleNamePanel owner, final ModelProvider2 target, final CheckoutPreferences options, final SelectionHandler5 callContext) {
        this.owner = owner;
        this.target = target;
        this.options = options;
        this.callContext = callContext;
    }

    @Override
    public void visit(final ViewPanel2 source) {
        final RepositoryBrowserPanel panel = new RepositoryBrowserPanel(target, owner.resultHandler, options);
        // Cancelling the dialog leaves the owner's text pane untouched.
        if (!DialogHelper.isDialogConfirmed(panel, callContext))
        	return;
        
        // Each visit builds a new browser panel, so this adapter always comes from the dialog that
        // was just confirmed.
        owner.setTextPane(panel.findPaneAdapter());
    }

}
