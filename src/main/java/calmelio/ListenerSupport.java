/*
 * Holds a validity flag and a list of callbacks. Changing the flag on the event thread schedules a
 * ListenerDispatchJob built with this instance. invokeListeners then calls every registered
 * callback over a snapshot of the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * General Listener infrastructure support.
 */
public abstract class ListenerSupport implements Validatable2 {
    private final Collection listeners = new ArrayList();
    private final ListenerDispatchJob fireListenerDispatchJob = new ListenerDispatchJob(this);
    private boolean isEnabled;

    protected ListenerSupport() {
        super();
    }

    @Override
    public final boolean isValid() {
        return isEnabled;
    }

    /**
     * @param command not null
     */
    public final void addAndInvoke(final EnabledOnSelectionAction command)
    {
    	// The command is added and then invoked at once, so it sees the current state before any
    	// change is fired.
    	Preconditions.checkNotNull(command);
    	addListener(command);
    	command.invoke();
    }

    public final void addAction(final EnabledOnSelectionAction command) {
        addAndInvoke(command);
    }

    /**
     * The action is wrapped in a TimedActionCallback bound to this support, and the unwrapped
     * action is returned to the caller.
     */
    public TimedAction2 register(final TimedAction2 command) {
        addListener(new TimedActionCallback(this, command));
        return command;
    }

    public void addListener(final Callback listener) {
    	Preconditions.checkNotNull(listener);
    	// Duplicates are detected by equals, so the same listener cannot be registered twice.
    	Preconditions.checkTrue(!listeners.contains(listener));
        listeners.add(listener);
    }

    protected final void fireChanged() {
        fireListenerDispatchJob.schedule();
    }

    protected void invokeListeners() {
        // Iterating over a copy lets a listener register new listeners during the call without
        // disturbing this loop.
        final Collection tmp = new ArrayList(listeners);
        final Iterator iterator = tmp.iterator();
        while (iterator.hasNext()) {
            final Callback listener = (Callback) iterator.next();
            listener.invoke();
        }
    }

    public void setEnabled(final boolean isEnabled) {
        EdtUtils.assertEdt();
        // Setting the same value again fires nothing; only a real change schedules dispatch.
        if (this.isEnabled == isEnabled) {
            return;
        }
        this.isEnabled = isEnabled;
        fireChanged();
    }
}
