package calmelio;

/**
 * Ignores the owner and only calls finish on the handler when performed.
 */
class ActionCallback implements Action2
{
    final CompletionHandler handler;
	final ExportTask owner;

    ActionCallback(ExportTask owner, CompletionHandler handler )
    {
    	this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void perform()
    {
        handler.finish();
    }
}
