package calmelio;

/**
 * Accepts every entry except directories, which pass only while showDirectories is set.
 */
final class StatusFilter2 implements ObjectFilter {
    private TreeTablePanel owner;
    private boolean showDirectories;

    public StatusFilter2() {
    }

    public boolean accepts(FileEntry entry) {
        return entry.getKey() == EntryKind.DIRECTORY ? this.showDirectories : true;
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
        return this.accepts((FileEntry)value);
    }
}
