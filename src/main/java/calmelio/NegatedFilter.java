package calmelio;

/**
 * Matches the root and every entry below it, i.e. those a full rlog of the root writes anew; the
 * entries outside it are the ones kept.
 */
final class NegatedFilter implements ItemPredicate
{
    private final RepoPath root;

    public NegatedFilter(RepoPath root)
    {
        Preconditions.checkNotNull(root);
        this.root = root;
    }

    @Override
    public boolean matches(RepoPath path)
    {
        // The repository root matches every path; the trailing "/" keeps siblings out, e.g. root
        // "a/b" matches "a/b/c" but not "a/bc".
        return root.isRoot() || path.equals(root) || path.getPath().startsWith(root.getPath() + "/");
    }
}
