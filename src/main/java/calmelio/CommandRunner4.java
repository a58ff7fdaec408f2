/*
 * Runs one CommandHandler against a CVS server. Configuration, file factory, parent component,
 * lookup and result objects are taken from the JobContext once, at construction. execute times
 * runCommand, hands a returned result to the optional result listener, and then sets progress to
 * 1.0. runCommand builds a CvsCommandContext and a request processor, then calls evaluate. Each
 * handled failure (abort, bad server setup, I/O error or other CvsException) is logged or shown in
 * a dialog and then turned into a CancelException.
 */
package calmelio;

import java.io.IOException;

final class CommandRunner4
{
  private static final Logger2 logger = ServiceRegistry.getLogger("sm.command.cvs");

  private final BooleanCallback resultListener;
  private final CommandHandler command;
  private final EventDispatcher repository;
  private final StatusSource clientOptions;
  private final RevisionStore progressListener;
  private final RepositoryListener fileSystem;
  private final RemoteAccess errorHandler;
  private final SyncHandler messageHandler;
  private final boolean compressed;
  private final MessageSink settingsStore;
  private final SelectionHandler5 parentComponent;
  private final RequestFactory2 serverConfig;
  private final CacheKey globalSettings;

  /**
   * resultListener and repository are not null-checked; execute skips a null resultListener.
   */
  public CommandRunner4( CommandHandler command, JobContext jobContext, BooleanCallback resultListener, EventDispatcher repository, RemoteAccess errorHandler, SyncHandler messageHandler,
                         boolean compressed, RepositoryListener fileSystem, RevisionStore progressListener )
  {
    Preconditions.checkNotNull( command );
    Preconditions.checkNotNull( jobContext );
    Preconditions.checkNotNull( errorHandler );
    Preconditions.checkNotNull( messageHandler );
    Preconditions.checkNotNull( fileSystem );
    Preconditions.checkNotNull( progressListener );

    this.command = command;
    this.repository = repository;
    clientOptions = jobContext.getConfig();
    this.fileSystem = fileSystem;
    this.progressListener = progressListener;
    this.errorHandler = errorHandler;
    this.messageHandler = messageHandler;
    this.compressed = compressed;
    settingsStore = jobContext.getFileFactory();
    parentComponent = jobContext.getRepository();
    this.resultListener = resultListener;
    serverConfig = jobContext.getLookup(parentComponent);
    globalSettings = jobContext.getResult();
  }

  public boolean execute( DoubleHandler progress, Job job, StreamFilter2 stream ) throws CancelException
  {
    CancelException.setCancelFlag( job, true );

    Stopwatch stopwatch = new Stopwatch();
    // runCommand either returns the command's result or throws CancelException, so the listener
    // call and the final progress update run only when a result came back.
    boolean result = runCommand( progress, job, stream );
    logger.debug("Running command took " + stopwatch.elapsedMillis() + "ms");

    if( resultListener != null )
      resultListener.accept( result );

    // The cancel check comes after the listener has been told, so a cancelled job can still throw
    // here after its result was reported.
    CancelException.checkCancelled( job );
    progress.accept( 1.0 );
    return result;
  }

  /* ----- private ----- */

  private boolean runCommand( DoubleHandler progress, Job job, StreamFilter2 stream )
          throws CancelException
  {
    progress.setMessage( CloseMessages.getLoggingInText() );

    try
    {
      String description = command.describe();
      // The description is passed to settingsStore only when it is non-null, but it is logged
      // either way.
      if( description != null )
        settingsStore.accept( description );
      logger.debug("Command " + description);
      progress.setMessage( CloseMessages.getProcessingText() );

      // The context also carries a client name built from "CalmeLio " and the product comment.
      final CvsCommandContext context = new CvsCommandContext( serverConfig, clientOptions, globalSettings,
              fileSystem, progressListener, errorHandler, messageHandler, compressed,
              "CalmeLio " + ProductInfo.getInstance().getComment() );

      CvsRequestProcessor processor = new CvsRequestProcessor( repository, stream, new JobCanceller( job ) );

      // repository fills both the ViewCallbacks and the ListenerRegistry3 parameters of evaluate.
      return command.evaluate( processor, repository, repository, context, new ProgressReporter( progress ) );
    }
    catch( AbortedException aborted )
    {
      logger.info( "Command aborted." );
    }
    catch( InvalidRequestException invalidRequest )
    {
      logger.info( invalidRequest.getMessage(), invalidRequest );
      DialogHelper.showWarningDialog( "Processing Command",
              "CVS server seems to be incorrectly set up.",
              "Details:\n" + invalidRequest.getMessage(), parentComponent );
    }
    catch (IoWrapperException ex)
    {
        IOException ioException = ex.getIoException();

        logger.info("IOException occured", ioException);
        Errors.reportIoError(ioException, parentComponent);
    }
    catch( CvsException cvsException )
    {
      reportFailure( cvsException );
    }

    // Every caught failure ends here, so callers never get a result for a failed command, only a
    // CancelException.
    throw new CancelException();
  }

  /**
   * Shows nothing when the cause is a CancelledException. If the cause is a BaseException with a
   * message, it shows a connection warning with that message. Otherwise it shows a general failure
   * with the CvsException's own message.
   */
  private void reportFailure( CvsException cvsException )
  {
    Throwable exception = cvsException.getCause();
    if ( exception instanceof CancelledException)
    {
        // do nothing
    } 
    else 
    {
        logger.trace(cvsException.getMessage(), cvsException);
        if ( ( exception instanceof BaseException ) &&
             ( exception.getMessage() != null ) )
        {
            DialogHelper.showWarningDialog("Processing Command",
                                           "Could not establish connection.",
                                           "Details: " + exception.getMessage(), parentComponent);
        }
        else 
        {
            DialogHelper.showWarningDialog("Processing Command", "Command processing failed.", "Details: " + cvsException.getMessage(), parentComponent);
        }
    }
  }
}
