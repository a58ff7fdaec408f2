/*
 * Stores revisions received from a repository as local files. Each RepositoryPath is mapped to a
 * File by one of two FileLocators, one for templates and one for working files. Text and template
 * content is first copied into a temporary file and then passed with its ReaderFactory to the
 * FileProcessor, while binary content is written directly. Deletes, renames and permission changes
 * act on the resolved file, and a read-only file is made writable before it is removed or renamed.
 */
package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public final class FileWriter implements RevisionStore {
    private static final Logger2 log;
    private final FileProcessor fileMover;
    private final FileLocator templateResolver;
    private final FileLocator fileResolver;
    /**
     * Not null-checked; File.createTempFile uses the default temporary directory when this is
     * null.
     */
    private final File tempDir;

    public FileWriter(FileProcessor fileMover, FileLocator templateResolver, FileLocator fileResolver,
            File file1) {
        super();
        Checks.notNull(fileMover);
        Checks.notNull(templateResolver);
        Checks.notNull(fileResolver);
        this.fileMover = fileMover;
        this.templateResolver = templateResolver;
        this.fileResolver = fileResolver;
        tempDir = file1;
    }

    @Override
    public void writeRevisionDefaultDate(RepositoryPath repositoryPath, int i, InputStream inputstream,
            ReaderFactory readFactory) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Write template file " + repositoryPath);
            log.debug(" Length " + i);
            log.debug(" Date   " + null);
        }
        File file = templateResolver.locate(repositoryPath);
        // A zero length removes the template file instead of leaving an empty one; otherwise the
        // content is received without a date, so no modification time is set.
        if (i == 0) {
            deleteFile(file);
            return;
        } else {
            receiveToFile(file, i, inputstream, null, readFactory);
            return;
        }
    }

    @Override
    public void writeRevision(RepositoryPath repositoryPath, int i, InputStream inputstream,
            Date date, ReaderFactory readFactory) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Write text file " + repositoryPath);
            log.debug(" Length " + i);
            log.debug(" Date   " + date);
        }
        File file = fileResolver.locate(repositoryPath);
        receiveToFile(file, i, inputstream, date, readFactory);
    }

    @Override
    public void writeRevisionAt(RepositoryPath repositoryPath, int i, InputStream inputstream,
            Date date) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Write binary file " + repositoryPath);
            log.debug(" Length " + i);
            log.debug(" Date   " + date);
        }
        // Binary content skips the FileProcessor: parent directories are created, any old file is
        // removed and the bytes go straight into the target.
        File file = fileResolver.locate(repositoryPath);
        file.getParentFile().mkdirs();
        deleteFile(file);
        writeStream(file, i, inputstream);
        setModTime(date, file);
    }

    @Override
    public void delete(RepositoryPath repositoryPath) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Remove file " + repositoryPath);
        }
        File file = fileResolver.locate(repositoryPath);
        // A file that does not exist is left alone without error.
        deleteFile(file);
    }

    @Override
    public void applyTag(RepositoryPath repositoryPath, String s) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Rename file " + repositoryPath);
            log.debug(" New name " + s);
        }
        File file = fileResolver.locate(repositoryPath);
        if (!file.exists()) {
            return;
        }
        if (!file.canWrite()) {
            FilePermissions.setWritable(file, true);
        }
        // The new name is resolved in the same directory, and an existing file of that name is
        // deleted first so the rename replaces it; a missing source file makes the whole call a
        // no-op.
        File file1 = new File(file.getParentFile(), s);
        deleteFile(file1);
        if (!file.renameTo(file1)) {
            throw new IOException("File " + file.getAbsolutePath() + " could not be renamed to " + s);
        } else {
            return;
        }
    }

    @Override
    public void applyProperties(RepositoryPath repositoryPath, Permission permission)
            throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Change file permissions for " + repositoryPath);
            log.debug(" to " + (permission != null ? permission.toSymbolic() : "-"));
        }
        FilePermissions.setPermissions(fileResolver.locate(repositoryPath), permission);
    }

    @Override
    public long getContentLength(RepositoryPath repositoryPath) {
        File file = fileResolver.locate(repositoryPath);
        // File.lastModified yields 0 when the file does not exist.
        return file.lastModified();
    }

    private static void deleteFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        if (!file.canWrite()) {
            FilePermissions.setWritable(file, true);
        }
        if (!file.delete()) {
            throw new IOException("Could not delete file " + file.getAbsolutePath());
        }
    }

    /**
     * Copies exactly i bytes and never reads more than is still owed, so data after them in the
     * stream stays unread; for example i = 300000 takes reads of 131072, 131072 and 37856 bytes.
     * An early end of stream stops the copy silently and leaves a shorter file, and the input
     * stream is not closed here.
     */
    private static void writeStream(File file, int i, InputStream inputstream)
            throws IOException {
        if (i == 0) {
            // Zero length opens no stream; createNewFile leaves an existing file untouched.
            file.createNewFile();
            return;
        }
        OutputStream outputstream = new FileOutputStream(file);
        try {
            byte abyte0[] = new byte[0x20000];
            while (i > 0) {
                int j = inputstream.read(abyte0, 0, Math.min(i, abyte0.length));
                if (j < 0) {
                    break;
                }
                i -= j;
                outputstream.write(abyte0, 0, j);
            }

        } finally {
            try {
                outputstream.close();
            } catch (IOException ioexception) {
            }
        }
    }

    private void setModTime(Date date, File file) {
        if (date != null) {
            long l = date.getTime();
            file.setLastModified(l);
        }
    }

    /**
     * Clears the target first: an existing file is deleted, and a missing one gets its parent
     * directories and an empty file. The temporary file is removed in finally even when writing or
     * processing fails.
     */
    private void receiveToFile(File file, int i, InputStream inputstream, Date date,
            ReaderFactory readFactory) throws IOException {
        if (file.exists()) {
            deleteFile(file);
        } else {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        File file1 = File.createTempFile("receiving", null, tempDir);
        try {
            writeStream(file1, i, inputstream);
            fileMover.process(file1, file, readFactory);
            setModTime(date, file);
        } finally {
            file1.delete();
        }
    }

    static {
        log = SettingsRegistry2.getEntry("javacvs.filewriter");
    }
}
