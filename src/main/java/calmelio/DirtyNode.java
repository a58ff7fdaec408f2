package calmelio;

/**
 * A {@link TextBlock} that can also be marked as dirty.
 */
public final class DirtyNode extends TextBlock {

	/**
	 * Whether or not the node is marked as dirty.
	 */
	private boolean dirty;

	/**
	 * Sole constructor.
	 *
	 * @param root  The root of the new block.
	 * @param name  The name of the block.
	 * @param index The index of the block.
	 */
	public DirtyNode(TextBlockRoot root, String name, Orderable index) {
		super(root, name, index);
	}

	public String toString() {
		// The payload is appended directly to the block's string, with no separator.
		return super.toString() + getOwner();
	}

	/**
	 * Indicates whether the node is marked as dirty.
	 *
	 * @return <code>true</code> if the node is marked as dirty.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Marks or unmarks the node as dirty.
	 *
	 * @param dirty <code>true</code> to mark the node as dirty.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Returns the {@link ResourceNode} associated with this block.
	 *
	 * @return The {@link ResourceNode} associated with this block.
	 */
	public ResourceNode getEntry() {
		// This cast assumes the payload is a ResourceNode, or null.
		return (ResourceNode) getOwner();
	}
}
