/*
 * Tree node for one directory, holding its display name, base name, link and hidden flags, plus a
 * mutable tag flag. Nodes come from of() for real directories or from root() for the top node.
 * setChildren fills the node and sets the tag, while setSelected can set or clear it.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DirectoryNode extends TreeNodeBase {
    private final File directory;
    private final String uiName;
    private final String baseName;
    private final boolean link;
    private final boolean hidden;
    private boolean tagged;

    public static DirectoryNode of(File file) {
        String uiName;
        String baseName;
        boolean link;
        boolean hidden;
        // An empty name means a filesystem root such as "/", for which File.getName returns "".
        // The absolute path is shown instead, and the link and hidden checks are skipped.
        if (file.getName().length() > 0) {
            uiName = file.getName();
            baseName = uiName;
            link = FileUtils2.isSymlink(file);
            hidden = FileUtils2.isHiddenFile(file);
        } else {
            uiName = file.getAbsolutePath();
            baseName = FileUtils2.withoutTrailingSeparator(uiName);
            link = false;
            hidden = false;
        }

        return new DirectoryNode(file, uiName, baseName, link, hidden);
    }

    public static DirectoryNode root() {
        // On systems whose separator is '/', the root wraps "/"; elsewhere it has no file. In
        // every case its base name is null and its label comes from MessageText.
        return new DirectoryNode(File.separatorChar == '/' ? new File("/") : null, MessageText.getComputer(), null, false, false);
    }

    private DirectoryNode(File directory, String uiName, String baseName, boolean link, boolean hidden) {
        this.directory = directory;
        this.uiName = uiName;
        this.baseName = baseName;
        this.link = link;
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        return "uiName = " + this.uiName + ", directory = " + this.directory + (this.link ? ", link" : "");
    }

    public File getFile() {
        return this.directory;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public String getUiName() {
        return this.uiName;
    }

    public boolean isLink() {
        return this.link;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean getTag() {
        return this.tagged;
    }

    public void setSelected(boolean tagged) {
        this.tagged = tagged;
    }

    /**
     * Replaces all current children with the list's entries and marks the node tagged afterwards.
     * Each entry must be a DirectoryNode or the cast fails.
     */
    public void setChildren(List children) {
        this.removeAll();
        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            DirectoryNode child = (DirectoryNode) iterator.next();
            this.addChild(child);
        }

        this.tagged = true;
    }

    public void insertChild(int index, DirectoryNode child) {
        this.insert(index, (TreeNodeBase) child);
    }

    public void addChild(DirectoryNode child) {
        this.add((TreeNodeBase) child);
    }
}
