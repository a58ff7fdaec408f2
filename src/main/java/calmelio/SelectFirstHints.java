/*
 * Base for list-based completion hints on a text component, with a resizable popup and, whenever
 * the list has entries, its first item selected and scrolled into view.
 */
package calmelio;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.popup.JidePopup;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

public abstract class SelectFirstHints extends AbstractListIntelliHints {

    protected SelectFirstHints(JTextComponent component) {
        super(component);
    }

    protected JidePopup createPopup() {
        final JidePopup popup = super.createPopup();
        popup.setResizable(true);
        return popup;
    }

    protected void setListData(Object[] listData) {
        super.setListData(listData);
        // With no data nothing is selected, as index 0 would not exist.
        if (listData.length > 0) {
            final JList list = getList();
            list.setSelectedIndex(0);
            list.scrollRectToVisible(list.getCellBounds(0, 0));
        }
    }

}
