package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each task on a pooled daemon thread; a thread that has finished its task waits for the next
 * one.
 */
public final class SystemTimer implements Executor
{
  /**
   * Threads waiting for work, guarded by this and used as a stack: the last thread released is
   * reused first.
   */
  private final List idle = new ArrayList();

  @Override
  public void execute(Runnable runnable)
  {
    Checks.checkNotNull(runnable);
    PoolThread thread = null;
    synchronized (this)
    {
      if (!idle.isEmpty())
      {
        thread = (PoolThread) idle.remove(idle.size() - 1);
      }
    }
    if (thread == null)
    {
      // With no idle thread a new one is created; nothing limits how many threads there are.
      thread = new PoolThread(this);
    }
    // Handed over outside the lock, so the handoff never blocks other callers.
    thread.submit(runnable);
  }

  /**
   * Called by a pool thread when it has run its task.
   */
  void release(PoolThread thread, Runnable runnable)
  {
    synchronized (this)
    {
      idle.add(thread);
    }
  }
}
