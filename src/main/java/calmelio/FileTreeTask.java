/*
 * Base for tasks that walk a collected set of files under a source directory. Subclasses implement
 * execute, map each file to a path relative to the source through relativePath, and copy file
 * bytes with copyContent.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class FileTreeTask {
	private final boolean includeHidden;
	private final boolean recursive;
	private final UniqueList entries = new UniqueList();
	private final byte[] buffer = new byte[32 * 1024];
	private final String basePath;

	public abstract void execute(DoubleHandler progress, Job job) throws IOException, CancelException;

	protected FileTreeTask(File source,
	                       boolean includeHidden,
	                       boolean recursive) {
		this.includeHidden = includeHidden;
		this.recursive = recursive;
		// The trailing separator makes the prefix test exact: with base "/src/", the file
		// "/src/x/y.txt" maps to "x/y.txt", while "/src" itself and "/srcold/a" give null.
		this.basePath = FileUtils2.withTrailingSeparator(source.getAbsolutePath());
	}

	protected final Collection getEntries() {
		return entries;
	}

	public final void addEntries(ExportEntryCollector collector) {
		entries.addAll(collector.collect(includeHidden, recursive));
	}

	protected final String relativePath(File source) {
		final String path = source.getAbsolutePath();
		if (!path.startsWith(basePath)) return null;
		return path.substring(basePath.length());
	}

	/**
	 * The 32 KiB buffer belongs to the task, so calls must not overlap; out is left open for the
	 * caller to close.
	 */
	protected final void copyContent(File source, OutputStream out) throws IOException {
		final InputStream in = new FileInputStream(source);
		try {
			for (int count = in.read(buffer); count > 0; count = in.read(buffer)) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
	}
}
