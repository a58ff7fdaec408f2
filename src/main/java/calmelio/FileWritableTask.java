/*
 * Walks the given entries with progress reporting and sets each entry's file writable or
 * read-only, following the flag fixed at construction.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class FileWritableTask implements Task {

	private final Collection files;
	private final boolean writable;

	public FileWritableTask(Collection files, boolean writable) {

		Preconditions.checkNotNull(files);

		this.files = files;
		this.writable = writable;
	}

	@Override
	public void run2(DoubleHandler progress, Job job) {

		progress.setMessage(Messages.translate(writable ? "Making files writable" : "Making files read-only"));

		try {
			FileIterator iterator = new FileIterator(files, progress);

			// FileIterator reports progress for each item; every item is cast to Entry.
			for (Object item : iterator) {

				Entry entry = (Entry) item;

				FilePermissions.setWritable(entry.getFile(), writable);
			}
		}
		catch (IOException e) {
		}
	}
}
