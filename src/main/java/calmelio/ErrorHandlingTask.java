package calmelio;

/**
 * Base class for tasks which run a step that may fail validation before
 * finishing.
 */
abstract public class ErrorHandlingTask extends ToolbarButtonBase {
	private final SelectionHandler3 errorHandler;
	
	/**
	 * Does the job; a validation failure is passed to the error handler.
	 */
	abstract protected void doRun() throws ValidationException;
	
	/**
	 * Creates the task.
	 */
	protected ErrorHandlingTask(final SelectionHandler3 errorHandler) {
		this.errorHandler = Preconditions
				.checkNotNull(errorHandler);
	}
	
	/**
	 * A validation failure goes to the error handler and skips finish, so the task is not marked
	 * done.
	 */
	@Override
	public final void markDone() {
		try
		{
			doRun();
		}
		catch (final ValidationException ex)
		{
			errorHandler.onSelect(ex);
			return;
		}
		
		finish();
	}
	
	/**
	 * Finishes the handling.
	 */
	protected void finish() {
		super.markDone();
	}
}
