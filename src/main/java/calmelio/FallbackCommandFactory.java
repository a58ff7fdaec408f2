/*
 * Wraps another ObjectIdRegistry. Creation passes straight through, while identifier lookup
 * retries on the superclass when the delegate fails.
 */
package calmelio;

/**
 * Wrapper translator that can supply translations for subclasses of
 * those the underlying translator has translations for.
 */
public final class FallbackCommandFactory implements ObjectIdRegistry {

    private final ObjectIdRegistry delegate;

    public FallbackCommandFactory(ObjectIdRegistry delegate) {
        super();
	    this.delegate = Preconditions.checkNotNull(delegate);
    }

	@Override
	public String getIdentifier(Persistable bean) throws PreferenceException {
		try {
			return delegate.getIdentifier(bean);
		} catch (PreferenceException e) {
			// On failure, a fresh instance of the direct superclass is built through its
			// no-argument constructor and looked up recursively. The lookup climbs one level per
			// attempt until the delegate knows a class or the superclass is no longer Persistable.
			final Class clazz = bean.getClass().getSuperclass();

			if (Persistable.class.isAssignableFrom(clazz)) {
				try {
					return getIdentifier((Persistable) clazz.newInstance());
				} catch (InstantiationException ex) {
					throw new PreferenceException(ex);
				} catch (IllegalAccessException ex) {
					throw new PreferenceException(ex);
				}
			} else {
				// The delegate's original exception is rethrown once the hierarchy leaves
				// Persistable types.
				throw e;
			}
		}
	}

	@Override
	public Persistable create(String name) throws PreferenceException {
		return delegate.create(name);
	}

}
