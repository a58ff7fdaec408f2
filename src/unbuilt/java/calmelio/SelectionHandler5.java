package calmelio;

/**
 * Selection callbacks; select returns an int for the given page.
 */
public interface SelectionHandler5 {

	int select(DialogPage targetList);

	void clearSelection();

}
