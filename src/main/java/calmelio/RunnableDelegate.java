/*
 * Runnable that reloads the owning directory tree each time it runs.
 */
package calmelio;

class RunnableDelegate
    implements Runnable
{
    final DirectoryTree owner;


    RunnableDelegate(DirectoryTree owner)
    {
        this.owner = owner;
    }


    public void run()
    {
        owner.reload();
    }
}
