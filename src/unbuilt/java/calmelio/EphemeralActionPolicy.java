package calmelio;

/**
 * Action policy that applies the ephemeral variant.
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
			PolicyApplier app)
	{
		// Selects the ephemeral branch on the applier.
		app.applyEphemeral();
	}	// end of apply(...)
}
