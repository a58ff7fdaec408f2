/*
 * Fills an editor's context menu with cut and copy, a separator, then paste, select all, delete
 * and undo, all acting on the CodeEditor given at construction; the click position is ignored.
 */
package calmelio;

import javax.swing.text.JTextComponent;

class EditorPopupProvider implements PopupProvider
{
    final CodeEditor component;
    EditorPopupProvider(CodeEditor component)
    {
        this.component = component;
    }

    @Override
    public void fillPopupMenu(MenuBuilder builder, int xLoc, int yLoc)
    {
        builder.add(StandardActions.cutAction(component));
        builder.add(StandardActions.copyAction(component));
        builder.addSeparator();
        builder.add(StandardActions.pasteAction((JTextComponent) component));
        builder.add(StandardActions.selectAllAction((JTextComponent) component));
        builder.add(StandardActions.deleteAction(component));
        builder.add(StandardActions.undoAction(component));
    }
}
