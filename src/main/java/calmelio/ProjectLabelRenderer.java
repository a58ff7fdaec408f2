/*
 * Column formatter under the branch column label that shows the title of an item's type, or null
 * when the item has none.
 */
package calmelio;

final class ProjectLabelRenderer extends ComparatorAdapter
{
   public ProjectLabelRenderer()
   {
		super(TagBrowserStrings.getBranchColumnLabel());
	}

	protected String labelOf(BaseDescriptor item)
	{  
		TreeNodeImpl type = item.getType();
		return type != null ? type.getTitle() : null;
	}

	@Override
	protected String formatValue(Object o)
	{
		return labelOf((BaseDescriptor) o);
	}
}
