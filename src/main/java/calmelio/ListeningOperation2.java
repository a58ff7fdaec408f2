/*
 * Runs a tag or untag command handler through a CvsCommand while an UntagOperation listener turns
 * its output into messages for the caller. The two factories differ only in the handler: one
 * builds an UntagCommand from a directory's listed nodes, the other takes a ready TagCommand. test
 * attaches the listener, runs the command and removes the listener again however execute ends.
 */
package calmelio;

final class ListeningOperation2 implements Action3
{
  public static Action3 create
    (
    Path selectionDirectory,
    String tag,
    boolean moveTag,
    CvsDirectory directoryToUntag,
    CvsCommand command,
    MessageSink messageSink
    )
  {
    // The UntagCommand gets the selection directory, the tag, the moveTag flag and the nodes
    // listed under directoryToUntag.
    final UntagCommand untagCommand = UntagCommand.create(selectionDirectory, tag, moveTag, TreeUtil.listNodes(directoryToUntag));
    return new ListeningOperation2(untagCommand, command, messageSink);
  }

  public static Action3 create
    (
    TagCommand tagCommand,
    CvsCommand command,
    MessageSink messageSink
    )
  {
    return new ListeningOperation2(tagCommand, command, messageSink);
  }

  private final CommandHandler command;
  private final CvsCommand cvsCommand;
  private final MessageSink sink;

  private ListeningOperation2
    (
    CommandHandler command,
    CvsCommand cvsCommand,
    MessageSink sink
    )
  {
    Preconditions.checkNotNull(command);
    Preconditions.checkNotNull(cvsCommand);
    Preconditions.checkNotNull(sink);
    this.command = command;
    this.cvsCommand = cvsCommand;
    this.sink = sink;
  }

  @Override
  public boolean test(DoubleHandler context, Job job, ExecutionContext executionContext) throws CancelException
  {
    final UntagOperation listener = new UntagOperation(sink, context);
    // A new listener is bound to each call's context, so messages reach the current caller.
    cvsCommand.getListenerSet().addListener(listener);
    try
    {
      return cvsCommand.execute(command, context, job, executionContext);
    }
    finally
    {
      // The finally block removes the listener even when execute throws CancelException, so
      // listeners do not pile up on the command's listener set.
      cvsCommand.getListenerSet().removeListener(listener);
    }
  }
}
