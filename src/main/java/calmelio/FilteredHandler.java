package calmelio;

/**
 * An action on file entries whose status is accepted by a condition filter.
 */
public final class FilteredHandler extends ContextAction {

	/**
	 * The controller this action works on.
	 */
	private final Controller model;

	/**
	 * The selection panel created for the controller's repository.
	 */
	final ModeSelectionPanel3 tree;

	/**
	 * The filter used for checking file conditions.
	 */
	private final ConditionFilter filter;

	/**
	 * Creates a FilteredHandler instance.
	 * 
	 * @param controller
	 *            The controller this action works on.
	 */
	public FilteredHandler(Controller controller) {

		model = Preconditions.checkNotNull(controller);

		tree = new ModeSelectionPanel3(controller.getContext());
		tree.initialize();

		filter = new ConditionFilter();
		// The filter accepts the unknown, removed, copied and ignored statuses.
		filter.setUnknown();
		filter.setRemoved();
		filter.setCopied();
		filter.setIgnored();
	}

	/**
	 * Accepts only entries that have an underlying entry and whose status passes the filter, so
	 * handle can rely on a non-null getEntry().
	 */
	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {

		if (entry == null) {
			return false;
		}

		if (entry.getEntry() == null) {
			return false;
		}

		return filter.accepts(entry.getStatus());
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry) {

		new CheckedDelegate(this, this.model, entry).compareFile(entry.getEntry());
	}
}
