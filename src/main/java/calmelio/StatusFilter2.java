package calmelio;

/**
 * Accepts every entry of the tag comparison except the unchanged ones, which pass only while
 * showDirectories (the view-unchanged toggle) is set.
 */
final class StatusFilter2 implements ObjectFilter {
    private TreeTablePanel owner;
    private boolean showDirectories;

    public StatusFilter2() {
    }

    public boolean accepts(NamedKeyNode entry) {
        return entry.getKey() == ChangeType5.UNCHANGED ? this.showDirectories : true;
    }

    public void setOwner(TreeTablePanel owner) {
        this.owner = owner;
    }

    public boolean isShowDirectories() {
        return this.showDirectories;
    }

    /**
     * Needs setOwner first when the value changes; an unchanged value does nothing.
     */
    public void setShowDirectories(boolean showDirectories) {
        if (showDirectories != this.showDirectories) {
            this.showDirectories = showDirectories;
            this.owner.setEnabledAndFocus(true);
        }

    }

    @Override
    public boolean accepts(Object value) {
        return this.accepts((NamedKeyNode)value);
    }
}
