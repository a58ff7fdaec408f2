/*
 * Runs Task objects through a RunnableQueue, wrapping each in a DeferredCommandRunnable bound to
 * the given ChangeHandler. It exposes a submitter over the same queue and a listener registry tied
 * to this manager. notifyListeners copies the pending Toggle listeners under a lock and hands the
 * copy to the event dispatch thread.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

public final class RunnableManager
{
  private static final Logger2 logger = ServiceRegistry.getLogger("sm.runnableManager");

  /* ----- state ----- */

  private final ListenerRegistry2 completionHandler;
  private final RunnableQueue queue;
  private final Callback3 taskRunner;
  /**
   * Holds Toggle listeners; notifyListeners locks on this collection while reading it.
   */
  final Collection pending = new ArrayList();
  private final ChangeHandler context;
  boolean running;

  /* ----- constructor ----- */

  public RunnableManager( ChangeHandler context )
  {
    this.context = Preconditions.checkNotNull( context );
    queue = new RunnableQueue( new BusyStateHandler( this ) );
    taskRunner = new RunnableSubmitter( queue );
    completionHandler = new ChangeListenerAdapter( this );
  }

  /* ----- tools ----- */

  public ListenerRegistry2 getHandler()
  {
    return completionHandler;
  }

  public boolean isReady()
  {
    // Ready means the queue reports itself idle.
    return queue.isIdle();
  }

  public Callback3 getTaskRunner()
  {
    return taskRunner;
  }

  public void drain()
  {
    queue.dispose();
  }

  public void addRunnable( Task task )
  {
    Preconditions.checkNotNull( task );

    logger.debug("Adding runnable " + task);
    queue.enqueueChecked( new DeferredCommandRunnable( task, context ), true, true );
    logger.debug("Added runnable " + task);
  }

  /* ----- private ----- */

  void notifyListeners( boolean completed )
  {
    Toggle[] listeners;
    synchronized( pending )
    {
      // A snapshot is taken under the lock so the later notification on the event dispatch thread
      // iterates a copy, not the live collection.
      listeners = new Toggle[ pending.size() ];
      pending.toArray( listeners );
    }
    EdtUtils.runOnEdt( new ListenerNotifier( this, listeners, completed ) );
  }
}
