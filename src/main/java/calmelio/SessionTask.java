/*
 * Base panel task whose work runs on a tree owned by a StateHolder mapper. init must be called
 * first: it builds the mapper from the given tree and settings and hands the mapper's tree to
 * onReady; doRun then passes that tree to doWork, and finish applies the mapper's changes before
 * the panel's own finish.
 */
package calmelio;

public abstract class SessionTask extends AbstractPanel {

    // -------------------------------------------------------
    // instance data
    // -------------------------------------------------------

    private StateHolder mapper;

    // -------------------------------------------------------
    // object methods
    // -------------------------------------------------------

    protected SessionTask(SelectionHandler3 context) {
        super(context);
    }

    // -------------------------------------------------------
    // overrides AbstractPanel
    // -------------------------------------------------------

    @Override
    protected void doRun() throws ValidationException {
        doWork(this.mapper.getTree());
    }

    @Override
    protected void finish() {
        this.mapper.applyChanges();
        super.finish();
    }

    // -------------------------------------------------------
    // public instance methods
    // -------------------------------------------------------

    public final void init(Persistable tree, SettingsProvider files) {
        Checks.checkNotNull(tree);
        Checks.checkNotNull(files);

        this.mapper = new StateHolder(tree, files);
        // onReady and doWork both receive the tree returned by the mapper.
        onReady(this.mapper.getTree());
    }

    // -------------------------------------------------------
    // protected interface
    // -------------------------------------------------------

    protected abstract void doWork(Persistable tree) throws ValidationException;

    protected abstract void onReady(Persistable tree);

    // ---------------------------------------------------------------

    protected final Persistable mapForward(Persistable input) {
        // Before init, while the mapper is null, both lookups return null; afterwards they
        // delegate to findNode and findKey.
        return this.mapper == null ? null : (Persistable) this.mapper.findNode(input);
    }

    protected final Persistable mapBackward(Persistable output) {
        return this.mapper == null ? null : (Persistable) this.mapper.findKey(output);
    }
}
