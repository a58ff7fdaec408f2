package calmelio;

/**
 * Policy whose only effect is expanding the given view.
 */
final class ExpandVisitor extends ActionPolicy {
	ExpandVisitor(LicenseInfo licenseInfo, boolean explicitConstraint, boolean hardSelect) {
		super(licenseInfo, explicitConstraint, hardSelect);
	}

	@Override
	public void apply(ExpandableView annotator) {
		annotator.expand();
	}
}
