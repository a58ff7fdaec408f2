/*
 * Supplies entries, resolves files against a directory, and reports locality.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

public interface EntrySource {
    Collection entries();

    Collection resolve(CvsDirectory type, List files, boolean showAll);

    boolean isLocal();
}
