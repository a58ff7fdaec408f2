/*
 * Serializes CacheData records to a file through a DataOutputStream. The constructor opens the
 * file and writes the header at once, so callers then call write once per record and finish with
 * close. Every string goes through writeUTF after being cut to 65535 characters. Each entry list
 * and branch list is preceded by its size written as a short. After close, any further write fails
 * in checkOpen with an IOException.
 */
package calmelio;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes the revision cache in a binary format: a header of two ints, then per CacheData its key and length-prefixed entry
 * and branch lists.
 */
final class CacheFileWriter
{

    private final File file;

    private DataOutputStream output;

    public CacheFileWriter(File file) throws IOException
    {

        Preconditions.checkNotNull(file);

        this.file = file;
        output = new DataOutputStream(new FileOutputStream(file));

        // Two fixed header ints, written before any record.
        output.writeInt(830542);
        output.writeInt(1);
    }

    public File getFile()
    {

        return file;
    }

    public void close() throws IOException
    {
        if (output == null) {
            return;
        }
        // Clearing the field in finally marks the writer closed even when close throws, and a
        // second close then returns at once.
        try {
            output.close();
        }
        finally {
            output = null;
        }
    }

    public void write(CacheData archive) throws IOException
    {

        checkOpen();

        // Key first, then archive entries, then branches; readers depend on this order.
        writeString(archive.getKey().getPath());
        writeEntries(archive.getEntries());

        writeBranches(archive.getProperties());
    }

    private void checkOpen() throws IOException
    {

        if (output == null)
            throw new IOException("Writer not opened.");
    }

    private void writeEntries(Collection entries) throws IOException
    {

        // writeShort keeps only the low 16 bits of the count, so a reader sees the size modulo
        // 65536.
        output.writeShort(entries.size());
        Iterator iterator = entries.iterator();

        while (iterator.hasNext())
        {
            Revision entry = (Revision) iterator.next();
            writeEntry(entry);
        }
    }

    private void writeEntry(Revision entry) throws IOException
    {

        // Per revision, in this order: label, size as a long, enabled flag, value, name.
        writeString(entry.getLabel());
        output.writeLong(entry.getSize());
        output.writeBoolean(entry.isEnabled());
        writeString(entry.getValue());
        writeString(entry.getName());
    }

    private void writeString(String string) throws IOException
    {

        // Caps the length at 65535 characters, the most that writeUTF's two-byte length prefix
        // allows; a 70000-character path keeps its first 65535.
        if (string.length() > 65535)
        {
            string = string.substring(0, 65535);
        }
        output.writeUTF(string);
    }

    private void writeBranches(Collection branches) throws IOException
    {

        output.writeShort(branches.size());
        Iterator iterator = branches.iterator();

        while (iterator.hasNext())
        {
            NamePair branch = (NamePair) iterator.next();
            writeBranch(branch);
        }
    }

    private void writeBranch(NamePair branch) throws IOException
    {

        // The target name is written before the source name.
        writeString(branch.getTo());
        writeString(branch.getFrom());
    }
}
