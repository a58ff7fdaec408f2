package calmelio;

import com.miratra.core.log.util.QGlobalExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Single low-priority daemon-style worker that runs compare tasks one at a time in FIFO order.
 */
public final class CompareThread extends ServiceThread {
    private static final CompareThread instance = new CompareThread();

    public static CompareThread getInstance() {
        return instance;
    }

    private final List tasks = new ArrayList();

    /**
     * The thread starts as soon as the singleton is created.
     */
    private CompareThread() {
        super("Compare-Thread");
        final int priority = 1;
        setPriority(priority);
        start();
    }

    public synchronized void enqueue(CompareTask task) {
        tasks.add(task);
        notifyAll();
    }

    protected void runLoop() {
        for (;;) {
            CompareTask task;
            // Waits under the lock until a task is queued, but runs the task outside the lock so
            // enqueue never blocks on it.
            synchronized (this) {
                while (tasks.isEmpty()) {
                    ThreadUtil.waitOn(this);
                }
                task = (CompareTask) tasks.remove(0);
            }

            try {
                task.perform();
            } catch (CancelledException e) {
            } catch (Exception e) {
                QGlobalExceptionHandler.report(e);
            }
        }
    }
}
