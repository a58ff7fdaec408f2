/*
 * Recognises the three lines of a merge-conflict block. The opening line must carry the configured
 * branch name, the middle line is a bare "=======", and the closing line is accepted when
 * VersionUtil reports a dotted number after its marker.
 */
package calmelio;

public final class ConflictMarkerMatcher implements NameFilter
{
    private final String branchName;

    public ConflictMarkerMatcher(final String branchName) {
        this.branchName = branchName;
    }

    @Override
    public boolean matchesPrefix(final String s) {
        final String prefix = "<<<<<<< ";
        if (!s.startsWith(prefix)) {
            return false;
        }
        // The rest of the line must equal the branch name exactly, so trailing spaces make it
        // fail.
        return branchName.equals(s.substring(prefix.length()));
    }

    @Override
    public boolean matchesSuffix(final String s) {
        return s.equals("=======");
    }

    @Override
    public boolean matchesExact(final String s) {
        final String prefix = ">>>>>>> ";
        if (!s.startsWith(prefix)) {
            return false;
        }
        // The check covers from just after the eight-character marker to the end of the line.
        return VersionUtil.isDottedNumber(s, prefix.length(), s.length());
    }
}
