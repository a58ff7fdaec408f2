/*
 * Writes the collected files and directories under the source into a deflated zip archive, naming
 * each entry by its path relative to the source. Directories become empty entries ending in a
 * separator. Files carry their modification time, size and CRC, and the job is checked for
 * cancellation before each entry.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ZipArchiveTask extends FileTreeTask {
	private final File archiveFile;

	public ZipArchiveTask(File source,
												File archiveFile,
												boolean caseSensitiveFilter,
												boolean hiddenFilter) {
		super(source, caseSensitiveFilter, hiddenFilter);
		checkNotNull(archiveFile);

		this.archiveFile = archiveFile;
	}

	@Override
	public void execute(DoubleHandler progress, Job job) throws IOException, CancelException {
		progress.accept(0d);

		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archiveFile), 128 * 1024));
			out.setMethod(ZipOutputStream.DEFLATED);

			final Iterator itr = new ProgressIterator(getEntries(), progress);
			while (itr.hasNext()) {
				final File entry = (File) itr.next();
				CancelException.checkCancelled(job);
				addEntry(entry, out);
			}
			// Closing here lets a failure to finish the archive surface; the second close in
			// finally only cleans up after an earlier error and swallows its own exception.
			out.close();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {}
			}
		}
	}

	private void addEntry(File source, ZipOutputStream out) throws IOException {
		final String rel = relativePath(source);
		if (rel == null) return;

		if (source.isDirectory()) {
			final String path = FileUtils2.withTrailingSeparator(rel);

			out.putNextEntry(new ZipEntry(path));
			out.closeEntry();
		} else if (source.isFile()) {
			final String path = FileUtils2.withoutTrailingSeparator(rel);
			final ZipEntry entry = new ZipEntry(path);
			entry.setTime(source.lastModified());
			entry.setSize(source.length());
			// The CRC comes from a separate full read of the file before its content is copied.
			entry.setCrc(computeCrc(source));

			out.putNextEntry(entry);
			try {
				copyContent(source, out);
			} finally {
				out.closeEntry();
			}
		}
	}

	private static long computeCrc(File source) throws IOException {
		final byte[] buffer = new byte[32 * 1024];

		final CRC32 crc = new CRC32();
		final InputStream in = new FileInputStream(source);
		try {
			// The loop runs to end of stream, so a read of zero bytes is passed over rather than
			// ending it.
			for (int count = in.read(buffer); count >= 0; count = in.read(buffer)) {
				crc.update(buffer, 0, count);
			}
			return crc.getValue();
		} finally {
			in.close();
		}
	}
}
