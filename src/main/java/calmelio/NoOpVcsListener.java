/*
 * Sync handler that ignores every callback and declines every path in shouldProcess. It still
 * reads past streamed file data, so the stream stays positioned after that data for whatever
 * follows.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public final class NoOpVcsListener implements SyncHandler
{
	
	public void onDetail(Path path, String name, CacheKey detail) {}

	public void onEntry(RepositoryPath path, CvsEntry status) {}

	public void onBatch(Collection paths, Path root) {}

	public boolean shouldProcess(RepositoryPath path, EntryMatcher matcher) {
		return false;
	}

	public void onError(ResourcePath path) {}

	public void onStart(Path path) {}

	public void onName(Path path, String name) {
	}

	public void onRemove(RepositoryPath path, CvsEntry status) {}

	public void onSkip(RepositoryPath path) {}

	public void onFlag(Path path, boolean flag) {}

	
	/**
		Skips the streamed data.
	@param	dataLength	Number of bytes to skip.
	*/
	public void onStream(Path workingCopy, int dataLength,
			InputStream data,
			ReaderFactory readers, RevisionStore revisionStore)
					throws IOException {
		// skip may return 0 before the end of the stream, so reading one byte tells a stall from
		// the end, and at the end the loop stops early. A zero or negative dataLength reads
		// nothing.
		long remaining = dataLength;
		while (remaining > 0) {
			long skipped = data.skip(remaining);
			if (skipped <= 0) {
				if (data.read() < 0) {
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
	}

	public void onEnd(Path path) {}

}
