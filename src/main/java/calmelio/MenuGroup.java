/*
 * Ordered list of menu definitions, each wrapped in a MenuProvider2. add appends and addAt inserts
 * at a position. addAllTo passes each definition to a command handler. buildMenuBar creates one
 * JMenu per provider, skipping providers that return null. pruneEmpty normalizes each definition
 * and drops the empty ones.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MenuGroup {

  private final List items;
  private final String title;


  public MenuGroup(String title) {
    items = new ArrayList();
    this.title = title;
  }


  public String getTitle() {
    return title;
  }


  public void addAllTo(AbstractCommandHandler commandsHandler) {
    MenuDefinition menu;
    Iterator i;
  
    for (i = items.iterator(); i.hasNext();) {
      menu = ((MenuProvider2) i.next()).getFactory();
      Preconditions.checkNotNull(menu);
      commandsHandler.onUpdate(menu);
    }
  }


  public void add(MenuDefinition menu) {
    addAt(items.size(), menu);
  }


  public void addAt(int index, MenuDefinition menu) {
    Preconditions.checkNotNull(menu);
    // The index follows List.add, so a value below zero or above the current size throws
    // IndexOutOfBoundsException.
    items.add(index, new MenuProvider2(menu));
  }


  public JMenuBar buildMenuBar(MenuContext forwarder, MenuContributor actions) {
    JMenuBar result;
    Binding monitor;
    Iterator it;
  
    result = new JMenuBar();
    monitor = Binding.create();
    MenuProvider2 provider;
    for (it = items.iterator(); it.hasNext();) {
      JMenu menu;
  
      provider = (MenuProvider2) it.next();
      menu = provider.createMenu(forwarder, actions);
      if (menu == null) {
        continue;
      }
      result.add(menu);
      monitor.add(menu);
    }
    // Applied once after the loop, so the binding covers every menu added to the bar.
    monitor.apply();
    return result;
  }


  /**
   * Normalize each menu and remove the menus without items.
   */
  public void pruneEmpty() {
    Iterator it;
  
    it = items.iterator();
    while (it.hasNext()) {
      MenuDefinition menu = ((MenuProvider2) it.next()).getFactory();
      // Normalizing comes first so the item count checked next reflects the normalized menu.
      menu.normalize();
      if (menu.getItemCount() == 0) {
        it.remove();
      }
    }
  }
}
