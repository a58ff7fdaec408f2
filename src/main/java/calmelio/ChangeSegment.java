package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The path mappings of one file that lie on one branch: tags on the branch and branches starting
 * from it. The parent is the branch's name, or null for the trunk or a branch without a name.
 */
final class ChangeSegment {
    /**
     * Callers fill the list through getPaths, which hands out the list itself.
     */
    private final List paths = new ArrayList();
    /**
     * Null stands for the trunk or for a branch without a name.
     */
    private String parent;

    public String getParent() {
        return parent;
    }

    void setParent(String parent) {
        this.parent = parent;
    }

    public List getPaths() {
        return paths;
    }
}
