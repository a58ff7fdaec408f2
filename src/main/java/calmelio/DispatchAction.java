/*
 * Base action that, when run, reads the highlighter's current selection and passes it to one of
 * two subclass hooks. Holders go to one hook and single items to the other; an empty selection
 * does nothing.
 */
package calmelio;

/* package */ abstract class DispatchAction extends TimedAction2 {

	private final SelectionHighlighter context;

	protected abstract void performOnHolder(
		TreeNodeWrapper holder, SelectionHighlighter context
		);

	protected abstract void performOnView(
		SortableItem node, SelectionHighlighter context
		);

	protected DispatchAction(SelectionHighlighter context) {
		this.context = Preconditions.checkNotNull(context);
	}

	@Override
	public final void run3() {
		final ModelHolder selected = context.getSelected();
		if (selected == null) return;

		// Any selection that is not a TreeNodeWrapper is treated as a SortableItem.
		if (selected instanceof TreeNodeWrapper) {
			performOnHolder((TreeNodeWrapper) selected, context);
		} else {
			performOnView((SortableItem) selected, context);
		}
	}

}
