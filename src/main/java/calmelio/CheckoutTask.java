/*
 * Captures checkout settings at construction. When run, it passes the root, module, revision,
 * directory, date, label and both option strings to a new bug-report dialog, which the dialog
 * helper shows with the stored listener. The helper's boolean result is ignored.
 */
package calmelio;

import java.io.File;

class CheckoutTask implements Runnable {
	final String root;
	final String moduleName;
	final String revision;
	final File directory;
	final String date;
	final String label;
	final String options;
	final String extraOptions;
	final SelectionHandler5 listener;
	final ErrorLog owner;
	
	CheckoutTask(final ErrorLog owner, final String root, final String moduleName, 
		final String revision, final File directory, final String date, final String label, 
		final String options, final String extraOptions, final SelectionHandler5 listener) {
		
		this.owner = owner;
		this.root = root;
		this.moduleName = moduleName;
		this.revision = revision;
		this.directory = directory;
		this.date = date;
		this.label = label;
		this.options = options;
		this.extraOptions = extraOptions;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		DialogHelper.isDialogConfirmed(new BugReportDialog(root, moduleName, revision, directory, date, label, 
			options, extraOptions), listener);	
	}
}
