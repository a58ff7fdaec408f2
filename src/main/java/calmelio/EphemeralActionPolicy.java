package calmelio;

/**
 * Action policy for an expired demo licence.
 */
final class EphemeralActionPolicy extends ActionPolicy
{
/*
 * constructor
 */
	EphemeralActionPolicy(
			LicenseInfo lock, boolean readable, boolean access)
	{
		// Shares all state with the base policy; only the applier callback differs.
		super(lock, readable, access);
	}	// end of constructor(...)
/*
 * interface ActionPolicy
 */
	@Override
	public void apply(
			LicenseEvents app)
	{
		// Reports the expired demo.
		app.showProfessionalDemoExpired();
	}	// end of apply(...)
}
