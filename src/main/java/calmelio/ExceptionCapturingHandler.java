/*
 * Feeds a response through an entry handler that forwards each path to a listener and deletes each
 * processed entry from a revision store. Deletion failures are held rather than thrown inside the
 * callback. runAndRethrow throws the first one after the response has been fully handled.
 */
package calmelio;

import java.io.IOException;

final class ExceptionCapturingHandler implements EntryHandler {

	private final RevisionHandler listener;

	private final RevisionStore fileWriter;

	private IOException failure;

	public static void runAndRethrow(RequestResponseHandler handler ,
			RevisionHandler listener, RevisionStore fileWriter)
			throws IOException {
		ExceptionCapturingHandler handler2 = new ExceptionCapturingHandler(
				listener, fileWriter);
		handler.handleResponse(handler2);
		// Checked only after handleResponse returns, so the whole response is consumed before the
		// failure surfaces.
		if (handler2.failure != null) {
			throw handler2.failure;
		}
	}

	public ExceptionCapturingHandler(RevisionHandler listener,
			RevisionStore fileWriter) {
		this.listener = listener;
		this.fileWriter = fileWriter;
	}

	@Override
	public void onEntry(Path path) {
		this.listener.handle(path);
	}

	@Override
	public void process(RepositoryPath entry, CvsEntry status,
			boolean fileChanged) {
		// After the first failure, later entries are skipped, so only the first IOException is
		// kept.
		if (this.failure != null) {
			return;
		}
		try {
			this.fileWriter.delete(entry);
		} catch (IOException e) {
			this.failure = e;
		}
	}
}
