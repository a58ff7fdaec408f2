/*
 * Applies parsed file patches under a base directory. applyPatches is a dry run: it resolves each
 * FilePatch's path, checks the file against the lines every hunk requires, and returns only the
 * patches that would apply. applyAll rewrites files. Each existing file is streamed through its
 * hunks into a temporary sibling that then replaces it, and a creation patch writes a new file.
 * Both methods refuse paths that resolve outside the base. An optional modification time is
 * stamped on rewritten files.
 */
package calmelio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Patcher
{
	private static final Logger2 log = ServiceRegistry.getLogger("sc.patch");

	public static boolean isCreationPatch(final List dimensions)
	{
		if (dimensions.size() != 1)
		{
			return false;
		}

		final EntryProvider provider = (EntryProvider)dimensions.get(0);
		if (provider.getEntry().getStartLine() != 0)
		{
			return false;
		}

		for (final Iterator iterator = provider.getEntries().iterator(); iterator.hasNext();)
		{
			final TaggedKey item = (TaggedKey)iterator.next();
			if (item.isAvailable())
			{
				return false;
			}
		}

		return true;
	}

	private final StreamReaderFactory readerFactory;
	private final WriterFactory writerFactory;
	private final TextWriter writerOptions;
	/**
	 * When null, rewritten files keep whatever time the write gave them. Only the in-place rewrite
	 * applies this time; creation patches do not.
	 */
	private Long modificationTime;

	public Patcher(final StreamReaderFactory readerFactory1, final WriterFactory writerFactory1, final TextWriter writerOptions)
	{
		readerFactory = Preconditions.checkNotNull(readerFactory1);
		writerFactory = Preconditions.checkNotNull(writerFactory1);
		this.writerOptions = Preconditions.checkNotNull(writerOptions);
	}

	public void setModificationTime(final Long modificationTime)
	{
		this.modificationTime = modificationTime;
	}

	/**
	 * No file is written here. A patch is logged and left out if its path escapes the base, its
	 * file is missing or unusable, or its hunks do not match.
	 */
	public List applyPatches(final List patchedFiles, final File basePath)
	{
		final List result = new ArrayList();
		for (final Iterator iterator = patchedFiles.iterator(); iterator.hasNext();)
		{
			final FilePatch patch = (FilePatch)iterator.next();
			final File file;
			try
			{
				file = resolveFile(basePath, patch.getNewName());
			}
			catch (IOException e)
			{
				log.debug(e.getMessage(), e);
				continue;
			}
			final List dimensions = patch.getHunks();

			try
			{
				verifyPatch(file, dimensions, patch.isNewlineAtEnd());
			}
			catch (final CvsIOException e)
			{
				// File-state and content mismatches raised as CvsIOException log at trace level;
				// other read failures log at debug level below.
				log.trace(e.getMessage(), e);
				continue;
			}
			catch (IOException e)
			{
				log.debug("Error reading file "+file.getAbsolutePath(), e);
				continue;
			}
			result.add(patch);
		}
		return result;
	}

	/**
	 * Stops at the first failure with an IOException. Files patched before that failure stay
	 * patched; nothing is rolled back.
	 */
	public void applyAll(final List patchedFiles, final File basePath) throws IOException
	{
		for (final Iterator iterator = patchedFiles.iterator(); iterator.hasNext();)
		{
			final FilePatch patch = (FilePatch)iterator.next();
			patchFile(resolveFile(basePath, patch.getNewName()), patch.getHunks(), patch.isNewlineAtEnd());
		}
	}

	/**
	 * Compares canonical forms plus a trailing separator, so links and .. segments cannot leave
	 * the base. With base /work, ../etc/x resolves to /etc/x and fails; /workspace/x fails the
	 * /work/ prefix; . resolves to /work itself and also fails. A null base means the current
	 * directory.
	 */
	private static File resolveFile(final File basePath, final String fileName) throws IOException
	{
		final File base = (basePath != null ? basePath : new File("")).getCanonicalFile();
		final String basePrefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
		final String resolved = new File(base, fileName).getCanonicalPath();
		if (!resolved.startsWith(basePrefix))
		{
			throw new IOException("File "+fileName+" is not located inside "+base.getPath());
		}
		// The returned file is built from the unresolved base and name, not from the canonical
		// path checked above.
		return new File(basePath, fileName);
	}

	private void verifyPatch(final File file, final List dimensions, final boolean folderInfo) throws IOException
	{
		if (!file.exists())
		{
			// A missing file is accepted only for a creation patch, which has nothing to verify.
			if (isCreationPatch(dimensions))
			{
				return;
			}

			throw new CvsIOException("File "+file.getAbsolutePath()+" does not exist");
		}
		else if (!file.isFile())
		{
			throw new CvsIOException(file.getAbsolutePath()+" is no file");
		}
		else if (!file.canRead() || !file.canWrite())
		{
			throw new CvsIOException("File "+file.getAbsolutePath()+" not readable or writable");
		}

		final CountingReader reader = new CountingReader(new LineReader4(readerFactory.openReader(new FileInputStream(file)), !folderInfo));
		try
		{
			for (final Iterator chunkIterator = dimensions.iterator(); chunkIterator.hasNext();)
			{
				final EntryProvider chunkEntryProvider = (EntryProvider)chunkIterator.next();
				final ChunkHeader chunkHeader = chunkEntryProvider.getEntry();
				final int chunkLine = chunkHeader.getStartLine();
				final int linesToSkip = chunkHeader.getStartLine() - reader.getCount() - 1;
				if (linesToSkip < 0)
				{
					throw new CvsIOException("Chunk line number (" + chunkLine + ") smaller than the one of the file to patch (" + reader.getCount() + ")");
				}

				for (int count = 0; count < linesToSkip; ++count)
				{
					if (reader.readLine() == null)
					{
						throw new CvsIOException("Unexpected end of file.");
					}
				}

				for (final Iterator iterator = chunkEntryProvider.getEntries().iterator(); iterator.hasNext();)
				{
					final TaggedKey diffLine = (TaggedKey)iterator.next();
					// Only lines that must exist in the source are read and compared; added lines
					// play no part in verification.
					if (!diffLine.isAvailable())
					{
						continue;
					}

					final String line = reader.readLine();
					if (line == null)
					{
						throw new CvsIOException("Unexpected end of file.");
					}

					if (line.equals(diffLine.getName()))
					{
						continue;
					}

					final StringBuffer message = new StringBuffer();
					message.append("Line "+reader.getCount()+" differs.\n");
					message.append("Expected: "+diffLine.getName()+"\n");
					message.append("Actual  : "+line);
					throw new CvsIOException(message.toString(), diffLine.getName(), line);
				}
			}
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					log.debug("Could not close file "+file.getAbsolutePath(), e);
				}
			}
		}
	}

	private void patchFile(final File sourceFile, final List patchChunks, final boolean folderInfo) throws IOException
	{
		if (!sourceFile.exists())
		{
			if (isCreationPatch(patchChunks))
			{
				// Creates the missing file, parent directories included, holding the hunk's lines
				// in order. With the newline-at-end flag set, an extra empty write follows the
				// last line.
				FileUtils2.ensureDirectory(sourceFile.getParentFile());
				final BufferedWriter baseWriter = new BufferedWriter(writerFactory.createWriter(new FileOutputStream(sourceFile)));
				final SeparatingWriter targetWriter = new SeparatingWriter(baseWriter, writerOptions);
				try
				{
					final EntryProvider patches = (EntryProvider)patchChunks.get(0);
					for (final Iterator iterator = patches.getEntries().iterator(); iterator.hasNext();)
					{
						final TaggedKey diffLine = (TaggedKey)iterator.next();
						// Each line of a creation hunk must be added-only: not required in the
						// source, but written to the output.
						Preconditions.checkTrue(!diffLine.isAvailable());
						Preconditions.checkTrue(diffLine.isReadOnly());
						targetWriter.write(diffLine.getName());
					}

					if (folderInfo)
					{
						targetWriter.write("");
					}
				} finally
				{
					targetWriter.close();
				}
				return;
			}
			else
			{
				throw new IOException("Could not patch file "+sourceFile+" (expected file to patch)");
			}
		}

		// The temporary file sits beside the source, so renameTo stays within one directory.
		final File tempFile = File.createTempFile(sourceFile.getName(), "-patched", sourceFile.getParentFile());
		final CountingReader reader = new CountingReader(new LineReader4(readerFactory.openReader(new FileInputStream(sourceFile)),
			!folderInfo));
		try
		{
			final BufferedWriter baseWriter = new BufferedWriter(writerFactory.createWriter(new FileOutputStream(tempFile)));
			final SeparatingWriter targetWriter = new SeparatingWriter(baseWriter, writerOptions);
			try
			{
				for (final Iterator iterator = patchChunks.iterator(); iterator.hasNext(); )
				{
					final EntryProvider patch = (EntryProvider) iterator.next();
					applyChunk(patch, reader, targetWriter);
				}

				copyRemaining(reader, targetWriter);
			} finally
			{
				targetWriter.close();
			}
		} finally
		{
			reader.close();
		}

		// The source is deleted before the rename, so until the rename succeeds the patched text
		// exists only in the temporary file.
		FileUtils2.deleteFile(sourceFile);
		// An empty result leaves no file behind: a patch that removes every line deletes the
		// target.
		if (tempFile.length() == 0)
		{
			//Patch only removed lines
			FileUtils2.deleteFile(tempFile);
			return;
		}
		final File clone = new File(sourceFile.getAbsolutePath());
		if (!tempFile.renameTo(clone))
		{
			throw new IOException("Could not rename temporary file "+tempFile.getAbsolutePath()+" to "+sourceFile.getAbsolutePath());
		}

		if (modificationTime != null)
		{
			boolean success = clone.setLastModified(modificationTime);
			if (!success)
			{
				log.debug("File time could not be set.");
			}
		}
	}

	/**
	 * Copies unchanged lines up to the hunk start, using the same arithmetic as verification, then
	 * walks the hunk. A line required in the source is read and must match exactly; a line marked
	 * for output is written. So a context line does both, a removed line is only read, and an
	 * added line is only written.
	 */
	private static void applyChunk(final EntryProvider chunk, final CountingReader reader, final SeparatingWriter writer) throws IOException
	{
		final ChunkHeader chunkHeader = chunk.getEntry();
		final int chunkLine = chunkHeader.getStartLine();
		final int toCopy = chunkHeader.getStartLine() - reader.getCount() - 1;
		if (toCopy < 0)
		{
			throw new IOException("Expected increasing chunk line numbers (expected = "+chunkLine+", current = "+reader.getCount()+")");
		}

		for (int count = 0; count < toCopy; ++count)
		{
			copyLine(reader, writer);
		}

		final List chunkEntries = chunk.getEntries();
		for (final Iterator iterator = chunkEntries.iterator(); iterator.hasNext();)
		{
			final TaggedKey diffLine = (TaggedKey)iterator.next();
			if (diffLine.isAvailable())
			{
				String line = readLine(reader);
				if (!line.equals(diffLine.getName()))
				{
					log.info("Line "+reader.getCount()+" differs");
					log.info("Expected: "+diffLine.getName());
					log.info("Actual  : "+line);
					throw new IOException("Unexpected line content");
				}
			}
			if (diffLine.isReadOnly())
			{
				writer.write(diffLine.getName());
			}
		}
	}

	private static void copyRemaining(final CountingReader reader, final SeparatingWriter out) throws IOException
	{
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			out.write(line);
		}
	}

	private static void copyLine(final CountingReader reader, final SeparatingWriter out) throws IOException
	{
		out.write(readLine(reader));
	}

	/**
	 * Turns end of input into an IOException, so a hunk or a gap cannot run past the file's last
	 * line.
	 */
	private static String readLine(final CountingReader reader) throws IOException
	{
		final String line = reader.readLine();
		if (line == null)
		{
			throw new IOException("Unexpected end of file");
		}
		return line;
	}
}
