/*
 * Fetches one revision, then opens a comparison between that revision and a file location built
 * from the task's settings. test() drives this in a fixed order: run the fetcher, ask it for a
 * summary, check the location flags, then hand both sides to FileComparer. It returns false
 * without comparing when no revision comes back or the location is not read-only. It returns true
 * only when the comparison has been started.
 */
package calmelio;

public final class CompareTask implements Action3
{
    private final String title;

    private final ResultWriter leftSource;
    private final Provider rightSource;
    private final ExternalCompareSettings resultHandler;
    private final TransactionalCommand revisionFetcher;
    private final Location compareOptions;
    private final StreamReaderFactory targetRevision;

    private final Controller context;
    private final SelectionHandler5 errorSink;

    /**
     * Each of the nine arguments goes through Preconditions.checkNotNull before it is stored in a
     * final field.
     */
    public CompareTask(
            String title,
            ResultWriter leftSource, Provider rightSource,
            ExternalCompareSettings resultHandler, TransactionalCommand revisionFetcher, Location compareOptions,
            Controller context,
            StreamReaderFactory targetRevision, SelectionHandler5 errorSink )
    {
        this.title = (String) Preconditions.checkNotNull( (Object) title );
        this.leftSource = Preconditions.checkNotNull( leftSource );
        this.rightSource = Preconditions.checkNotNull( rightSource );
        this.resultHandler = Preconditions.checkNotNull( resultHandler );
        this.revisionFetcher = Preconditions.checkNotNull( revisionFetcher );
        this.compareOptions = Preconditions.checkNotNull( compareOptions );
        this.context = Preconditions.checkNotNull( context );
        this.targetRevision = Preconditions.checkNotNull( targetRevision );
        this.errorSink = Preconditions.checkNotNull( errorSink );

    }

    @Override
    public boolean test( DoubleHandler controller, Job job, ExecutionContext executionContext ) throws CancelException
    {
        // The fetcher must run before createSummary is asked for its result. The boolean this call
        // returns is ignored, so only a null summary stops the task at this point.
        revisionFetcher.test( controller, job, executionContext );

        ComparedFile revision = revisionFetcher.createSummary( targetRevision );
        // A null summary shows an info dialog through errorSink and returns false, and no
        // comparison is opened.
        if ( revision == null ) {
            String message = "Could not fetch the corresponding revision.";
            DialogHelper.showInfoDialogQuiet( "Compare", message, null, errorSink );
            return false;
        }

        // This case returns false quietly, with no dialog, unlike the missing-revision case above.
        if ( !compareOptions.isReadOnly() ) {
            return false;
        }

        // Both sources are passed only when compareOptions.isValid(); otherwise both are null. The
        // same targetRevision that was used to fetch the revision is passed here too.
        ComparedFile plainText = new RepositoryLocation(
                compareOptions.getName(), compareOptions.getFile(),
                compareOptions.isValid() ? leftSource : null, compareOptions.isValid() ? rightSource : null,
                targetRevision );

        // The fetched revision and the location built above are compared under the task's title,
        // with the flag fixed to true.
        FileComparer.compareFiles( revision, plainText, resultHandler, title, true, context, errorSink );
        return true;
    }
}
