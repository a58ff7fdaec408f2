/*
 * Exposes a getter that returns a command and a setter that takes an action.
 */
package calmelio;

public interface ModelProvider2
{
	public CvsCommand getModel();
	public void setModel( Action3 command );
}
