/*
 * Holds the window bounds and tree width, which defaults to 150, and writes and reads them under
 * the keys "bounds" and "treeWidth".
 */
package calmelio;

public class WindowSettings implements Persistable
{
	private WindowBounds bounds;
	private int treeWidth = 150;

	public WindowBounds getBounds()
	{
		// Created on first access; until then, or until handleResponse sets it, the field is null.
		if (bounds == null)
		{
			bounds = new WindowBounds();
		}
		return bounds;
	}

	public int getTreeWidth()
	{
		return treeWidth;
	}

	public void setTreeWidth(int treeWidth)
	{
		this.treeWidth = treeWidth;
	}

	@Override
	public void handleRequest(SettingsWriter output) throws PreferenceException
	{
		output.putObject("bounds", bounds);
		output.putInt("treeWidth", treeWidth);
	}

	@Override
	public void handleResponse(PreferenceAccess input) throws PreferenceException
	{
		bounds = (WindowBounds)input.getSerializable("bounds", bounds);
		treeWidth = input.getInteger("treeWidth", treeWidth);
	}
}
