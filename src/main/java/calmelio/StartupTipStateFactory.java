package calmelio;

/**
 * Creates a new StartupTipState each time it is asked.
 */
final class StartupTipStateFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		return new StartupTipState();
	}

}
