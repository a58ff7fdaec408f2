package calmelio;

/**
 * Action policy for a licence whose free updates are over for this build.
 */
final class CachedActionPolicy extends ActionPolicy
{

/*
 * constructors
 */
	CachedActionPolicy
		(
			LicenseInfo log, boolean global, boolean anyRemovals
		)
	{
		// Shares all state with the base policy; only the applier callback differs.
		super(log, global, anyRemovals);

	}	// end of constructor(...)
/*
 * interface ActionPolicy
 */
	@Override
	public void apply(
			LicenseEvents app)
	{
		// Reports that free updates have expired.
		app.showFreeUpdatesExpired();
	}

	
	
}
