/*
 * ObjectFilter that accepts only entries lying in the directory tree whose topmost directory is
 * root.
 */
package calmelio;

class DescendantFilter implements ObjectFilter {
    final CvsDirectory root;
    final FileTreePanel owner;

    DescendantFilter(FileTreePanel bf, CvsDirectory root) {
        owner = bf;
        this.root = root;
    }

    /**
     * Climbs from the entry's directory to its topmost ancestor and rejects as soon as the entry
     * or any directory on the way is ignored. It passes only if that topmost directory is root
     * itself, compared by identity.
     */
    public boolean isUnderRoot(Entry node) {
        if (node.isIgnored()) {
            return false;
        }

        CvsDirectory me = node.getDirectory();
        if (me.isIgnored()) {
            return false;
        }
        CvsDirectory parent = me.getParent();
        while (parent != null) {
            if (parent.isIgnored()) {
                return false;
            }
            me = parent;
            parent = me.getParent();
        }

        return me == root;
    }

    @Override
    public boolean accepts(Object object) {
        return isUnderRoot((Entry)object);
    }
}
