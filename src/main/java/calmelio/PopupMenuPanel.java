/*
 * Settings page for editing popup menus. A combo box lists named menu groups, and a MenuEditor
 * edits whichever one is selected. update fills the combo with each menu from the given settings,
 * paired with its default and its available actions. Choosing an entry calls visit, which hands
 * that group's menu, default and actions to the editor. getComponent builds a new form on every
 * call.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A panel that shows an editor for managing the popup menus.
 */
final class PopupMenuPanel implements NamedComponent, Visitor {
  private final ComboField menu;
  private final MenuEditor builder;
  private final MenuActions host;
  private final Toggleable options;

  public PopupMenuPanel(MenuGroup registry, SelectionHandler5 handler, MenuActions host, Toggleable options) {
    this.host = host;
    this.options = options;
    menu = new ComboField("Popup Menu");
    builder = new MenuEditor(registry, host, handler);
    menu.addListener(this);
  }

  @Override
  public String getName() {
    return "Popup Menus";
  }

  @Override
  public JComponent getComponent() {
    // The combo and the editor panel are bound to the same new Binding, which is committed once
    // both are attached.
    Binding theme = Binding.create();
    menu.bind(theme);
    JComponent c = builder.buildPanel(theme);
    theme.commit();
    FormBuilder menuBuilder = new FormBuilder();
    menuBuilder.column();
    menuBuilder.columnGap();
    menuBuilder.compactColumn();
    menuBuilder.fillColumn();
    menuBuilder.row();
    menuBuilder.rowGap();
    menuBuilder.fillRow();
    menuBuilder.addField(menu, 0, 0);
    menuBuilder.addField(c, 2, 0, 1, 4);
    return menuBuilder.build();
  }

  @Override
  public void visit(ViewPanel2 theme) {
    NamedGroup group = (NamedGroup) menu.getSelectedItem();
    // The combo must already hold NamedGroup items, which update supplies.
    builder.setMenus(group.first, group.second, group.members);
  }

  /**
   * Fills the combo box with the menus of the given settings, paired with their defaults. The
   * change set tree menu is only offered when enabled.
   */
  public void update(UiPreferences settings) {
    // The defaults are rebuilt from the host on every update.
    UiPreferences defaultSettings = UiPreferences.createDefault(host);

    List namedOptions = new ArrayList();
    namedOptions.add(new NamedGroup("File Table", settings.getFilePopupMenu(), defaultSettings.getFilePopupMenu(), host.getFileActions()));
    namedOptions.add(new NamedGroup("Directory Tree", settings.getDirectoryPopupMenu(), defaultSettings.getDirectoryPopupMenu(), host.getDirectoryActions()));
    // The change set tree menu is offered only when the options toggle is enabled.
    if (options.isEnabled()) {
      namedOptions.add(new NamedGroup("Change Set Tree", settings.getChangeSetPopupMenu(), defaultSettings.getChangeSetPopupMenu(), host.getChangeSetActions()));
    }

    menu.setItems(namedOptions);
  }
}
