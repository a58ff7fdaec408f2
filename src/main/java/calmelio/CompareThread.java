/*
 * Single low-priority thread, created and started when the class initialises, that runs queued
 * CheckedRunnable tasks one at a time in the order they were enqueued. enqueue adds a task under
 * this object's monitor and wakes the worker. execute loops forever: it waits while the queue is
 * empty, takes the head and runs it outside the lock, so enqueue is not blocked while a task runs.
 */
package calmelio;

import com.miratra.core.log.util.QGlobalExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public final class CompareThread extends ServiceThread {
    private static final CompareThread instance = new CompareThread();

    public static CompareThread getInstance() {
        return instance;
    }

    private final List tasks = new ArrayList();

    private CompareThread() {
        super("Compare-Thread");
        setPriority(Thread.MIN_PRIORITY);
        start();
    }

    public synchronized void enqueue(CheckedRunnable task) {
        tasks.add(task);
        notifyAll();
    }

    @Override
    protected void execute() {
        for (;;) {
            CheckedRunnable task;
            synchronized (this) {
                // A while loop rather than an if, so a wake-up with nothing queued simply waits
                // again.
                while (tasks.isEmpty()) {
                    ThreadUtil.waitOn(this);
                }
                task = (CheckedRunnable) tasks.remove(0);
            }

            try {
                task.run4();
            } catch (ProcessingException e) {
                // A cancelled task ends with its CancelledException as the cause and is dropped.
                if (!(e.getCause() instanceof CancelledException)) {
                    QGlobalExceptionHandler.report(e);
                }
            } catch (Exception e) {
                // Any other exception is reported too, so one failing task does not end the loop
                // for later ones.
                QGlobalExceptionHandler.report(e);
            }
        }
    }
}
