/*
 * Mail action filled from a bug report dialog, using its name as the log message, its description
 * as the subject and its message as the body. On Mac, after the base run, the dialog's file is
 * also sent through AttachmentMailer on ThreadExecutor.INSTANCE.
 */
package calmelio;

class OwnedListEntry extends MailToAction
{
	
	final BugReportDialog dialog;

	OwnedListEntry(BugReportDialog bugreportdialog1) {
		dialog = bugreportdialog1;
	}


	@Override
	protected String buildLogMessage() {
		return dialog.name;
	}
	

	@Override
	protected String getSubject() {
		return dialog.description;
	}
	
	
	@Override
	protected String getBody() {
		return dialog.message;
	}


	@Override
	public void run3() {
		super.run3();
		if (PlatformInfo.isMac()) {
			new AttachmentMailer(
					this,
					ThreadExecutor.INSTANCE).send(dialog.file);
		}
	}

}
