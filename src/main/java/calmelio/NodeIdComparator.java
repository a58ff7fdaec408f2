package calmelio;

/**
 * File table column with an entry's remote state, as the last remote state refresh set it; empty
 * before any refresh.
 */
final class NodeIdComparator extends ComparatorAdapter {
	public NodeIdComparator(String title) {
		super(title);
	}

	protected String remoteState(Entry entry) {
		UpdateStatus status = entry.getRemoteStatus();
		// Entries without a remote status, as before any refresh, give null rather than a string.
		return status != null ? status.toString() : null;
	}

	@Override
	protected String formatValue(Object value) {
		return remoteState((Entry) value);
	}
}
