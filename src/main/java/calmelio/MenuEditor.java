/*
 * Edits a menu by moving items between a table of available items and a tree holding a menu
 * definition. The constructor registers the MenuGroup's items through a NodeRegistrar, then sets
 * up the tree view, the searchable table, and drag-and-drop between the two. setMenus() loads a
 * root definition into the tree and refills the table from the included items, after a
 * NodeRemovalListener has visited the definition. selectItems() moves tree entries back into the
 * table and keeps the table in the order of the full item list. buildPanel() creates the actions,
 * buttons and popups, and lays out the table, the add/remove column, the tree and the tree-button
 * column.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * An editor for menus, built from a table of available items and a tree of the menu.
 */
public final class MenuEditor
{
    final EditableTreeModel tree = new EditableTreeModel();
    /**
     * Every known item in its master order. populateMenu() and placeItem() both rely on this
     * order.
     */
    final List items = new ArrayList();
    /**
     * Looked up by the StringValue menu text that removeNodes() reports for each freed tree node.
     */
    final Map itemsByKey = new HashMap();
    /**
     * Targets that may appear in the table; setMenus() clears and refills it each time.
     */
    private final Set selectedKeys = new HashSet();
    final ItemModel listModel;
    final AutoscrollTree treeView;
    private final TableSelectionTracker listPane;
    final TreeSelectionTracker tablePane;
    final SelectionHandler5 owner;
    /**
     * Assigned in setMenus() from the current definition.
     */
    MenuDefinition currentMenu;

    /**
     * Instantiates a new menu editor.
     * 
     * @param menuDef
     *            the menu def
     * @param filter
     *            the filter
     * @param manager
     *            the manager
     */
    public MenuEditor( MenuGroup menuDef, ItemFormatter2 filter,
                       SelectionHandler5 manager )
    {
        // Runs after the field initializers but before owner, treeView and listModel are assigned.
        // While it runs, only the collections created at declaration are ready.
        attachListener( menuDef, filter );
        this.owner = Checks.checkNotNull( manager );
        treeView = new AutoscrollTree( tree );
        // Hiding the root and showing root handles lets the top-level menu entries be expanded and
        // collapsed directly.
        treeView.setRootVisible( false );
        treeView.setShowsRootHandles( true );
        treeView.setCellRenderer( new TreeNodeRenderer2( filter ) );
        List labelProviders = new ArrayList();
        labelProviders.add( new NameLabelProvider( this, "Available Menu Items" ) );
        listModel = ItemModel.create( labelProviders );
        AutoScrollTable itemsTable = AutoScrollTable.create( listModel
            .getModel() );
        // The last column absorbs any width change of the table.
        itemsTable.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
        // Type-ahead search in the table matches rows by name through NameRowMatcher.
        TableSearch
            .install( itemsTable, new NameRowMatcher( this, itemsTable ) );
        // Both trackers are enabled here. createAddButton() and createRemoveButton() later
        // register their actions with them.
        listPane = new TableSelectionTracker( itemsTable );
        listPane.setEnabled( true );
        tablePane = new TreeSelectionTracker( treeView );
        tablePane.setEnabled( true );
        // Drag-and-drop uses move semantics. Table rows pass AcceptAllFilter3, tree nodes must
        // pass NotRootFilter, and drops onto the tree go to SelectionHandler6.
        TableRowDragSupport.install( itemsTable, DnDConstants.ACTION_MOVE,
                new AcceptAllFilter3( this ) );
        TreeDragHandler.install( treeView, DnDConstants.ACTION_MOVE,
                new NotRootFilter( this ) );
        TreeDropHandler.install( treeView, new SelectionHandler6( this ) );
    }

    /**
     * Sets the menus to edit.
     * 
     * @param rootMenuDef
     *            the root menu def
     * @param currentMenuDef
     *            the current menu def
     * @param includedFiles
     *            the included files
     */
    public void setMenus( MenuDefinition rootMenuDef,
                          MenuDefinition currentMenuDef, Set includedFiles )
    {
        // A null root or current definition is rejected before any state changes. A null
        // includedFiles, however, makes addAll throw a NullPointerException after selectedKeys has
        // already been cleared.
        Checks.checkNotNull( rootMenuDef );
        Checks.checkNotNull( currentMenuDef );
        currentMenu = currentMenuDef;
        selectedKeys.clear();
        selectedKeys.addAll( includedFiles );
        populateMenu( rootMenuDef );
    }

