package calmelio;

/**
 * Policy for a running demo licence; nothing is shown.
 */
final class ExpandVisitor extends ActionPolicy {
	ExpandVisitor(LicenseInfo licenseInfo, boolean explicitConstraint, boolean hardSelect) {
		super(licenseInfo, explicitConstraint, hardSelect);
	}

	@Override
	public void apply(LicenseEvents annotator) {
		annotator.onStart();
	}
}
