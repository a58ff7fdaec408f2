/*
 * Pairs one file with the repository path that owns it, plus a display name and a CVS entry that
 * package code fills in later through the setters. owner and file are checked non-null and fixed
 * at construction, while name and status stay null until setName and setStatus are called.
 */
package calmelio;

import java.io.File;

public final class FileNode implements Owned
{
    private final RepositoryPath owner;
    private final File file;

    private String name;
    private CvsEntry status;


    @Override
    public RepositoryPath getOwner()
    {
        return owner;
    }


    public FileNode(RepositoryPath owner, File file)
    {
        Checks.notNull(owner);
        Checks.notNull(file);

        this.owner = owner;
        this.file = file;
    }


    /**
     * Debug form: the name, two spaces, "Directory " for directories, then the absolute path;
     * before setName the name prints as "null".
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(name).append("  ");
        if (isDirectory())
        {
            buffer.append("Directory ");
        }
        buffer.append(file!=null? file.getAbsolutePath(): "null");

        return buffer.toString();
    }

    public File getFile()
    {
        return file;
    }


    public CvsEntry getStatus()
    {
        return status;
    }


    public String getName()
    {
        return name;
    }


    void setStatus(CvsEntry status)
    {
        this.status = status;
    }


    void setName(String name)
    {
        this.name = name;
    }


    private boolean isDirectory()
    {
        File file = getFile();
        if (file==null)
        {
            return false;
        }
        else
        {
            // Asks the file system on every call, so a path that does not exist counts as not a
            // directory.
            return file.isDirectory();
        }
    }
}
