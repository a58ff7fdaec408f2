package calmelio;

/**
 * An event for an unchanged file.
 */
public final class UnchangedDiffEntry extends FileEvent
{
    /**
     * Instantiates a new unchanged event.
     * 
     * @param file
     *            the file
     */
    public UnchangedDiffEntry( RepositoryPath file )
    {
        super( file );
    }

    @Override
    public String describe()
    {
        // The description ends with a newline, so several events can be joined into one text.
        return "Unchanged " + getSourceName() + "\n";
    }
}
