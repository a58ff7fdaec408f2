/*
 * Path action for the menu editor whose target is the row before the given path in the editor's
 * tree view, as given by TreeSelections.getPreviousRow.
 */
package calmelio;

import javax.swing.tree.TreePath;

class SelectionPathMapper
    extends AbstractPathAction
{
    final MenuEditor owner3;

    SelectionPathMapper(MenuEditor editor, String name)
    {
        super(editor, name);
        owner3 = editor;
    }

    @Override
    protected TreePath findTarget(TreePath path)
    {
        return TreeSelections.getPreviousRow(path, owner3.treeView);
    }
}
