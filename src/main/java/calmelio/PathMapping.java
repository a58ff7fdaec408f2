/*
 * Pairs a source string with a target that is passed through VersionStrings.stripZeroSegment when
 * built; toString shows them as "source -> target".
 */
package calmelio;

public final class PathMapping {
    private final String source;
    private final String target;

    PathMapping(String aSource, String aTarget) {
        source = aSource;
        target = VersionStrings.stripZeroSegment(aTarget);
    }

    @Override
    public String toString() {
        return source + " -> " + target;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
