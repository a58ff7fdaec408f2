/*
 * Output filter that forwards error lines to the sink except two kinds of known warnings.
 */
package calmelio;

public final class MessageFilterLog extends ForwardingWriter {

	public static LineListener create(MessageSink sink) {
		return new MessageFilterLog(sink);
	}

	private MessageFilterLog(MessageSink sink) {
		super(sink);
	}

	/**
	 * Standard output lines are dropped.
	 */
	protected void handleOutput(String line) {
	}

	protected void handleError(String line) {
		// Drops lines ending " was lost" that contain ": warning: ", and lines ending " is no
		// longer in the repository" that contain ": "; every other line goes to the superclass.
		if(!line.endsWith(" was lost") || !StringUtil.contains(line, ": warning: ")) {
			if(!line.endsWith(" is no longer in the repository") || !StringUtil.contains(line, ": ")) {
				super.handleError(line);
			}
		}

	}
}
