/*
 * Wizard panel for choosing checkout modules, either by browsing the repository or by typing a
 * path. Two radio options switch between these modes. Browse mode offers a tab with a tree and a
 * tab with a module table. verifyLicense calls collectModules, which validates the current choice
 * and stores it in selectedModules. requestLicense calls applyModules, which pushes the stored
 * choice into the model. Collecting must therefore happen before applying. updateEnabledState
 * keeps the controls in line with the chosen mode and the enabled field.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class ModulePickerPanel extends PanelBase implements Visitor
{
    final TreeSelectionPanel moduleTree;
    private final ModuleTreeModel rootModel;
    final PatchApplyModel modelTarget;
    final PanelSwitcherPanel sessionHandler;

    private final RadioOption browseButton;
    private final RadioOption pathButton;
    private final ConfigurableTextField pathField;

    private final JComponent panel;
    final ApplicationContext context;
    private final SelectionHandler5 config;

    /**
     * Written only by collectModules and read by applyModules. It is null until collectModules
     * first succeeds.
     */
    private FileEntryInfo[] selectedModules;
    /**
     * Master switch read by updateEnabledState. When it is false, all four mode controls are
     * disabled whatever option is chosen.
     */
    boolean enabled = true;

    public ModulePickerPanel( PatchApplyModel model, ApplicationContext appContext, Callback3 callback, SelectionHandler5 config )
    {
        // The callback is checked but stored nowhere; it is only handed to SyncToggleAdapter
        // below.
        super( CheckOutStrings.modulesLabel() );
        this.modelTarget = (PatchApplyModel) Preconditions.checkNotNull( model );
        this.context = (ApplicationContext) Preconditions.checkNotNull( appContext );
        this.config = (SelectionHandler5) Preconditions.checkNotNull( config );
        Preconditions.checkNotNull( callback );

        this.rootModel = ModuleTreeModel.create( createDefaultColumns() );

        ButtonGroup group = new ButtonGroup();
        browseButton = new RadioOption( "Browse Repository", group );
        pathButton = new RadioOption( Localizer.translate( "Enter Path" ), group );
        pathField = new ConfigurableTextField( "" );
        // Browse mode is the starting choice. It is made before this panel registers as listener
        // on either option.
        browseButton.choose();
        browseButton.addListener( this );
        pathButton.addListener( this );

        this.sessionHandler = new SyncToggleAdapter( this, callback );
        // Tree selection results go through a ResultForwarder built with this panel and config.
        this.moduleTree = new TreeSelectionPanel( new ResultForwarder( this, config ), false, appContext.getSettings().getActionSettings().getCheckoutSettings() );

        // Must come last, because buildPanel reads the options, field, tree and sessionHandler
        // created above.
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent()
    {
        return panel;
    }

    @Override
    public void visit( ViewPanel2 source )
    {
        // Both branches compare by identity, so only the panel's own two options are handled.
        // Choosing browse also refreshes the tree, and choosing path makes the field editable.
        if ( source == browseButton ) {
            updateEnabledState();
            moduleTree.refresh();
        }
        else if ( source == pathButton ) {
            updateEnabledState();
            pathField.setEditable2( true );
        }
    }

    public void collectModules( PatchApplyModel m ) throws ValidationException
    {
        // In browse mode the visible tab decides the source: selected tree nodes on the tree tab,
        // otherwise the selected rows of the Modules table. The model argument is not read.
        if ( browseButton.isChosen() ) {
            if ( SwingUtils.isSelectedInTabbedPane( (Container) moduleTree.getComponent() ) ) {
                FileEntryInfo[] modules = moduleTree.getSelectedNodes();
                // An empty selection throws a ValidationException aimed at the tree and leaves
                // selectedModules as it was.
                if ( modules.length == 0 ) {
                    throw new ValidationException( moduleTree.getComponent(), CheckOutStrings.moduleRequiredMessage() );
                }
                selectedModules = modules;
            }
            else {
                // Each selected row is a TagEntry, and only its name is kept. For example,
                // selecting rows "a" and "b" gives two ModuleReferences in iteration order.
                List list = TableSelections.selectedObjects( rootModel.getComponent() );
                if ( list.isEmpty() ) {
                    throw new ValidationException( rootModel.getComponent(), CheckOutStrings.moduleRequiredMessage() );
                }
                FileEntryInfo[] modules = new FileEntryInfo[list.size()];
                int i = 0;
                for ( Iterator iterator = list.iterator(); iterator.hasNext(); i++ ) {
                    TagEntry node = (TagEntry) iterator.next();
                    modules[i] = ModuleReference.of( node.getName() );
                }
                selectedModules = modules;
            }
        }
        else {
            String path = pathField.getText();
            // Only null text is rejected here. Any string that passes becomes a one-element
            // selection.
            if ( path == null ) {
                throw new ValidationException( pathField, "Please enter the module's path." );
            }
            selectedModules = new FileEntryInfo[1];
            selectedModules[0] = ModuleReference.of( path );
        }
    }

    public void applyModules( PatchApplyModel model )
    {
        // Sets whatever collectModules stored last, then asks the model to refresh later.
        model.setSelectedFiles( selectedModules );
        model.refreshLater();
    }

    public JComponent getTreePanel()
    {
        return moduleTree.getComponent();
    }

    /**
     * The new ModuleSessionPanel goes to the sessionHandler parameter, not to the field of the
     * same name. It is backed by a fresh command from createModel.
     */
    public void attachToRepository( TreeNode2 model, PanelSwitcherPanel sessionHandler )
    {
        Preconditions.checkNotNull( model );
        Preconditions.checkNotNull( sessionHandler );
        moduleTree.setContent( model );
        CvsCommand command = createModel();
        sessionHandler.addContent( new ModuleSessionPanel( command,
                context.getUpdateListener(),
                this, config ) );
    }

    /**
     * The two collections update the tree, the set becomes the Modules table's filter, and the
     * tree is then brought to front.
     */
    public void refresh( Set set, Collection collection, Collection collection1 )
    {
        moduleTree.update( collection, collection1 );
        rootModel.setFilter( new ModuleFilter( set ) );
        SwingUtils.bringToFront( (Component) moduleTree.getComponent() );
    }

    public void reset()
    {
        updateEnabledState();
    }

    private JComponent buildPanel()
    {
        Binding condition = Binding.defaultState();
        browseButton.addTo( condition );
        pathButton.addTo( condition );

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab( "Repository Structure", moduleTree.getPanel() );
        tabbedPane.addTab( "Modules", buildModulesTab() );

        // Fields go on rows 0, 2, 4, 6 and 8: description, browse option, tabs, path option with
        // its field, and the session card panel. The tabs start at column 1 instead of 0.
        FormBuilder form = new FormBuilder();
        form.addGapColumn();
        form.addHorizontalGap();
        form.addGapColumn();
        form.addColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.indexAt(10);
        form.addRow();
        form.addGapRow();
        form.addFillRow();
        form.addGapRow();
        form.addRow();
        form.addGapRow();
        form.addRow();
        // The description label wraps at a width of 400.
        form.addField( WrappedTextArea.createWrappedLabel( CheckOutStrings.moduleSelectionDescription(), Fonts.labelFont(), 400 ), 0, 0, 1, 6 );

        form.addField( browseButton.getToolbar(), 2, 0, 1, 6 );
        form.addField( tabbedPane, 4, 1, 1, 5 );

        form.addField( pathButton.getToolbar(), 6, 0, 1, 2 );
        form.addField( pathField, 6, 3 );

        form.addField( sessionHandler.getCardPanel(), 8, 0, 1, 6 );

        return form.build();
    }

    private JComponent buildModulesTab()
    {
        ColumnSelectTable sortedTable = ColumnSelectTable.create( rootModel.getModel() );
        // Column 0 of the Modules table starts unselected.
        sortedTable.setColumnSelected( 0, false );
        return RowHeaderTable.create( sortedTable );
    }

    final CvsCommand createModel()
    {
        // The command is created for the temp directory with a composite built from the context's
        // settings and host header. Its cache handler is then set to null.
        CvsCommand model = modelTarget.createOperation( AppDirectories.getTempDirectory(),
                CompositeFactory.create( context.getSettings(), context.getHost().getHeader() ) );
        model.setCacheHandler( (BooleanCallback) null );
        return model;
    }

    final void updateEnabledState()
    {
        // The tree is usable only when enabled is true and browse is chosen. The path field is
        // usable only when enabled is true and browse is not chosen. Both options follow enabled
        // alone.
        boolean chosen = browseButton.isChosen();
        browseButton.setEnabled( enabled );
        moduleTree.setEnabled3( enabled && chosen );
        pathButton.setEnabled( enabled );
        pathField.setEnabled( enabled && !chosen );
    }

    private static java.util.List createDefaultColumns()
    {
        // The Modules table has a single column, Module Name.
        java.util.List list = new ArrayList();
        list.add( new NameExtractor( "Module Name" ) );
        return list;
    }

    @Override
    public void requestLicense( WizardPage source )
    {
        // The source page is cast to PatchApplyModel, so a page of any other type throws
        // ClassCastException.
        applyModules( (PatchApplyModel) source );
    }

    @Override
    public void verifyLicense( WizardPage target ) throws ValidationException
    {
        // A ValidationException from collectModules propagates unchanged to the caller.
        collectModules( (PatchApplyModel) target );
    }
}
