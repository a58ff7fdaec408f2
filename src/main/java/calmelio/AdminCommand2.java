/*
 * Builds an "admin -l" request over a fixed set of paths, wrapping a single path as a one-element
 * set. evaluate first collects the paths, recursively by default, into a request handler. It then
 * passes that handler, a TagArgWriter over the same paths and the command policy to the supplied
 * filter.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class AdminCommand2 extends CommandHandler
{
  private final Collection files;

  /* ----- static ----- */

  public static AdminCommand2 ofFile( Path file )
  {
    return new AdminCommand2( Collections.singleton( file ) );
  }

  public static AdminCommand2 ofFiles( Collection files )
  {
    return new AdminCommand2( files );
  }

  /* ----- state ----- */

  private boolean recursive = true;

  /* ----- constructor ----- */

  private AdminCommand2( Collection files )
  {
    this.files = files;
  }

  /* ----- implementation ----- */

  @Override
  public boolean evaluate( EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 policy, ProjectContext3 info, ProgressCallback callback )
    throws CvsException
  {
    RequestResponseHandler handler;
    try
    {
      // An IOException here is rethrown as IoWrapperException, which CommandRunner4 catches
      // separately to show an I/O error report.
      handler = FileListBuilder.collectFiles( files, recursive, info );
    }
    catch( IOException e )
    {
      throw new IoWrapperException( e );
    }

    // The caller's callback is wrapped with the bounds 0.0 and 0.5 before the tracker reports
    // through it.
    ProgressTracker2 tracker = new ProgressTracker2( new ScaledProgress( callback, 0.0, 0.5 ), handler );
    return filter.matches( new TagArgWriter( handler, files ), tracker, info, getPolicy() );
  }

  @Override
  public String describe()
  {
    StringBuilder builder = new StringBuilder( "admin " );
    builder.append( "-l " );

    // With this appended, the text reads "admin -l " followed by the summary of the paths.
    TextUtils.appendSummary( files, builder );

    return builder.toString();
  }
}
