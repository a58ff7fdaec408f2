/*
 * Timed task that calls MenuDefinition.copyFrom with the tree's menu and the editor's current
 * menu, then repopulates the editor from the tree's menu.
 */
package calmelio;

class RefreshTask5 extends TimedAction2 {
    final MenuEditor owner;

    RefreshTask5(MenuEditor menuEditor) { super();
        owner = menuEditor;
    }

    @Override
    public void run3() {
        MenuDefinition menu = owner.tree.getMenu();
        MenuDefinition.copyFrom(menu, owner.currentMenu);
        this.owner.populateMenu(menu);
    }
}
