/*
 * Wraps one call as a Runnable: each run passes the flag given at construction to the target
 * handler's refresh.
 */
package calmelio;

class ViewRefresh implements Runnable {
    
    final ProjectSelectionHandler target;
    final boolean value;
    final DiffAction owner;

    ViewRefresh(DiffAction owner, ProjectSelectionHandler target, boolean value)
    {
        super();
        this.owner = owner;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        target.refresh(value);
    }
}
