/*
 * A CVS history command for one path. evaluate registers a line parser that feeds parsed entries
 * to the supplied consumer, runs the request, and then unregisters the parser. describe builds the
 * command text and adds a date option when a revision string is set.
 */
package calmelio;

public final class HistoryCommand extends CommandHandler
{

  private final Path file;
  String revision;
  private final Consumer listener;

  public HistoryCommand( final Path file, final String revision, final Consumer listener )
  {
    Preconditions.checkNotNull( file );
    this.file = file;
    this.revision = revision;
    this.listener = listener;
  }

  @Override
  public boolean evaluate( final EntryFilter requester,
                           final ViewCallbacks model,
                           final ListenerRegistry3 listenerRegistry3,
                           final ProjectContext3 parameters,
                           final ProgressCallback progressCallback )
    throws CvsException
  {
    // The file is normalized and given a trailing slash, so the parser and the options both see
    // the path in the same form.
    final String path = FileUtils.ensureTrailingSlash( FileUtils.normalizeEntry( file, true ) );
    final RegistryListener listener = new HistoryLineParser( this.listener, path );
    // The parser is added before the request runs and removed in the finally block. It therefore
    // hears only this command's lines, and it is removed even if matches throws.
    listener.onAdded( listenerRegistry3 );
    try {
      final CvsCommandOptions params = new CvsCommandOptions( this, path );
      final ResultHandler2 pane = NullVisitor.getInstance();
      return requester.matches( params, pane, parameters, getPolicy() );
    } finally {
      listener.onRemoved( listenerRegistry3 );
    }
  }

  @Override
  public String describe()
  {
    final StringBuilder builder = new StringBuilder();
    builder.append( "history -x AMR -a" );
    // revision becomes the -D value; for example, a revision of "X" gives "history -x AMR -a -D
    // X". A null revision leaves the option out.
    if( revision != null ) {
      builder.append( " -D " );
      builder.append( revision );
    }
    return builder.toString();
  }


}
