/*
 * A callback that receives one changed node, plus a general change notification.
 */
package calmelio;

public interface TreeTableListener {
	
	public void tableChanged(ObjectNode e);

	public void changed();
}
