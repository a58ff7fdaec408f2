/*
 * Callback that queues a RefreshTask9 for the owning directory tree on the Swing event thread.
 */
package calmelio;

import javax.swing.SwingUtilities;

class RefreshCallback
    implements Callback
{
    final DirectoryTree owner;


    RefreshCallback(DirectoryTree owner)
    {
        this.owner = owner;
    }


    public void invoke()
    {
        SwingUtilities.invokeLater(new RefreshTask9(this));
    }
}
