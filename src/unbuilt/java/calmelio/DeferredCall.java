package calmelio;

/**
 * Runnable that applies a boolean, fixed at construction, to its target when run.
 */
class DeferredCall implements Runnable {
    
    final StateTarget target;
    final boolean value;
    final DiffAction owner;

    DeferredCall(DiffAction owner, StateTarget target, boolean value)
    {
        super();
        this.owner = owner;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        target.apply(value);
    }
}
