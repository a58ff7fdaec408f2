package calmelio;

/**
 * Column text is the item's label; non-Item data throws ClassCastException.
 */
class NameRenderer2 extends ComparatorAdapter {
    
    final RevisionDialog owner;
    
    NameRenderer2(RevisionDialog owner, String s) {
        super(s);
        this.owner = owner;
    }
    
    protected String getName(Item object) {
        return object.getLabel();
    }
    
    @Override
    protected String getText(Object data) {
          return getName((Item)data);
    }
}
