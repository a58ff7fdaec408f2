package calmelio;

/**
 * Wraps a session taking care of a Tag Branch.
 * 
 */
public final class TagBranchItem extends NamedOption implements SessionOption {

    private final TagBranchSelector tagBranch;

    public TagBranchItem(String name, SelectionHandler5 contextHolder) {
        super(name);
        this.tagBranch = new TagBranchSelector("Tag/Branch",
                BranchFilter.BRANCHES_AND_TAGS, contextHolder);
    }

    @Override
    public InputSession getSession() {
        return this.tagBranch;
    }

    /**
     * Committing only validates the selector and stores nothing itself.
     */
    @Override
    public void commit() throws ValidationException {
        this.tagBranch.validate();
    }

    @Override
    public String getLabel2() {
        return this.tagBranch.getValue();
    }

    @Override
    public void setState(SettingsListener listener, boolean value) {
        // The tooltip shows the selector's current value.
        super.setState(listener, value);
        listener.setTooltip(this.getLabel2());
    }

    /**
     * @return the tagBranch
     */
    public TagBranchSelector getTagBranch() {
        return this.tagBranch;
    }


}
