/*
 * Shows a set of file comparisons as a directory tree with a table, next to a log panel.
 * refreshSelection rebuilds the tree from an item list, grouping each comparison under Directory
 * nodes made from its repository parent path. It then restores a nearby selection. createComponent
 * lays out the tree, table and log panel side by side. transform maps a tree item back to its
 * comparison.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class RepositoryBrowser implements Transformer
{
    /**
     * Provides both the tree and the table that createComponent places.
     */
    private final ParentNode treeView;
    private final SelectableItemList logPanel;

    public RepositoryBrowser( NodeDescriber index, IconProvider2 iconProvider, DocumentCache binder, List list, ContextProvider2 repositoryContext )
    {
        Preconditions.checkNotNull( index );
        Preconditions.checkNotNull( binder );
        Preconditions.checkNotNull( repositoryContext );
        this.treeView = createTreeView( index, iconProvider, list, repositoryContext );
        // The tree's sources come from the repository context through TreeSource (createTreeView).

        this.logPanel = createLogPanel();
        // Installed after the tree view exists, since it is given that view.
        SelectionSync3.install( treeView );
    }

    @Override
    public FileComparison transform( Object o )
    {
        // Casts to TreeItem, so any other object throws ClassCastException.
        return ( (TreeItem) o ).getComparison();
    }

    public ParentNode getTreeView()
    {
        return treeView;
    }

    public void refreshSelection( ItemList3 items )
    {
        AutoScrollTable table = treeView.getTable();
        // The row is read before rebuildTree, which replaces the root object and can clear the
        // selection.
        int selectedRow = table.getSelectedRow();

        rebuildTree( items );

        // keep the tree selection, select the previous tree item or the next one in case the selection is gone
        if ( table.getSelectedRowCount() == 0 && selectedRow >= 0 ) {
            // A lost selection at row 3 moves to row 2. At row 0 it stays at 0 if rows exist. In
            // an empty table it drops to -1, and nothing is selected.
            if ( --selectedRow < 0 && table.getRowCount() > 0 ) {
                ++selectedRow;
            }
            if ( selectedRow >= 0 ) {
                TableSelections.selectRow( table, selectedRow );
            }
        }
    }

    public SelectableItemList getLogPanel()
    {
        return logPanel;
    }

    public JComponent createComponent()
    {
        PopupMenuHost paddedBorder = new PopupMenuHost( treeView.getTree() );
        // The tree gets a fixed 180×150. The table and log panel get preferred sizes of at least
        // 500×150 and 200×150.
        SwingUtils.setFixedSize( paddedBorder, new Dimension( 180, 150 ) );
        RowHeaderTable rowHeaderTable = RowHeaderTable.create( treeView.getTable() );
        SwingUtils.setPreferredSizeAtLeastMin( rowHeaderTable, new Dimension( 500, 150 ) );
        RowHeaderTable rowHeaderTable1 = RowHeaderTable.create( logPanel.getRenderContext() );
        SwingUtils.setPreferredSizeAtLeastMin( rowHeaderTable1, new Dimension( 200, 150 ) );
        // Resize weight 0 gives extra width to the table, not the tree. The outer weight of 1
        // gives it to the left pair, so the log panel keeps its width.
        JSplitPane splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, paddedBorder, rowHeaderTable );
        splitPane.setResizeWeight( 0.0 );
        JSplitPane splitPane1 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, splitPane, rowHeaderTable1 );
        splitPane1.setResizeWeight( 1.0 );
        return splitPane1;
    }

    private void rebuildTree( ItemList3 items )
    {
        // Each call builds a new tree. parents caches one Directory per RepoPath, so files in the
        // same directory share one node.
        Directory root = Directory.root();
        Map parents = new HashMap();
        java.util.List list = items.getItems();
        for ( Iterator iterator = list.iterator(); iterator.hasNext();) {
            FileComparison comparison = (FileComparison) iterator.next();
            RepoPath parent = comparison.getRepositoryPath().getParentDir();

            // Every comparison's path must have a parent directory.
            Preconditions.checkNotNull( parent );
            Directory dir = findOrCreateNode( parents, parent, root );
            TreeItem treeItem = new TreeItem( dir, comparison );
            dir.addItem( treeItem );
        }
        // Sorted once, after all items have been attached.
        root.sortChildren();
        treeView.setRootObject( root );
    }

    private static Directory findOrCreateNode( Map parents, RepoPath parent, Directory root )
    {
        // A parent with no parent of its own maps to the shared root, so items directly below it
        // attach to root.
        if ( parent.getParentDir() == null ) {
            return root;
        }
        Directory directory = (Directory) parents.get( parent );
        if ( directory != null ) {
            return directory;
        }
        // Recursion creates missing ancestors before their descendants. Each new node is cached
        // and added to its parent's children.
        Directory node = findOrCreateNode( parents, parent.getParentDir(), root );
        Preconditions.checkNotNull( node );
        Directory directory2 = Directory.create( parent, node );
        parents.put( parent, directory2 );
        node.addChild( directory2 );
        return directory2;
    }

    private static ParentNode createTreeView( NodeDescriber index, IconProvider2 iconProvider, List list, ContextProvider2 repositoryContext )
    {
        TreeSource source = new TreeSource( repositoryContext, index );
        ModelProvider tree = RelativePathTree.create( source );

        // The list holds the icon renderer, the block renderer, the caller's extra entries, then
        // the tree's model, and is passed to ParentNode in that order.
        List list1 = new ArrayList();
        list1.add( new NodeIconRenderer( index ) );
        list1.add( new BlockRenderer( index ) );
        list1.addAll( list );
        list1.add( tree.getModel() );

        ItemFinder finder = tree.getOptions();
        ParentNode treeView = new ParentNode( list1, iconProvider, finder, source );
        ( (ColumnSelectTable) treeView.getTable() ).horizontalAutoscrollMargin().setSortColumn( 0, false );

        // The root node is shown instead of being hidden.
        treeView.getTree().setRootVisible( true );
        return treeView;
    }

    private static SelectableItemList createLogPanel()
    {
        java.util.List list = new ArrayList();
        // The log panel uses ChangeComparator, LineColumn and CountColumn in this order.
        list.add( new ChangeComparator() );
        list.add( new LineColumn() );
        list.add( new CountColumn() );
        SelectableItemList n = SelectableItemList.create( list, true );
        // The table created here is not kept; only its size-with-rows setting is applied.
        AutoScrollTable.create( n ).setSizeWithRows( true );
        return n;
    }
}
