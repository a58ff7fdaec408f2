package calmelio;

public final class UpdateStatus implements Comparable {
	/**
	 * Declaration order fixes the sort order, since ordinals are assigned as these constants are
	 * created.
	 */
	public static final UpdateStatus CONFLICT = new UpdateStatus("Needs Update (Conflict)", true);
	public static final UpdateStatus NEEDS_REFRESH = new UpdateStatus("Needs Refresh", true);
	public static final UpdateStatus WILL_BE_REMOVED = new UpdateStatus("Will Be Removed", true);
	public static final UpdateStatus NEEDS_UPDATE = new UpdateStatus("Needs Update", true);
	public static final UpdateStatus NON_CVS = new UpdateStatus("Non-CVS", false);
	public static final UpdateStatus LATEST = new UpdateStatus("Latest", false);
	public static final UpdateStatus STICKY = new UpdateStatus("Sticky", false);

	/**
	 * The counter used to assign the ordinals.
	 */
	private static int nextOrdinal;
	private final String label;

	/**
	 * The auto-incrementing value for this object. This value is used to ensure a repeatable sort order.
	 */
	private final int ordinal;

	/**
	 * Whether or not this status is actionable.
	 */
	private final boolean actionable;


	/**
	 * Creates a status with the specified label.
	 */
	private UpdateStatus(String label, boolean actionable) {
		this.label = label;
		ordinal = nextOrdinal++;
		this.actionable = actionable;
	}

	public int compareTo(Object other) {
		// Statuses sort by declaration order, from CONFLICT first to STICKY last; comparing with a
		// non-UpdateStatus throws.
		return Comparisons.compareLong(ordinal, ((UpdateStatus)other).ordinal);
	}

	public String toString() {
		return label;
	}

	/**
	 * Indicates whether this status is actionable.
	 *
	 * @return <code>true</code> if this status is actionable.
	 */
	public boolean isActionable() {
		return actionable;
	}
}