    public JComponent buildPanel( Binding binding )
    {
        // Each action object is shared by its button and, where present, its popup entry and key
        // binding, so their enabled states always match.
        ActionBase addAction = createAddButton();
        EnabledOnSelectionAction removeAction = createRemoveButton();
        EnabledOnSelectionAction upAction = createMoveUpButton();
        EnabledOnSelectionAction downAction = createMoveDownButton();
        TimedAction2 menuAction = createMenuButton();
        TimedAction2 separatorAction = createSeparatorButton();
        TimedAction2 resetAction = createResetButton();
        JButton addButton = createButton( addAction, binding );
        JButton removeButton = createButton( removeAction, binding );
        JButton submenuButton = createButton( menuAction, binding );
        JButton separatorButton = createButton( separatorAction, binding );
        JButton upButton = createButton( upAction, binding );
        JButton downButton = createButton( downAction, binding );
        JButton resetButton = createButton( resetAction, binding );
        // The table popup offers only Add. The tree popup offers Add Menu and Add Separator, then
        // a separator line, then Remove.
        MenuBuilder menuBuilder = new MenuBuilder( "Table", false );
        menuBuilder.addAction( addAction );
        listModel.getTable().setPopupProvider(
                new PopupMenuHolder( menuBuilder.getHost().getPopupMenu() ) );
        MenuBuilder menuBuilder2 = new MenuBuilder( "Tree", false );
        menuBuilder2.addAction( menuAction );
        menuBuilder2.addAction( separatorAction );
        menuBuilder2.addSeparator();
        menuBuilder2.addAction( removeAction );
        // Registering the remove action on the tree makes its Delete key stroke work while the
        // tree has focus.
        treeView.registerAction( removeAction );
        treeView.setPopupProvider( new PopupMenuHolder2( menuBuilder2.getHost()
            .getPopupMenu() ) );
        // Double-clicking a table row runs the add action.
        DoubleClickAdapter.addDoubleClickListenerForKey( listModel.getTable(), addAction, null );
        installMouseListener();
        // Builds the middle column, with Add at row 0 and Remove at row 2, which sits between the
        // table and the tree.
        GridPanelBuilder panelBuilder = new GridPanelBuilder();
        panelBuilder.startRow();
        panelBuilder.leadingIndex();
        panelBuilder.addGapRow();
        panelBuilder.leadingIndex();
        panelBuilder.addComponent( addButton, 0, 0 );
        panelBuilder.addComponent( removeButton, 2, 0 );
        // Builds the right-hand column from five preferred-height rows separated by gaps, with
        // buttons at rows 0, 2, 4, 6 and 8. A final growing row keeps the buttons packed at the
        // top.
        GridPanelBuilder gridBuilder = new GridPanelBuilder();
        gridBuilder.addGrowColumn();
        gridBuilder.addPrefRow();
        gridBuilder.addGapRow();
        gridBuilder.addPrefRow();
        gridBuilder.addGapRow();
        gridBuilder.addPrefRow();
        gridBuilder.addGapRow();
        gridBuilder.addPrefRow();
        gridBuilder.addGapRow();
        gridBuilder.addPrefRow();
        gridBuilder.addGrowRow();
        gridBuilder.addComponent( separatorButton, 0, 0 );
        gridBuilder.addComponent( submenuButton, 2, 0 );
        gridBuilder.addComponent( upButton, 4, 0 );
        gridBuilder.addComponent( downButton, 6, 0 );
        gridBuilder.addComponent( resetButton, 8, 0 );
        ComponentList componentList = new ComponentList();
        // The outer grid puts the table in column 0, the add/remove column in column 2, the tree
        // in column 4 and the tree buttons in column 6, with gap columns 1, 3 and 5. Both growing
        // columns are tied to the same ComponentList.
        GridPanelBuilder buttonPanelBuilder = new GridPanelBuilder();
        buttonPanelBuilder.growColumnAt( 0, componentList );
        buttonPanelBuilder.addGapColumn();
        buttonPanelBuilder.addPrefColumn();
        buttonPanelBuilder.addGapColumn();
        buttonPanelBuilder.growColumnAt( 0, componentList );
        buttonPanelBuilder.addGapColumn();
        buttonPanelBuilder.addPrefColumn();
        buttonPanelBuilder.addGrowRow();
        // The table is wrapped with a preferred size of 200 by 300 pixels.
        buttonPanelBuilder.addComponent( RowHeaderTable.createSized( listModel
            .getTable(), new Dimension( 200, 300 ) ), 0, 0 );
        buttonPanelBuilder.addComponent( new PopupMenuHost( treeView ), 0, 4 );
        buttonPanelBuilder.addComponent9( panelBuilder.getContainer(), 0, 2, 1,
            1, false, true, false, true );
        buttonPanelBuilder.addComponent( gridBuilder.getContainer(), 0, 6 );
        return buttonPanelBuilder.getContainer();
    }

    void populateMenu( MenuDefinition rootMenuDef )
    {
        // The tree shows rootMenuDef itself; no copy is made here.
        tree.setData( rootMenuDef );
        List selectableItems = new ArrayList();
        // Walking the master list keeps the table in master order, which placeItem() depends on
        // later.
        for( Iterator iter = items.iterator(); iter.hasNext(); )
        {
            NamedEntry item = ( NamedEntry ) iter.next();
            if( selectedKeys.contains( item.getTarget() ) )
            {
                selectableItems.add( item );
            }
        }
        // The visitor receives the candidate list before the table is filled, so the table is
        // filled from the list as it stands after the visit.
        rootMenuDef.visitItems( new NodeRemovalListener( this, selectableItems ) );
        // The table contents are replaced, not appended to.
        listModel.getItems().clear();
        listModel.getItems().addAll( selectableItems );
    }

