package calmelio;

/**
 * Toggle for Preference.isExpanded; applying it also stores the choice in TagBranchOptions via
 * setShowTags.
 */
final class ShowTagsAction extends BaseToggle {
	public ShowTagsAction(TagBranchOptions tagOptions, Preference preference, DiagramPanel diagramPanel) {
		super(tagOptions, preference, diagramPanel, preference.isExpanded());
	}

	@Override
	protected boolean isChecked(Preference preference) {
		return preference.isExpanded();
	}

	@Override
	protected void applyChecked(boolean checked, Preference preference, TagBranchOptions tagOptions) {
		preference.setExpanded(checked);
		tagOptions.setShowTags(checked);
	}
}
