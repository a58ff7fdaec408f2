package calmelio;

/**
 * Policy for an invalid or refused licence; it shows the invalid-licence message.
 */
final class CollapseVisitor extends ActionPolicy {
	CollapseVisitor(LicenseInfo licenseInfo, boolean explicitConstraint, boolean hardSelect) {
		super(licenseInfo, explicitConstraint, hardSelect);
	}

	@Override
	public void apply(LicenseEvents annotator) {
		annotator.showInvalidLicense();
	}
}
