package calmelio;

/**
 * A policy which accepts no provider and reports a fixed read-only flag.
 */
public final class ReadOnlyOption implements RowPredicate {

	/**
	 * The value returned by {@link #isReady()}.
	 */
	private final boolean readOnly;

	/**
	 * Creates a ReadOnlyOption instance which is not read-only.
	 */
	public ReadOnlyOption() {
		this(false);
	}

	/**
	 * Creates a ReadOnlyOption instance.
	 * 
	 * @param readOnly
	 *            The read-only flag to return via {@link #isReady()}.
	 */
	public ReadOnlyOption(boolean readOnly) {

		this.readOnly = readOnly;
	}

	/**
	 * Never accepts a provider, whatever the read-only flag.
	 */
	@Override
	public final boolean accepts(ViewProvider provider) {

		return false;
	}

	@Override
	public final boolean isReady() {

		return this.readOnly;
	}

	/**
	 * Events are ignored.
	 */
	@Override
	public void process(FileComparison comparison) {

		// do nothing
	}
}
