package calmelio;

/**
 * Shows the remote label of the node's local file.
 */
final class LnColumn extends TextColumnBase
{
	public LnColumn(String title)
	{
		super(title);
	}

	protected String getText(TreeItem ln)
	{
		// The cast assumes every local file here is a FileRevisionPair.
		FileRevisionPair localNode = (FileRevisionPair)ln.getNode().getLocalFile();
		return localNode.getRemoteLabel();
	}

	@Override
	protected String toText(Object obj)
	{
		return getText((TreeItem)obj);
	}
}
