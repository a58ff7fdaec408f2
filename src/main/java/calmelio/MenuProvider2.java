package calmelio;

import javax.swing.JMenu;

/**
 * One menu of a menu group: builds the bar's menu from its definition.
 */
final class MenuProvider2 {

  private final MenuDefinition factory;

  MenuProvider2(MenuDefinition factory) {
    this.factory = factory;
  }

  MenuDefinition getFactory() {
    return factory;
  }

  /**
   * @return null when the definition yields no menu.
   */
  JMenu createMenu(MenuContext context, MenuContributor contributor) {
    // Delegates to the definition on every call.
    return factory.createMenu(context, contributor);
  }
}
