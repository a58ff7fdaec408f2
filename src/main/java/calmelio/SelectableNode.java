/*
 * Base node whose parent, context and index are fixed at construction, with a mutable selection
 * flag that starts as false.
 */
package calmelio;

public abstract class SelectableNode {

	private final RevisionNode2 context;

	private final Tag2 parent;

	/**
	 * The position is supplied by the caller and is never checked or changed here.
	 */
	private final int index;

	private boolean selected;

	protected SelectableNode(Tag2 parent, RevisionNode2 context, int index) {
		this.parent = parent;
		this.context = context;
		this.index = index;
	}

	public final Tag2 getParent() {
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

	public final RevisionNode2 getContext() {
		return context;
	}
}
