package calmelio;

/**
 * Action policy that applies the cached variant.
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
			PolicyApplier app)
	{
		// Selects the cached branch on the applier.
		app.applyCached();
	}

	
	
}
