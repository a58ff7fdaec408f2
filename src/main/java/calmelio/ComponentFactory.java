/*
 * Abstract maker of list and split components from a settings list; the name given at construction
 * is what toString returns.
 */
package calmelio;

import java.util.List;

import javax.swing.JComponent;

public abstract class ComponentFactory {

  private final String name;

  public abstract JComponent createListComponent(List list, ComponentList settings);

  public abstract JComponent createSplitComponent(JComponent left, JComponent right, ComponentList settings);

  protected ComponentFactory(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
