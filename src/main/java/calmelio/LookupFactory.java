package calmelio;

class LookupFactory extends TablePanel {

	final ItemBrowserPanel owner;

	LookupFactory(ItemBrowserPanel owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}

	@Override
	protected ColumnDefinition createNode(String caption) {
		// The owner is not set yet while the superclass builds its columns, so the column reads
		// the owner's model later.
		return FormattedCellRenderer.create(caption, this);
	}

}
