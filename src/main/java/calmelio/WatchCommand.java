/*
 * A CVS-style watch command over one path or a non-empty collection of items. evaluate collects
 * the files, wrapping an IOException in IoWrapperException, and builds a progress tracker on a
 * ScaledProgress from 0.0 to 0.5. It then passes an ArgumentBuilder to the filter and returns the
 * filter's result. describe builds a readable command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class WatchCommand extends CommandHandler
{
	private final Collection items;
	private final ChangeOperation options;
	private final WatchAction watchTarget;

	public static WatchCommand ofSingle(Path path,
								   ChangeOperation options,
								   WatchAction watchTarget)
	{
		// A single path is wrapped in a one-element set, so it passes the constructor's non-empty
		// check.
		return new WatchCommand(
				Collections.singleton(path), options, watchTarget);
	}

	public static WatchCommand ofCollection(Collection items,
	                                       ChangeOperation options,
	                                       WatchAction watchTarget)
	{
		return new WatchCommand(items, options, watchTarget);
	}

	private WatchCommand(Collection items, ChangeOperation options,
	                    WatchAction watchTarget)
	{
		// Construction requires a non-null, non-empty items collection and non-null options and
		// watch target.
		Checks.ensure(items != null  &&  items.size() > 0);
		Checks.notNull(options);
		Checks.notNull(watchTarget);
		this.items = items;
		this.options = options;
		this.watchTarget = watchTarget;
	}

	public boolean evaluate(EntryFilter filter,
	                        ViewCallbacks views,
	                        ListenerRegistry3 notifier,
	                        ProjectContext3 context,
	                        ProgressCallback progressCallback) 
		throws CvsException
	{
		RequestResponseHandler collection;
		try
		{
			// The true flag and the context are passed to collectFiles along with the items.
			collection = FileListBuilder.collectFiles(items, true, context);
		}
		catch(IOException e)
		{
			throw new IoWrapperException(e);
		}
		ScaledProgress scale = new ScaledProgress(
				progressCallback, 0.0, 0.5);
		ProgressTracker2 listener = new ProgressTracker2(scale, collection);
		return filter.matches(new ArgumentBuilder(collection, items, options, watchTarget),
							  listener,
							  context,
							  getPolicy());
	}

	public String describe()
	{
		StringBuilder sb = new StringBuilder("watch ");
		sb.append(options.toString());
		sb.append(' ');
		// The "-a" flag and the target are added only for adding options, giving the shape "watch
		// <options> -a <target> <items summary>"; otherwise it is "watch <options> <items
		// summary>".
		if(options.isAdding())
		{
			sb.append("-a ");
			sb.append(watchTarget.toString());
			sb.append(' ');
		}
		TextUtils.appendSummary(items, sb);
		return sb.toString();
	}
}
