/*
 * Dialog panel around a TreeSelectionPanel for browsing a repository. A Select action is driven by
 * a selection tracker, and a Cancel action uses index 0. updateSelection stores the selected node,
 * which findPaneAdapter returns, and sets result 2 only when a node is selected. When the panel is
 * hidden, the repository is given a new RepositoryHideAction as its model.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class RepositoryBrowserPanel extends FormPanel
{
	final TreeSelectionPanel browserPanel;
	private final EnabledOnSelectionAction refreshAction;
	final ModelProvider2 repository;
	private Path selection;

	public RepositoryBrowserPanel(ModelProvider2 repository,
	                              TreeNode2 browserState,
		                          CheckoutPreferences contentSource)
	{
		this.repository =
			Preconditions.checkNotNull(repository);
		// browserState is only null-checked here and then handed to the browser panel as its
		// content.
		Preconditions.checkNotNull(browserState);
		browserPanel =
			new TreeSelectionPanel(repository, true, contentSource);
		browserPanel.setContent(browserState);
		setTitle("Repository Browser");
		TreeSelectionTracker selectionModel =
			browserPanel.createSelectionModel();
		refreshAction =
			new RefreshSelectionAction(this, selectionModel);
		refreshAction.setName(TagBrowserStrings.getSelectLabel());
		// The listener is registered before the tracker is enabled.
		selectionModel.addListener(refreshAction);
		selectionModel.setEnabled(true);
		// initialize runs last, once browserPanel and refreshAction, which createPanel and
		// createButton read, have been assigned.
		initialize();
	}

	protected JComponent createPanel()
	{
		return browserPanel.getPanel();
	}

	protected JButton createButton(ToolbarBuilder2 toolbar)
	{
		// The Select button is returned as the main button; the Cancel button is added to the
		// toolbar but not returned.
		JButton mainButton =
			toolbar.createButton(refreshAction, ConfirmationKind.FIRST);
		IndexedAction browseAction =
			new IndexedAction(this, MessageText.getCancel(), 0);
		toolbar.createButton(browseAction,
									   ConfirmationKind.CANCEL);
		return mainButton;
	}

	protected void onHide()
	{
		super.onHide();
		repository.setModel(new RepositoryHideAction(this));
	}

	public Path findPaneAdapter()
	{
		return selection;
	}

	final void updateSelection()
	{
		selection = browserPanel.getSelectedNode();
		// With nothing selected, the stored selection becomes null and the result is left
		// unchanged.
		if(selection == null)
			return;
		setResult(2);
	}
}
