/*
 * Reports progress as the fraction of distinct repository paths handled so far. The constructor
 * runs the handler's request once with a CollectingListener to fill seen, then fixes total at its
 * size. accept removes each FileEvent's source from seen and counts it only on its first removal,
 * so duplicate events or unknown paths do not advance progress.
 */
package calmelio;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class ProgressTracker2 implements ResultHandler2
{

	final Set seen;

	private final ProgressCallback progress;

	private final int total;

	private int count;

	public ProgressTracker2(ProgressCallback progress, RequestResponseHandler handler)
	{
		seen = new HashSet(2000);

		Checks.notNull(progress);
		Checks.notNull(handler);

		this.progress = progress;

		try
		{
			handler.handleRequest(new CollectingListener(this));
		}
		catch (AbortedException e)
		{
			// A failed collection is only printed, so total covers whatever paths were gathered
			// before the failure.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		count = 0;
		total = seen.size();
	}


	@Override
	public void accept(Event event)
	{
		if (!(event instanceof FileEvent))
		{
			return;
		}

		FileEvent fileEvent = (FileEvent) event;

		RepositoryPath host = fileEvent.getSource();

		// A path is counted once; with total 200, the 50th new path reports 0.25.
		if (!seen.remove(host))
		{
			return;
		}

		count++;
		reportProgress(count, total, progress);

	}

	private static void reportProgress(int progressCount, int totalCount, ProgressCallback context)
	{
		double value = (double) progressCount / totalCount;
		context.update(value);
	}
}
