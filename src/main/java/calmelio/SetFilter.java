/*
 * Accepts exactly the paths a file group collects for one directory, captured once into a hash set
 * when the filter is built.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

/**
 * An immutable set of paths that can be used to filter elements.
 */
public final class SetFilter implements PiFilter {

    private final Set items;

    public static PiFilter create(FileGroup group, final CvsDirectory directory){
        // A group with no files yields null instead of a filter, so callers must handle a null
        // result.
        if (group.getFiles().isEmpty()){
            return null;
        }
       return new SetFilter(group, directory);
    }

    private SetFilter(FileGroup group, CvsDirectory directory) {
        this.items = new HashSet(group.collectMatching(directory, null));
    }

    @Override
    public boolean accept(ResourcePath path) {
        // Membership depends on the paths' equals and hashCode.
        return items.contains(path);
    }
}
