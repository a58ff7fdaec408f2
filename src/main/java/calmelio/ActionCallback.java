/*
 * Adapts an ActionHandler3 to Action2: perform() simply calls the handler's finish() method.
 */
package calmelio;

class ActionCallback implements Action2
{
    final ActionHandler3 handler;
	final ExportTask owner;

    ActionCallback(ExportTask owner, ActionHandler3 handler )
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
