package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;

public final class CopyPathAction extends ContextAction
{

	@Override
	protected boolean isApplicable(TreeTableSelection selectionObject, FileEntry file)
	{
		if (file == null)
		{
			return false;
		}

		if (file.isVersioned())
		{
			return file.getEntry() != null;
		}

		return file.isDirectory();
	}

	@Override
	protected void copyPathToClipboard(TreeTableSelection selectionObject, FileEntry file)
	{
		Entry entry = file.getEntry();
		// Without an entry, the directory of the container is copied instead.
		File f = entry != null ? entry.getFile() : file.getContainer().getDirectory().getFile();

		StringSelection selection = new StringSelection(f.getAbsolutePath());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

}
