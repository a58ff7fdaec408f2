/*
 * Interface for showing a dialog page with an int result and for clearing a selection.
 */
package calmelio;

public interface SelectionHandler5 {

	int showDialog(DialogPage targetList);

	void clearSelection();

}
