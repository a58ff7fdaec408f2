/*
 * Copies the absolute file-system path of the selected node to the system clipboard. It is enabled
 * only when performFor can obtain a file: the entry itself when the node has entries, otherwise
 * its entry or its directory.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;

public final class CopyPathAction extends ContextAction
{

	@Override
	protected boolean isEnabledFor(TreeTableSelection selectionObject, FileEntry file)
	{
		if (file == null)
		{
			return false;
		}

		if (file.hasEntries())
		{
			return file.getEntry() != null;
		}

		return file.getDirectory() != null;
	}

	@Override
	protected void performFor(TreeTableSelection selectionObject, FileEntry file)
	{
		Entry entry = file.getEntry();
		File f = entry != null ? entry.getFile() : file.getDirectory().getFile();

		StringSelection selection = new StringSelection(f.getAbsolutePath());
		// The selection is passed both as contents and as clipboard owner, since StringSelection
		// implements ClipboardOwner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

}
