/*
 * Passes each file event to every FileChangeSet that the FileWatcher's watch table returns for the
 * file, unless the Acceptor accepts the event's absolute path.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class FilteringDispatcher implements EventCallback
{
	final Acceptor ignoredPaths;
	final FileWatcher dispatcher;

	FilteringDispatcher(final FileWatcher dispatcher, final Acceptor ignoredPaths)
	{
		this.dispatcher = dispatcher;
		this.ignoredPaths = ignoredPaths;
	}

	@Override
	public void onEvent(final FileEvent2 event)
	{
		final File file = event.getFile();
		// Acceptance here means the event is ignored: an accepted path reaches no change set.
		if (ignoredPaths.accept(file.getAbsolutePath()))
		{
			return;
		}

		for (final Iterator iterator = dispatcher.watchTable.findEntries(file, true).iterator(); iterator.hasNext();)
		{
			final FileChangeSet changeSet = (FileChangeSet)iterator.next();
			changeSet.recordEvent(event);
		}
	}
}
