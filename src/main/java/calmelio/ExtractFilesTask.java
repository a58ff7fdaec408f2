/*
 * Copies the collected files and directories under the source into a target directory, keeping
 * relative paths and modification times. With overwriteExisting, the whole target directory is
 * deleted first, and that step takes the first tenth of progress. A file that already exists
 * brings up the conflict dialog, whose answer can apply to one file or, through overwriteAll, to
 * all later conflicts.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

final class ExtractFilesTask extends FileTreeTask {
	private final File targetDir;
	private final boolean overwriteExisting;
	private final SelectionHandler5 conflictHandler;
	/**
	 * Null until the user picks an answer for all conflicts. After that, TRUE overwrites and FALSE
	 * skips every later existing file without asking.
	 */
	private Boolean overwriteAll;

	public ExtractFilesTask(File source,
													File targetDir,
													boolean overwriteExisting,
													boolean caseSensitiveFilter,
													boolean hiddenFilter,
													SelectionHandler5 conflictHandler) {
		super(source, caseSensitiveFilter, hiddenFilter);
		this.targetDir = checkNotNull(targetDir);
		this.conflictHandler = checkNotNull(conflictHandler);
		this.overwriteExisting = overwriteExisting;
	}

	@Override
	public void execute(DoubleHandler progress, Job job) throws IOException, CancelException {
		progress.accept(0d);

		if (overwriteExisting) {
			if (targetDir.exists() && !FileUtils2.deleteRecursively(targetDir)) {
				throw new IOException(ExportText.wipeFailedMessage(targetDir));
			}
			progress = ProgressSubRange.subRange(progress, 0.1d, 1.0d);
			progress.accept(0d);
		}

		final Iterator itr = new ProgressIterator(getEntries(), progress);
		while (itr.hasNext()) {
			final File entry = (File) itr.next();
			CancelException.checkCancelled(job);
			// A false result means the dialog was cancelled; the loop ends quietly and leaves the
			// files copied so far in place.
			if (!copyEntry(entry)) return;
		}
	}

	private boolean copyEntry(File source) throws IOException {
		final String rel = relativePath(source);
		if (rel == null) return true;

		final File target = new File(targetDir, rel);
		if (source.isDirectory()) {
			target.mkdirs();
		} else {
			if (source.isFile()) {
				if (target.exists()) {
					if (overwriteAll == null) {
						final DialogPage p = (DialogPage) EdtUtils.callOnEdt(new FileSourceProvider(this, target));

						// Codes 4 and 20 skip this file and 8 and 24 overwrite it, with 20 and 24
						// also recording the choice; any other code cancels.
						switch (conflictHandler.showDialog(p)) {
							case 4: {
								// skip
								return true;
							}
							case 8: {
								break;
							}
							case 20: {
								overwriteAll = Boolean.FALSE;
								// skip
								return true;
							}
							case 24: {
								overwriteAll = Boolean.TRUE;
								break;
							}
							default: {
								// cancel
								return false;
							}
						}
					} else {
						if (!overwriteAll) return true;
					}
				}

				target.getParentFile().mkdirs();
				final OutputStream dst = new FileOutputStream(target);
				try {
					copyContent(source, dst);
			    } finally {
					dst.close();
			    }
				target.setLastModified(source.lastModified());
			}
		}
		return true;
	}
}
