/*
 * Toggle action whose initial state and isEnabledFor both read Preference.isExpanded; a change
 * updates the Preference and the tag options together.
 */
package calmelio;

final class ShowTagsAction extends AbstractRunAction {
	public ShowTagsAction(TagBranchOptions tagOptions, Preference preference, DiagramPanel diagramPanel) {
		super(tagOptions, preference, diagramPanel, preference.isExpanded());
	}

	@Override
	protected boolean isEnabledFor(Preference preference) {
		return preference.isExpanded();
	}

	@Override
	protected void applyChange(boolean checked, Preference preference, TagBranchOptions tagOptions) {
		preference.setExpanded(checked);
		tagOptions.setShowTags(checked);
	}
}
