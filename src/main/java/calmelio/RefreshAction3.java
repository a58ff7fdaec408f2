/*
 * Named action that refreshes the given file tree model each time it runs; the model must not be
 * null.
 */
package calmelio;

final class RefreshAction3 extends TimedAction2
{
	private final FileTreeModel model;

	public RefreshAction3(FileTreeModel model)
	{
		Preconditions.checkNotNull(model);
		this.model = model;
		setName(MessageText.getDirectoryRefresh());
	}

	@Override
	public void run3()
	{
		model.refresh();
	}
}
