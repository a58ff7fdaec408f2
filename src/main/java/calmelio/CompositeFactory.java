/*
 * Supplies a ModelProvider3 whose root is a ContextProxy built from repository options, session
 * settings and license info. create loads the project from the session, takes its repository and
 * then defers to createFor, which wraps the proxy.
 */
package calmelio;

public class CompositeFactory implements ModelProvider3 {

	// ----------------------------------------------------------------
	// member variables
	// ----------------------------------------------------------------

	private final ContextProvider wrapped;

	// ----------------------------------------------------------------
	// object creation
	// ----------------------------------------------------------------

	public static ModelProvider3 create(GlobalSettings session, LicenseInfo cache) {
		return createFor(Project.load(session).getRepository(), session, cache);
	}

	public static ModelProvider3 createFor(CvsOptions metaInfo, GlobalSettings session, LicenseInfo cache) {
		return new CompositeFactory(ContextProxy.create(metaInfo, session, cache));
	}

	private CompositeFactory(ContextProvider wrapped) {
		this.wrapped = Checks.checkNotNull(wrapped);
	}

	// ----------------------------------------------------------------
	// implements ModelProvider3
	// ----------------------------------------------------------------

	@Override
	public ContextProvider getRoot() {
		// Returns the same wrapped provider on every call; nothing is created here.
		return this.wrapped;
	}
}
