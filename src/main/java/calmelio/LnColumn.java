package calmelio;

/**
 * Shows the remote label of the node's local file.
 */
final class LnColumn extends ComparatorAdapter
{
	public LnColumn(String title)
	{
		super(title);
	}

	protected String getText(TreeItem ln)
	{
		// The cast assumes every compared entry here is a FileRevisionPair.
		FileRevisionPair localNode = (FileRevisionPair)ln.getComparison().getEntry();
		return localNode.getRemoteLabel();
	}

	@Override
	protected String formatValue(Object obj)
	{
		return getText((TreeItem)obj);
	}
}
