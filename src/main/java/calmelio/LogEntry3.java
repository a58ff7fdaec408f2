/*
 * Mutable record of one revision's log data. The name is fixed at construction; date, author,
 * revision, lines, message, branches and state are set afterwards through setters.
 */
package calmelio;

import java.util.Date;

/**
 * Log output that holds the information for one revision.
 */
public final class LogEntry3
{
    private String name;
    private Date date;
    private String author;
    private String revision;
    private String lines;
    private String message;
    private String branches;
    private String state;

    public LogEntry3(String name)
    {
        this.name = name;
    }

    /**
     * Lists name, author, lines, branches and message on separate lines. Date, revision and state
     * are left out, and unset fields print as null.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(name);
        sb.append('\n');
        sb.append("author: ");
        sb.append(author);
        sb.append('\n');
        sb.append("lines: ");
        sb.append(lines);
        sb.append('\n');
        sb.append("branches: ");
        sb.append(branches);
        sb.append('\n');
        sb.append("message: ");
        sb.append(message);
        sb.append('\n');
        return sb.toString();
    }

    /**
     * Returns the name given to the constructor, not the author field set by setAuthor.
     */
    public String getAuthorName()
    {
        return name;
    }

    public Date getDate()
    {
        return date;
    }


    public void setDate(Date date)
    {
        this.date = date;
    }


    /**
     * Gets the author of this revision entry.
     */
    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getRevision()
    {
        return revision;
    }

    public void setRevision(String revision)
    {
        this.revision = revision;
    }

    public String getLines()
    {
        return lines;
    }

    public void setLines(String lines)
    {
        this.lines = lines;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    /**
     * Branches can be set but are read back only through toString.
     */
    public void setBranches(String branches)
    {
        this.branches = branches;
    }


}
