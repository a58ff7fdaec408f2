/*
 * Tag-entry node for a category at Path.ROOT that reports no tag.
 */
package calmelio;

final class RootNode2 extends TagEntryNode {

    public static RootNode2 of(String category) {
        // The node is created with one empty child node.
        RootNode2 node = new RootNode2(category, Path.ROOT);
        node.add(new TreeNodeBase());
        return node;
    }

    private RootNode2(String category, Path path) {
        super(category, path);
    }

    @Override
    public String getTag() {
        return null;
    }
}
