/*
 * Presents a RepositoryPath as a NamedItem. getName normalizes the path on every call instead of
 * returning the name passed to super, and tag and revision are null.
 */
package calmelio;

final class SummaryDescriptor extends NamedItem
{
    private final RepositoryPath source;

    public SummaryDescriptor(RepositoryPath source)
    {
        super(source.getName());
        this.source = source;
    }

    @Override
    public String getName()
    {
        return FileUtils.normalizeEntry(source, true);
    }

    @Override
    public String getTag()
    {
        return null;
    }

    @Override
    public RepoPath getRevision()
    {
        return null;
    }
}
