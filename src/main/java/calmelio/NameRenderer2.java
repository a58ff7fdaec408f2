package calmelio;

/**
 * Column text is the item's label; non-TreeNode2 data throws ClassCastException.
 */
class NameRenderer2 extends ComparatorAdapter {
    
    final RevisionDialog owner;
    
    NameRenderer2(RevisionDialog owner, String s) {
        super(s);
        this.owner = owner;
    }
    
    protected String getName(TreeNode2 object) {
        return object.getLabel();
    }
    
    @Override
    protected String formatValue(Object data) {
          return getName((TreeNode2)data);
    }
}
