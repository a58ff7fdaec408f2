package calmelio;

/**
 * Column text is the item's location key; non-Item data throws ClassCastException.
 */
class DescriptionRenderer extends ComparatorAdapter {
    
    final RevisionDialog owner;
    
    DescriptionRenderer(RevisionDialog owner, String s) {
        super(s);
        this.owner = owner;
    }
    
    protected String getDescription(Item object) {
        return object.getLocationKey();
    }

    @Override
    protected String getText(Object data) {
        return getDescription((Item)data);
    }
}
