package calmelio;

/**
 * The display of one side of a diff that also decides which entries navigation skips, and builds
 * the scroll target for a range of lines.
 */
public interface ProjectFilterSource extends DisplayProvider {

    TextRange createFilter(DualSource range);

    boolean accepts(IndexedItem item);
}
