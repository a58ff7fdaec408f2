/*
 * Daemon worker for a pool. It waits for one submitted task at a time and runs it, reports any
 * throwable, and hands itself back to the pool together with the finished task.
 */
package calmelio;

import com.miratra.core.log.util.QGlobalExceptionHandler;

final class PoolThread extends Thread
{
    private static final Logger2 LOG = ServiceRegistry.getLogger( "q.threadPool.thread" );

    private final SystemTimer pool;
    private Runnable task;
    private boolean stopped;

    public PoolThread(SystemTimer pool) {
        this.pool = Checks.checkNotNull( pool );
        setDaemon( true );
        start();
    }

    @Override
    public void run()
    {
        while ( true )
        {
            Runnable runnable = null;
            synchronized ( this )
            {
                // Waits in one-second steps and checks stopped and task again after each; an
                // interrupt is swallowed and the wait goes on.
                for(; runnable == null; runnable = task) {
                    if ( stopped )
                        return;

                    try {
                        wait(1000L);
                    } catch (InterruptedException e) {
                    }
                }
                // Cleared under the lock so that the next submit starts a new cycle.
                task = null;
            }

            try
            {
                runnable.run();
            }
            catch ( Throwable throwable )
            {
                QGlobalExceptionHandler.report(throwable);
            }
            finally
            {
                // Runs even when the task threw, so the pool gets the thread back in every case.
                pool.release( this, runnable );
            }
        }
    }

    public void submit( Runnable task )
    {
        synchronized ( this )
        {
            this.task = task;
            // Wakes the worker if it is waiting.
            notify();
        }
    }
}
