/*
 * CancellableAction whose run method returns immediately without doing anything.
 */
package calmelio;

public class NoOpListener2 implements CancellableAction
{
    @Override
    public void run()
    {
    }
}
