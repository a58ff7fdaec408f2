/*
 * Builds the search field's popup menu with undo, then cut, copy and paste, then select all, all
 * bound to the field's text component, with separators between the three groups.
 */
package calmelio;

import javax.swing.JPopupMenu;

class ContextMenuProvider implements MenuProvider {

    final SearchField owner;

    ContextMenuProvider(SearchField editor) {
        this.owner = editor;
    }

    public JPopupMenu getPopupMenu() {
        // A new menu and new actions are built on every call rather than cached.
        final MenuBuilder builder = new MenuBuilder("context", false);

        builder.add(TextEditAction.undo(owner.textField));
        builder.addSeparator();
        builder.add(TextEditAction.cut(owner.textField));
        builder.add(TextEditAction.copy(owner.textField));
        builder.add(TextEditAction.paste(owner.textField));
        builder.addSeparator();
        builder.add(TextEditAction.selectAll(owner.textField));

        return builder.createMenu().getPopupMenu();

    }
}
