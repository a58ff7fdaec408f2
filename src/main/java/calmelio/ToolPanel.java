/*
 * A dialog panel that wraps an ActionPanel2 helper. The helper is given the OK action, the type as
 * a listener and the type as its filter. Revision nodes that arrive through handle are passed to
 * the helper as filters. Running the panel stores the helper's result, and hiding it asks the
 * parent launcher to run again with the same source.
 */
package calmelio;

import javax.swing.JComponent;

final class ToolPanel extends AbstractPanel implements ResultListener3 {

	private final ActionPanel2 panelHelper;

	private final TaskLauncher parent;

	private final SelectionHandler5 source;

	/**
	 * Stays null until doRun succeeds, so getResult3 returns null before then.
	 */
	private Tag2 result3;

	public ToolPanel(TaskLauncher parent, BranchFilter type, SelectionHandler5 source) {
		super(new PatchModel(source));

		// A null type is rejected before it is registered with the helper below.
		Preconditions.checkNotNull(type);
		this.parent = Preconditions.checkNotNull(parent);
		this.source = Preconditions.checkNotNull(source);

		this.panelHelper = new ActionPanel2(parent, source);
		// The helper must be given the OK action before the filter is set up.
		this.panelHelper.addAction(this.findPaneAdapter());
		this.panelHelper.addListener(type);
		this.panelHelper.setFilter(type);

		this.findPaneAdapter().setName(TagBrowserStrings.getSelectLabel());
		this.setTitle(TagBrowserStrings.getWindowTitle());
	}

	@Override
	protected void doRun() throws ValidationException {
		this.result3 = this.panelHelper.getResult();
		// A null result from the helper is rejected here, so a completed doRun always leaves a
		// non-null result.
		Preconditions.checkNotNull(this.result3);
	}

	@Override
	public void handle(RevisionNode2 e) {
		this.panelHelper.addFilter(e);
	}

	@Override
	protected JComponent createPanel() {
		return this.panelHelper.createComponent();
	}

	@Override
	protected void onHide() {
		super.onHide();

		// Runs after the inherited hide logic. It passes this panel and its source back to the
		// launcher with the wait flag set to true.
		this.parent.runWithOptionalWait(this, this.source, true);
	}

	/**
	 * @return selected result
	 */
	public Tag2 getResult3() {
		return result3;
	}

}
