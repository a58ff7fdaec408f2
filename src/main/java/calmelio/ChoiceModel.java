/*
 * Interface for a choice control to read its items, labels and selection, and to replace its
 * items.
 */
package calmelio;

import java.util.List;

public interface ChoiceModel {
	String getLabel(Object o);
	List getItems();
	List getSelectedItems();
	void setItems(List items);
}
