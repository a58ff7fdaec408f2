package calmelio;

/**
 * Tree node with a fixed parent, context and index; only the selection flag can change.
 */
public abstract class SelectableNode {

	private final SelectionContext context;

	private final SelectionParent parent;

	private final int index;

	private boolean selected;

	protected SelectableNode(SelectionParent parent, SelectionContext context, int index) {
		this.parent = parent;
		this.context = context;
		this.index = index;
	}

	public final SelectionParent getParent() {
		return parent;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final int getIndex() {
		return index;
	}

	public final SelectionContext getContext() {
		return context;
	}
}
