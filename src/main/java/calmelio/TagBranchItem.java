/*
 * An option that wraps a RefreshJob named "Tag/Branch", filtered to branches and tags. The job
 * serves as the option's session and is run once on commit. The job's name is the option's value,
 * and setState also shows that value as the listener's tooltip.
 */
package calmelio;

/**
 * Wraps a session taking care of a Tag Branch.
 * 
 */
public final class TagBranchItem extends NamedOption implements ValidatingOption {

    private final RefreshJob tagBranch;

    public TagBranchItem(String name, SelectionHandler5 contextHolder) {
        super(name);
        this.tagBranch = new RefreshJob("Tag/Branch",
                BranchFilter.BRANCHES_AND_TAGS, contextHolder);
    }

    @Override
    public Editor3 getSession() {
        return this.tagBranch;
    }

    @Override
    public void commit() throws ValidationException {
        // Any ValidationException from the job's run propagates to the caller of commit.
        this.tagBranch.runOnce();
    }

    public String getValue() {
        return this.tagBranch.getName();
    }

    @Override
    public void setState(SettingsListener listener, boolean value) {
        super.setState(listener, value);
        // Set after the inherited state change, so the tooltip always shows the job's current
        // name.
        listener.setTooltip(this.getValue());
    }

    /**
     * @return the tagBranch
     */
    public RefreshJob getTagBranch() {
        return this.tagBranch;
    }


}
