package calmelio;

/**
 * Copies the selected rows of a table to the clipboard. Executable while
 * the followed selection is enabled.
 */
public final class ExclusiveLockListener extends EnabledOnSelectionAction {
	/**
	 * Despite its name, this field holds the table the rows are copied from.
	 */
	private final AutoScrollTable lock;

	/**
	 * Creates a new action connected to a lock.
	 *
	 * @param lock the lock to follow
	 * @param table the table to copy from, must not be <code>null</code>
	 */
	public ExclusiveLockListener(ListenerSupport lock, AutoScrollTable table) {
		super(lock);
		this.lock = Preconditions.checkNotNull(table);
		// Registered only after the table is stored, so a callback from the lock finds it set.
		lock.register(this);
	}

	protected boolean isLockFree(ListenerSupport l) { return l.isValid(); }

	protected void releaseLock(ListenerSupport l) {
        ClipboardCopier.copySelectedRowsToClipboard(lock);
	}

	@Override
	protected void doExecute(Validatable2 target) {
		releaseLock((ListenerSupport) target);
	}

	/**
	 * Enabled exactly while the followed lock is free; executing copies the selected rows and
	 * leaves the lock untouched.
	 */
	@Override
	protected boolean isExecutable(Validatable2 target) {
		return isLockFree((ListenerSupport) target);
	}
}
