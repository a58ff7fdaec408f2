/*
 * Contract for storing the contents of file revisions. The three write methods differ in whether
 * they take a date, a ReaderFactory or both. Further methods delete a file, apply a tag or
 * permission properties, and report the stored content length. Every method except
 * getContentLength may throw IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Interface for a class that stores the contents of revisions of a file.
 *
 * @see ReaderFactory
 */
public interface RevisionStore
{
    public void writeRevision(RepositoryPath file, int revision,
        InputStream stream, Date date, ReaderFactory factory) throws IOException;

    public void writeRevisionDefaultDate(RepositoryPath file, int revision,
        InputStream stream, ReaderFactory factory) throws IOException;

    public void writeRevisionAt(RepositoryPath file, int revision,
        InputStream stream, Date revisionDate) throws IOException;

    public void delete(RepositoryPath file) throws IOException;

    public void applyTag(RepositoryPath file, String tag) throws IOException;

    public void applyProperties(RepositoryPath file, Permission permission)
        throws IOException;

    public long getContentLength(RepositoryPath file);
}
