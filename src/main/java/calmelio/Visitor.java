/*
 * Callback interface with a single visit method that takes a ViewPanel2.
 */
package calmelio;

public interface Visitor
{
	public void visit(ViewPanel2 file);
}
