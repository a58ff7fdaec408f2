package calmelio;

/**
 * Policy whose only effect is collapsing the given view.
 */
final class CollapseVisitor extends ActionPolicy {
	CollapseVisitor(LicenseInfo licenseInfo, boolean explicitConstraint, boolean hardSelect) {
		super(licenseInfo, explicitConstraint, hardSelect);
	}

	@Override
	public void apply(ExpandableView annotator) {
		annotator.collapse();
	}
}
