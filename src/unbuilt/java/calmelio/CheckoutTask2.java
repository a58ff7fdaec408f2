/*
 * Reloads a directory's local file state, then waits for a StartupTask2 to run on the event
 * dispatch thread. After that it may queue a remote load or refresh for the directory, and finally
 * runs an optional completion callback on that thread. The steps run in this order within one run2
 * call.
 */
package calmelio;

final class CheckoutTask2 implements Task {
    private final Runnable onComplete;
    private final Controller entry;
    private final boolean refresh;
    private final boolean useMerge;
    final ProgressListener listener;
    private final CvsOptions repository;
    final CvsDirectory target;
    private final GlobalSettings context;

    CheckoutTask2(CvsDirectory _dir, CvsOptions _repository, boolean _refresh,
        boolean _useMerge, Controller _entry, Runnable _onComplete,
        ProgressListener _listener, GlobalSettings _context) {
        // The directory must be non-null and not in the MISSING state, and repository and entry
        // must be non-null. Listener, callback and context are not checked.
        Preconditions.checkTrue(
            _dir != null && _dir.getState() != State.MISSING);
        Preconditions.checkNotNull(_repository);
        Preconditions.checkNotNull(_entry);
        this.entry = _entry;
        this.refresh = _refresh;
        this.useMerge = _useMerge;
        this.onComplete = _onComplete;
        this.listener = _listener;
        this.repository = _repository;
        this.target = _dir;
        this.context = _context;
    }

    @Override
    public void run2(DoubleHandler progress, Job job) {
        EntrySource root = ItemSet.fromItem(this.target);
        FilesystemReloader task = new FilesystemReloader(
            ScanFilter.create(), root,
            this.repository.getExtra().getConfig().getSettings(),
            this.entry.getSettings().getOptions());
        // The reload takes progress from 0 to 0.95; the rest of the range is left to the steps
        // after it.
        task.run2(ProgressSubRange.subRange(progress, 0.0d, 0.95d), job);
        // Blocks until StartupTask2 has run on the event thread, so any remote refresh is queued
        // only after it.
        EdtUtils.invokeAndWait(new StartupTask2(this, progress));
        if (this.refresh) {
            ContextProvider ctx = CompositeFactory
                .createFor(this.repository, this.context,
                    this.entry.getSettings().getNextRemindAt()
                        .getSession())
                .getRoot();
            if (this.useMerge) {
                RemoteStateRefresher.queueRemoteLoad(this.target, ctx,
                    this.entry);
            } else {
                RemoteStateRefresher.queueRefresh(this.target, ctx,
                    this.entry);
            }
        }
        // A null onComplete is allowed and skipped.
        if (this.onComplete != null) {
            EdtUtils.runOnEdt(this.onComplete);
        }
    }
}