    private JButton createButton( TimedAction2 removeAction, Binding binding )
    {
        // Every created button is also added to the binding.
        JButton removeButton = ButtonFactory.createButton( removeAction );
        binding.add( removeButton );
        return removeButton;
    }

    /**
     * Creates the add action.
     * 
     * @return the action
     */
    private ActionBase createAddButton()
    {
        ActionBase addAction = new RemoveEntryAction( this, listPane );
        addAction.setName( "Add >>" );
        addAction.setDescription( "" );
        // Registered with the table tracker, just as the remove action is registered with the tree
        // tracker.
        listPane.addAndInvoke( addAction );
        return addAction;
    }

    /**
     * Creates the add separator action.
     * 
     * @return the action
     */
    private TimedAction2 createSeparatorButton()
    {
        TimedAction2 separatorAction = new SelectionAction( this );
        separatorAction.setName( "Add Separator" );
        separatorAction.setDescription( "" );
        return separatorAction;
    }

    /**
     * Creates the add menu action.
     * 
     * @return the action
     */
    private TimedAction2 createMenuButton()
    {
        TimedAction2 addMenuAction = new CopyNameAction( this );
        addMenuAction.setName( Messages.actionTitle( "Add Menu" ) );
        addMenuAction.setDescription( "" );
        return addMenuAction;
    }

    /**
     * Creates the remove action.
     * 
     * @return the action
     */
    private EnabledOnSelectionAction createRemoveButton()
    {
        EnabledOnSelectionAction removeAction = new SelectionAwareAction( this, tablePane );
        removeAction.setName( "<< Remove" );
        removeAction.setDescription( "" );
        // The Delete key triggers removal wherever this action is registered; buildPanel()
        // registers it on the tree.
        removeAction.setKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ) );
        tablePane.addAndInvoke( removeAction );
        return removeAction;
    }

    /**
     * Creates the move up action.
     * 
     * @return the action
     */
    private EnabledOnSelectionAction createMoveUpButton()
    {
        // The up and down actions get their names through their constructors rather than through
        // setName.
        return new SelectionPathMapper( this, "Move Up" );
    }

    /**
     * Creates the move down action.
     * 
     * @return the action
     */
    private EnabledOnSelectionAction createMoveDownButton()
    {
        return new ExpandedPathOffset( this, "Move Down" );
    }

    /**
     * Creates the reset action.
     * 
     * @return the action
     */
    private TimedAction2 createResetButton()
    {
        // Only a name is set here; no description is given.
        TimedAction2 backupSettingsAction = new RefreshTask5( this );
        backupSettingsAction.setName( "Reset to Defaults" );
        return backupSettingsAction;
    }

    private void attachListener( MenuGroup menuDef, ItemFormatter2 filter )
    {
        // The registrar is bound to this editor and the formatter, and receives every item the
        // menu group hands out through addAllTo.
        NodeRegistrar listener = new NodeRegistrar( this, filter );
        menuDef.addAllTo( listener );
    }

    private void installMouseListener()
    {
        MouseListener mouseListener = new TreeClickHandler( this );
        treeView.addMouseListener( mouseListener );
    }

    /**
     * Removes the given entries from the tree and selects the freed items in the table.
     * 
     * @param menuEntries
     *            the menu entries
     */
    void selectItems( List menuEntries )
    {
        // Using a set means an item freed twice is placed only once. placeItem() fixes positions
        // by master order, so the set's iteration order does not matter.
        Collection selectedItems = new HashSet();
        // removeNodes gets the empty set to fill, and each element it adds is then read as a
        // StringValue.
        tree.removeNodes( menuEntries, selectedItems, treeView );
        List selectedRows = new ArrayList( selectedItems.size() );
        for( Iterator iter = selectedItems.iterator(); iter.hasNext(); )
        {
            StringValue menuText = ( StringValue ) iter.next();
            selectedRows.add( placeItem( menuText ) );
        }
        AutoScrollTable listView = listModel.getTable();
        // Selects the restored rows, scrolls to them and moves focus to the table, so the user
        // sees where they went.
        TableSelections.selectAndScroll( listView, selectedRows );
        listView.requestFocusInWindow();
    }

    // Inserts the item before the next shown item that follows it in the full item order.
    private NamedEntry placeItem( StringValue menuText )
    {
        List selectedItems = listModel.getItems();
        NamedEntry removedItem = ( NamedEntry ) itemsByKey.get( menuText );
        int indexOfRemoved = items.indexOf( removedItem );
        // Scans forward in the master order for the first later item that is shown. Example: with
        // a master order of A,B,C,D and a table of A,D, placing C finds D at table index 1 and
        // inserts C there, giving A,C,D.
        for( int index = indexOfRemoved + 1; index < items.size(); index++ )
        {
            NamedEntry previousRow = ( NamedEntry ) items.get( index );
            int previousIndex = selectedItems.indexOf( previousRow );
            if( previousIndex >= 0 )
            {
                selectedItems.add( previousIndex, removedItem );
                return removedItem;
            }
        }
        // No later item is shown, so the item goes at the end of the table.
        selectedItems.add( removedItem );
        return removedItem;
    }
}
