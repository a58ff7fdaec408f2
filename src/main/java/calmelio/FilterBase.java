/*
 * Base for filters that run on a job with a progress handler and execution context, identified by
 * a positive order and a visibility flag.
 */
package calmelio;

abstract class FilterBase {
	private final int order;
	private final boolean visible;

	public abstract boolean execute(DoubleHandler doubleHandler, Job job, ExecutionContext executionContext);

	protected FilterBase(int order, boolean visible) {
		// Order must be at least 1; zero or a negative value fails the precondition.
		Preconditions.checkTrue((order > 0) ? true : false);
		this.order = order;
		this.visible = visible;
	}

	public final int getOrder() {
		return this.order;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	/**
	 * Equality and hash use only order and visible, so two different subclasses with equal values
	 * compare equal.
	 */
	@Override
	public int hashCode() {
		return (31 * this.order) + (this.visible ? 1 : 0);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FilterBase)) {
			return false;
		}
		FilterBase other = (FilterBase) obj;
		if (this.visible == other.visible && this.order == other.order) {
			return true;
		}
		return false;
	}
}
