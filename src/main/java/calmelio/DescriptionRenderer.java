package calmelio;

/**
 * Column text is the item's location key; non-TreeNode2 data throws ClassCastException.
 */
class DescriptionRenderer extends ComparatorAdapter {
    
    final RevisionDialog owner;
    
    DescriptionRenderer(RevisionDialog owner, String s) {
        super(s);
        this.owner = owner;
    }
    
    protected String getDescription(TreeNode2 object) {
        return object.getLocationKey();
    }

    @Override
    protected String formatValue(Object data) {
        return getDescription((TreeNode2)data);
    }
}
