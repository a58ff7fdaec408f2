/*
 * Subclass of RevealInFinder whose IOException handler logs a warning through OpenFileAction's
 * logger; it keeps its owning action.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

class ExceptionLogger
	extends RevealInFinder {

	ExceptionLogger(final OpenFileAction ot, final Executor executor) {
		super(executor);
		owner = ot;
	}

	@Override
	protected void onError(final IOException throwable, final File file) {
		OpenFileAction.log.warn(throwable);
	}

	final OpenFileAction owner;
}
