/*
 * Callback contract that receives a single LineTreeNode result.
 */
package calmelio;

public interface ResultCallback2
{
	void handleResult(LineTreeNode result);
}
