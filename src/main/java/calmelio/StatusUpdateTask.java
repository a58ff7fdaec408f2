/*
 * Runs buildLogMessage from BrowserLink when run3 is called and hands the host ToggleButtonAction
 * a result code: 1 when buildLogMessage returns true, otherwise 4.
 */
package calmelio;

class StatusUpdateTask extends BrowserLink
{

	StatusUpdateTask(ToggleButtonAction parent, String dir, String file, String text, SelectionHandler5 context)
	{
		super(dir, file, text, context);
		this.host = parent;
	}

	@Override
	public void run3()
	{
		boolean errorOccurred = this.buildLogMessage();

		int newstate = errorOccurred ?
				1 :
				4;

		host.setResult(newstate);
	}

	final ToggleButtonAction host;

}
