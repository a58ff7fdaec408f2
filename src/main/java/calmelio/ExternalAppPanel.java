/*
 * Options page that edits a list of file associations. Each association maps a file pattern either
 * to the desktop's open or edit command, or to a chosen application with arguments and a
 * working-directory choice. The entries are shown in an ItemModel table with four columns, and the
 * editor form beneath it is built once in the constructor. Through the Configurable methods, apply
 * loads an entry into the form, build writes the form back, and clearOptions resets it. Each
 * radio-button change calls visit, which enables the application fields only while Following
 * Application is chosen.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ExternalAppPanel implements NamedComponent, Configurable, Visitor {
    /**
     * Holds only the file path variable. The help label names it as the required variable, and the
     * application command is validated against this same set.
     */
    private static final Set actionSet = Collections.singleton(FileAssociation.FILE_PATH);

    private final ItemModel historyTable;
    private final SelectionHandler5 repository;
    private final SelectionHandler3 settings;
    /**
     * Wrap width for the description label; the wildcard help label gets 100 less.
     */
    private final int panelWidth;

    private final ConfigurableTextField directoryField;
    private final RadioButton systemOpenOption;
    private final RadioButton systemEditOption;
    private final RadioButton followingOption;
    private final ExecutableSettings sourceSection;
    private final BooleanOption watchControl;
    private final JComponent toolbar;
    private final JComponent actionButton;

    /**
     * caseName is never stored. It is only checked for null and passed to text lookups and to the
     * run-in column.
     */
    public ExternalAppPanel(final String caseName, final SelectionHandler5 context,
                            final SelectionHandler3 panelContext, final int panelWidth) {
        Checks.checkNotNull((Object)caseName);
        this.settings = Checks.checkNotNull(panelContext);
        this.repository = Checks.checkNotNull(context);
        this.panelWidth = panelWidth;

        this.directoryField = new ConfigurableTextField(ExternalToolsText.getFilePatternLabel());
        final DesktopBridge desktop = DesktopBridge.getInstance();
        final ButtonGroup group = new ButtonGroup();
        this.systemOpenOption = new RadioButton("System Open Command", group);
        // The system options stay disabled when there is no desktop bridge, or when the bridge
        // reports it cannot open or edit.
        systemOpenOption.setEnabled(desktop != null && desktop.canOpen());
        this.systemEditOption = new RadioButton("System Edit Command", group);
        systemEditOption.setEnabled(desktop != null && desktop.canEdit());
        this.followingOption = new RadioButton("Following Application", group);
        this.sourceSection = new ExecutableSettings(context);
        // The variables field gets a popup menu offering the file path and encoding placeholders.
        buildPopupMenu(sourceSection.getVariables());
        this.actionButton = WrappedTextArea.createLabel(CommandDialogText.mustUseVariableMessage(actionSet), Fonts.getSmallFont());
        this.watchControl = BooleanOption.create(
            ExternalToolsText.getRunInLabel(),
            ExternalToolsText.getWorkingDirectoryLabel(caseName),
            ExternalToolsText.getFileDirectoryLabel(), false);

        // Table columns in order carry the file pattern, name, command and run-in labels.
        final List list = new ArrayList();
        list.add(new NameComparator3(this, ExternalToolsText.getFilePatternLabel()));
        list.add(new DescriptionComparator(this, ExternalToolsText.getNameLabel()));
        list.add(new AuthorComparator(this, ExternalToolsText.getCommandLabel()));
        list.add(new PropertyComparator(this, ExternalToolsText.getRunInLabel(), caseName));
        this.historyTable = ItemModel.create(list);

        // Enabled states are synced to the initial radio choice before the listeners are attached.
        // The toolbar is built last so every field exists before it is bound and laid out.
        updateEnabled();
        this.systemOpenOption.addListener(this);
        this.systemEditOption.addListener(this);
        this.followingOption.addListener(this);
        this.toolbar = buildToolbar();
    }

    @Override
    public JComponent getComponent() {
        // Each call builds a new navigation pane and table around the one shared historyTable
        // model.
        final ArrowNavigationPane navigation =
            new ArrowNavigationPane(historyTable, new ConfigurableHandler(this), repository, settings);
        final RowHeaderTable table = RowHeaderTable.create(navigation.getContext());
        table.setPreferredSize(new Dimension(180, 120));
        final Binding state = Binding.create();
        final JComponent component = navigation.buildPanel(table, state);
        // The binding is applied only after buildPanel has been given it.
        state.apply();

        final GridPanelBuilder grid = new GridPanelBuilder();
        grid.begin();
        grid.nextRow();
        grid.addGapRow();
        grid.endRow();
        // The description label goes at row 0 and the navigation panel at row 2, both in column 0.
        grid.addField(WrappedTextArea.createLabel(ExternalToolsText.getDescription(), Fonts.getSystemFont(), panelWidth), 0, 0);
        grid.addField(component, 2, 0);
        return grid.getContainer();
    }

    @Override
    public String getName() {
        return ExternalToolsText.getExternalToolsTitle();
    }

    @Override
    public JComponent getToolbar() {
        return toolbar;
    }

    public void applyOptions(final FileAssociation options) {
        directoryField.setText(options.getFilePattern());
        // For system open or edit entries only the radio choice changes. The executable, variables
        // and run-in fields keep whatever they held before.
        if(options.isSystemOpenOrEdit()) {
            if(options.isSystemEdit()) systemEditOption.choose();
            else systemOpenOption.choose();
        } else {
            followingOption.choose();
            sourceSection.load(options.getFileStarter());
            watchControl.setValue(options.isRunInFileDirectory());
        }
    }

    @Override
    public void resetState() {
        directoryField.setEditable(true);
    }

    public FileAssociation buildOptions(FileAssociation options) throws ValidationException {
        // In every branch, validation runs before any setter. A ValidationException therefore
        // leaves a passed-in options object unchanged.
        if(directoryField.getText() == null) {
            throw new ValidationException(directoryField, ExternalToolsText.getFilePatternPrompt());
        }
        // For null, a fresh FileAssociation is filled and returned. Otherwise the given object is
        // updated in place and returned.
        if(options == null) {
            options = new FileAssociation();
        }
        // Edit is tested before open. The system branches leave the file starter and run-in flag
        // on options untouched.
        if(systemEditOption.isChosen()) {
            options.setSystemOpenOrEdit(true);
            options.setSystemEdit(true);
            options.setFilePattern(directoryField.getValue());
        } else if(systemOpenOption.isChosen()) {
            options.setSystemOpenOrEdit(true);
            options.setSystemEdit(false);
            options.setFilePattern(directoryField.getValue());
        } else {
            sourceSection.validate(true, actionSet);
            options.setSystemOpenOrEdit(false);
            options.setFilePattern(directoryField.getValue());
            sourceSection.store(options.getFileStarter());
            options.setRunInFileDirectory(watchControl.getBooleanValue());
        }
        return options;
    }

    @Override
    public void clearOptions() {
        directoryField.setText(null);
        // The default choice is the first enabled of system edit, system open and the following
        // application.
        if(systemEditOption.isEnabled()) {
            systemEditOption.choose();
        } else if(systemOpenOption.isEnabled()) {
            systemOpenOption.choose();
        } else {
            followingOption.choose();
        }
        sourceSection.getExecutable().setText(null);
        // The variables field is reset to the file path placeholder rather than left empty.
        sourceSection.getVariables().setText(FileAssociation.FILE_PATH.getPlaceholder());
        watchControl.setValue(false);
    }

    @Override
    public NotifyingList getRows() {
        return historyTable.getItems();
    }

    public void setItems(final FileAssociations source) {
        final NotifyingList items = source.getAssociations();
        historyTable.setItems(items);
        // The first row is selected only when there is at least one entry, because a selection
        // interval of (0, 0) has no row to refer to in an empty table.
        if(items.size() > 0) historyTable.getTable().setRowSelectionInterval(0, 0);
    }

    private void updateEnabled() {
        // The application command, variables, run-in option and help label are enabled only while
        // Following Application is chosen.
        final boolean enabled = followingOption.isChosen();
        sourceSection.setEnabled(enabled);
        watchControl.setEnabled(enabled);
        actionButton.setEnabled(enabled);
    }

    private JComponent buildToolbar() {
        // Every editable field joins one Binding, which is applied before layout starts.
        final Binding state = Binding.create();
        directoryField.addTo(state);
        systemEditOption.addTo(state);
        systemOpenOption.addTo(state);
        followingOption.addTo(state);
        sourceSection.setStyle(state);
        watchControl.addTo(state);
        state.apply();

        // The inner form has indent, label, gap, growing, gap and label columns (0 to 5) and
        // preferred rows 0, 2, 4 and 6 with gap rows between them. Labels sit in column 1, text
        // fields in column 3 and buttons in column 5.
        final FormBuilder fieldForm = new FormBuilder();
        fieldForm.addIndentColumn();
        fieldForm.label();
        fieldForm.gap();
        fieldForm.addGrowColumn();
        fieldForm.gap();
        fieldForm.label();
        fieldForm.addPrefRow();
        fieldForm.addGapRow();
        fieldForm.addPrefRow();
        fieldForm.addGapRow();
        fieldForm.addPrefRow();
        fieldForm.addGapRow();
        fieldForm.addPrefRow();
        fieldForm.addField(sourceSection.getExecutable().getComponent(), 0, 1);
        fieldForm.placeField(sourceSection.getExecutable().getTextField(), 0, 3, 1, 1, false, true, false, true);
        fieldForm.addField(sourceSection.getExecutable().getButton(), 0, 5);
        fieldForm.addField(sourceSection.getVariables().getComponent(), 2, 1);
        fieldForm.placeField(sourceSection.getVariables().getTextField(), 2, 3, 1, 1, false, true, false, true);
        fieldForm.addField(sourceSection.getVariables().getButton(), 2, 5);
        fieldForm.addField(actionButton, 4, 3, 1, 3);
        fieldForm.addField(watchControl, 6, 1, 1, 3);

        // The outer form has label, gap, growing, gap and label columns (0 to 4) and six preferred
        // rows at 0, 2, 4, 6, 8 and 10. The pattern field takes row 0, the help label row 2, the
        // three radio buttons rows 4 to 8, and the inner form row 10.
        final FormBuilder toolbarForm = new FormBuilder();
        toolbarForm.label();
        toolbarForm.gap();
        toolbarForm.addGrowColumn();
        toolbarForm.gap();
        toolbarForm.label();
        toolbarForm.addPrefRow();
        toolbarForm.addGapRow();
        toolbarForm.addPrefRow();
        toolbarForm.addGapRow();
        toolbarForm.addPrefRow();
        toolbarForm.addGapRow();
        toolbarForm.addPrefRow();
        toolbarForm.addGapRow();
        toolbarForm.addPrefRow();
        toolbarForm.addGapRow();
        toolbarForm.addPrefRow();
        toolbarForm.addField(directoryField, 0, 0, 1, 3);
        toolbarForm.addField(WrappedTextArea.createLabel(ExternalToolsText.getWildcardHelp(), Fonts.getSmallFont(), panelWidth - 100), 2, 2, 1, 3);
        toolbarForm.placeField(systemEditOption.getToolbar(), 4, 0, 1, 5, true, true, true, false);
        toolbarForm.placeField(systemOpenOption.getToolbar(), 6, 0, 1, 5, true, true, true, false);
        toolbarForm.placeField(followingOption.getToolbar(), 8, 0, 1, 5, true, true, true, false);
        toolbarForm.addField(fieldForm.build(), 10, 0, 1, 5);
        return toolbarForm.build();
    }

    /**
     * Menu items insert the file path and encoding placeholders into the given field.
     */
    private void buildPopupMenu(final OptionsPopupMenu optionsMenu) {
        final JPopupMenu menu = new JPopupMenu();
        PopupUtils.addItem(menu, FileAssociation.FILE_PATH.getAction());
        PopupUtils.addItem(menu, FileAssociation.ENCODING.getAction());
        optionsMenu.setPopupMenu(menu);
    }

    @Override
    public void visit(final ViewPanel2 event) {
        // The event itself is ignored; only the enabled states are recomputed.
        updateEnabled();
    }

    @Override
    public Object build(final Object options) throws ValidationException {
        // Adapts the untyped Configurable call to FileAssociation, so any other argument type
        // fails the cast.
        return buildOptions((FileAssociation)options);
    }

    @Override
    public void apply(final Object options) {
        applyOptions((FileAssociation)options);
    }
}
