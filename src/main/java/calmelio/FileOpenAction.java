/*
 * Action whose run3 passes the stored file path to SwingUtils.copyToClipboard; the dialog
 * reference is kept alongside.
 */
package calmelio;

class FileOpenAction extends TimedAction2
{
	
	final String path;

	final BugReportDialog dialog;


	FileOpenAction(
			BugReportDialog bugreportdialog1,
			String filePath) {
		super();
		dialog = bugreportdialog1;
		path = filePath;
	}


	@Override
	public void run3() {
		SwingUtils.copyToClipboard(path);
	}

}
