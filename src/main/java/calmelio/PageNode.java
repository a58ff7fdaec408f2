package calmelio;

import javax.swing.JComponent;

/**
 * A page of a TreePagePanel in its page tree: the page's component and title; the tree shows the
 * title.
 */
final class PageNode extends TreeNodeBase {

    /**
     * The Swing component shown when this page is selected in the tree.
     */
    final JComponent component;
    private final String title;

    PageNode(JComponent component, String title) {
        this.component = component;
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    void addChild(PageNode child) {
        add(child);
    }

    /**
     * The tree draws each node from its toString, so this is the title it shows.
     */
    @Override
    public String toString() {
        return title;
    }
}
