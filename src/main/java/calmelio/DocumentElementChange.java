/*
 * Collects the elements added to and removed from a Document2 into an ElementChange that always
 * reports the document's default root as the changed element, at index 0.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

/**
 * An Element.Change implementation for use by the Document2.
 */
public final class DocumentElementChange implements DocumentEvent.ElementChange {
  private final List added;
  private final List removed;
  private final Element root;
  
  /**
   * Creates a DocumentElementChange
   */
  public DocumentElementChange(Document2 document) {
    // Both lists start empty and grow only through addAdded and addRemoved, in call order; the
    // getters copy them into new arrays, so no change yields an empty array.
    added = new ArrayList();
    removed = new ArrayList();
    
    root = document.getDefaultRootElement();
  }
  
  public void addAdded(Element child) {
    added.add(child);
  }
  
  public void addRemoved(Element child) {
    removed.add(child);
  }

  @Override
  public Element getElement() {
    return root;
  }

  @Override
  public int getIndex() {
    return 0;
  }

  @Override
  public Element [] getChildrenRemoved() {
    return (Element [])removed.toArray(new Element[removed.size()]);
  }

  @Override
  public Element [] getChildrenAdded() {
    return (Element [])added.toArray(new Element[added.size()]);
  }
}
