/*
 * Forwards text insertions and removals in the watched document to the search field's fireChange.
 * Attribute-only changes reach changedUpdate, which does nothing, so style edits never fire a
 * change.
 */
package calmelio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener2 implements DocumentListener
{
    final SearchField owner;

    DocumentChangeListener2(SearchField owner)
    {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {
        owner.fireChange();
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        owner.fireChange();
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
    }
}
