/*
 * Visits preference changes and handles any RetryCounter thrown along the way. The class's own
 * applyChange throws one only for the excluded listener, and only when the flags are not
 * JavaTypes.objectType. All three entry points handle the exception the same way. If
 * consumeAttempt returns false, the listener is recorded as failed and the call returns normally.
 * Otherwise the exception is rethrown.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener registry which collects the listeners whose registration was
 * rejected instead of failing.
 */
class SafeListenerRegistry extends AbstractChangeVisitor {
	private final List failedListeners = new ArrayList();
	private final Persistable excludedListener;

	SafeListenerRegistry(Persistable excludedListener) {
		super(ForwardingProperties.EMPTY);
		this.excludedListener = excludedListener;
	}

	@Override
	protected void applyChange(Persistable listener, SyncListener flags) throws RetryCounter {
		if (listener == excludedListener) {
			if (flags != JavaTypes.objectType) {
				throw new RetryCounter();
			}
		}
	}

	@Override
	public void visitChange(String key, Persistable listener, SyncListener flags) throws PreferenceException {
		try {
			super.visitChange(key, listener, flags);
		} catch (RetryCounter e) {
			if (!e.consumeAttempt()) {
				failedListeners.add(listener);
				return;
			}
			throw e;
		}
	}

	@Override
	public void putObject(String key, Persistable listener) throws PreferenceException {
		try {
			// Calls the parent visitChange directly, with objectType as the flags.
			super.visitChange(key, listener, JavaTypes.objectType);
		} catch (RetryCounter e) {
			if (!e.consumeAttempt()) {
				failedListeners.add(listener);
				return;
			}
			throw e;
		}
	}

	@Override
	public void putOptionalObject(String key, Persistable listener) throws PreferenceException {
		try {
			super.visitChange(key, listener, JavaTypes.referenceType);
		} catch (RetryCounter e) {
			if (!e.consumeAttempt()) {
				failedListeners.add(listener);
				return;
			}
			throw e;
		}
	}

	public Persistable[] getFailedListeners() {
		// Copies the list into a new array, so later failures do not alter an array that was
		// already returned.
		Persistable[] strings = new Persistable[failedListeners.size()];
		failedListeners.toArray(strings);
		return strings;
	}
}
