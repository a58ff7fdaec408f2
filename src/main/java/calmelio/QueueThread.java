package calmelio;

import java.io.IOException;

/**
 * Processes the items of a work queue as long as the queue has a worker.
 */
class QueueThread extends Thread
{
    final WorkQueue queue;


    QueueThread(WorkQueue queue, String name)
    {
        super(name);
        this.queue = queue;
    }


    public void run()
    {
        // Clearing queue.worker ends the loop only after the current item finishes.
        while (queue.worker!=null)
        {
            WorkItem item = queue.next();
            if (item!=null)
            {
                try
                {
                    queue.process(item);
                }
                catch(IOException e)
                {
                    // Only logged; any other exception ends the thread.
                    WorkQueue.log.debug(e.getMessage(), e);
                }
            }
        }
    }

}
