package calmelio;

class LookupFactory extends TablePanel {

	final ItemBrowserPanel owner;

	LookupFactory(ItemBrowserPanel owner, boolean enabled) {
		super(enabled);
		this.owner = owner;
	}

	@Override
	protected ColumnDefinition createNode(String caption) {
		return FormattedCellRenderer.create(caption, owner.model);
	}

}
