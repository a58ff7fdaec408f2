/*
 * Edits the ordered list of file comparators, shown as a table with a pattern column and a
 * comparator column, together with an editor for one entry. apply copies an entry into the editor,
 * build validates the editor and writes it back to an entry or a new one, and clearOptions resets
 * the editor for a fresh entry. Three radio buttons choose the comparator kind, and every change
 * of choice re-runs updateEnabled, so the command and arguments fields are enabled only for the
 * external kinds. A popup on the arguments field offers the file, encoding and title variables.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The list of file comparators, searched from the top for the first one whose file pattern
 * matches, with the editor of one entry: a file pattern and either the built-in text comparator,
 * an external comparator (given both files) or an external viewer (invoked for each file).
 */
final class MergeOptionsPanel implements Configurable, Visitor {
    /** The variables an external comparator's arguments must contain. */
    private static final Set compareVariables = new HashSet(Arrays.asList(new Object[] {
        ExternalCompareSettings.leftFileKey, ExternalCompareSettings.rightFileKey }));
    /** The variable an external viewer's arguments must contain. */
    private static final Set viewerVariables = Collections.singleton(ExternalCompareSettings.fileKey);

    private final ItemModel rows;
    private final SelectionHandler5 context;
    private final SelectionHandler3 handler;
    private final int panelWidth;

    private final ConfigurableTextField patternField;
    private final RadioButton builtInOption;
    private final RadioButton externalOption;
    private final RadioButton viewerOption;
    private final ExecutableSettings toolSection;
    private final JComponent editor;

    MergeOptionsPanel(SelectionHandler5 context, SelectionHandler3 handler, int panelWidth) {
        this.context = Checks.checkNotNull(context);
        this.handler = Checks.checkNotNull(handler);
        this.panelWidth = panelWidth;

        patternField = new ConfigurableTextField(Labels.filePatternLabel());
        final ButtonGroup group = new ButtonGroup();
        builtInOption = new RadioButton(Labels.builtInComparatorLabel(), group);
        externalOption = new RadioButton(Labels.externalComparatorLabel(), group);
        viewerOption = new RadioButton(Labels.externalViewerLabel(), group);
        toolSection = new ExecutableSettings(context);
        final JPopupMenu variables = new JPopupMenu();
        // The arguments popup lists all seven keys in this order: both files, both encodings, both
        // titles, then the single-file key.
        final OptionDescriptor[] keys = { ExternalCompareSettings.leftFileKey, ExternalCompareSettings.rightFileKey,
            ExternalCompareSettings.leftEncodingKey, ExternalCompareSettings.rightEncodingKey,
            ExternalCompareSettings.leftTitleKey, ExternalCompareSettings.rightTitleKey, ExternalCompareSettings.fileKey };
        for (int i = 0; i < keys.length; i++) {
            PopupUtils.addItem(variables, keys[i].getAction());
        }
        toolSection.getVariables().setPopupMenu(variables);

        final List columns = Arrays.asList(new Object[] {
            new PathTextRenderer(this, Labels.filePatternLabel()), new PathLabelRenderer(this, "Comparator") });
        rows = ItemModel.create(columns);

        // Enabling is set once before the listeners are attached, so the tool fields match the
        // initial radio choice.
        updateEnabled();
        builtInOption.addListener(this);
        externalOption.addListener(this);
        viewerOption.addListener(this);
        editor = buildEditor();
    }

    /** The list with its Add, Edit, Remove and move buttons under the help text. */
    JComponent buildPanel(Binding binding) {
        final ArrowNavigationPane navigation = new ArrowNavigationPane(rows, new ConfigurableHandler(this), context, handler);
        final RowHeaderTable table = RowHeaderTable.create(navigation.getContext());
        // Preferred size of the table is 180 by 120 pixels.
        table.setPreferredSize(new Dimension(180, 120));
        final JComponent list = navigation.buildPanel(table, binding);

        final GridPanelBuilder grid = new GridPanelBuilder();
        grid.addGrowColumn();
        grid.addPrefRow();
        grid.addGapRow();
        grid.addGrowRow();
        // The help text is wrapped to the width given at construction.
        grid.addField(WrappedTextArea.createLabel(Labels.comparatorListHelp(), Fonts.getSystemFont(), panelWidth), 0, 0);
        grid.addField(list, 2, 0);
        return grid.getContainer();
    }

    /** The page edits the settings' own list of comparators. */
    void setItems(FileComparators comparators) {
        rows.setItems(comparators.getComparators());
        // The first row is selected so that the editor starts on an entry. An empty list leaves
        // nothing selected.
        if (rows.getRowCount() > 0) {
            rows.getTable().setRowSelectionInterval(0, 0);
        }
    }

    void addListener(ListChangeHandler listener) {
        rows.getItems().addListener(listener);
    }

    void removeListener(ListChangeHandler listener) {
        rows.getItems().removeListener(listener);
    }

    @Override
    public void apply(Object entry) {
        final ExternalCompareSettings settings = (ExternalCompareSettings) entry;
        patternField.setText(settings.getFilePattern());
        // The external-compare flag maps to the external comparator option, and the merge-compare
        // flag maps to the viewer option. An entry with neither flag set shows the built-in
        // option.
        if (settings.isExternalCompare()) {
            externalOption.choose();
        } else if (settings.isMergeCompare()) {
            viewerOption.choose();
        } else {
            builtInOption.choose();
        }
        // The tool fields are loaded even for a built-in entry, so switching kinds shows the
        // stored command.
        toolSection.load(settings.getExternalFileCompare());
    }

    /**
     * An empty pattern, and for an external tool a missing command or variable, is refused before
     * anything is written; null gives a new entry.
     */
    @Override
    public Object build(Object entry) throws ValidationException {
        // Validation comes before any write, so a refused entry keeps its earlier values.
        if (patternField.getText() == null) {
            throw new ValidationException(patternField, Labels.filePatternHint());
        }
        if (externalOption.isChosen()) {
            // An external comparator must use both the left and the right file variables. A viewer
            // needs only the single-file variable.
            toolSection.validate(true, compareVariables);
        } else if (viewerOption.isChosen()) {
            toolSection.validate(true, viewerVariables);
        }
        // A null entry produces a new settings object. Otherwise the given entry is changed in
        // place and returned.
        final ExternalCompareSettings settings = entry == null ? new ExternalCompareSettings() : (ExternalCompareSettings) entry;
        settings.setFilePattern(patternField.getValue());
        if (externalOption.isChosen()) {
            settings.useExternalCompare();
        } else if (viewerOption.isChosen()) {
            settings.useMergeCompare();
        } else {
            settings.useDefaultCompare();
        }
        // For the built-in comparator the stored tool settings are left untouched rather than
        // overwritten.
        if (!builtInOption.isChosen()) {
            toolSection.store(settings.getExternalFileCompare());
        }
        return settings;
    }

    @Override
    public void clearOptions() {
        patternField.setText(null);
        // A cleared editor starts with the external comparator chosen and empty command and
        // arguments fields.
        externalOption.choose();
        toolSection.getExecutable().setText(null);
        toolSection.getVariables().setText(null);
    }

    @Override
    public NotifyingList getRows() {
        return rows.getItems();
    }

    @Override
    public JComponent getToolbar() {
        return editor;
    }

    @Override
    public void resetState() {
    }

    @Override
    public void visit(ViewPanel2 event) {
        // Any radio button change re-evaluates which fields are enabled.
        updateEnabled();
    }

    /** The command and arguments are used only by an external tool. */
    private void updateEnabled() {
        toolSection.setEnabled(!builtInOption.isChosen());
    }

    private JComponent buildEditor() {
        final Binding state = Binding.create();
        patternField.addTo(state);
        builtInOption.addTo(state);
        externalOption.addTo(state);
        viewerOption.addTo(state);
        toolSection.setStyle(state);
        state.apply();

        // Six columns are built: indent, label, gap, growing field, gap, and button. Each tool row
        // puts its label in column 1, its text field in column 3 and its button in column 5.
        final FormBuilder toolForm = new FormBuilder();
        toolForm.addIndentColumn();
        toolForm.label();
        toolForm.gap();
        toolForm.addGrowColumn();
        toolForm.gap();
        toolForm.label();
        toolForm.addPrefRow();
        toolForm.addGapRow();
        toolForm.addPrefRow();
        toolForm.addField(toolSection.getExecutable().getComponent(), 0, 1);
        // The text fields fill their column horizontally, and the executable and variables rows
        // use rows 0 and 2.
        toolForm.placeField(toolSection.getExecutable().getTextField(), 0, 3, 1, 1, false, true, false, true);
        toolForm.addField(toolSection.getExecutable().getButton(), 0, 5);
        toolForm.addField(toolSection.getVariables().getComponent(), 2, 1);
        toolForm.placeField(toolSection.getVariables().getTextField(), 2, 3, 1, 1, false, true, false, true);
        toolForm.addField(toolSection.getVariables().getButton(), 2, 5);

        // Five preferred rows are separated by gap rows: the pattern in row 0, the three options
        // in rows 2, 4 and 6, and the tool form in row 8, each spanning all three columns.
        final FormBuilder form = new FormBuilder();
        form.label();
        form.gap();
        form.addGrowColumn();
        form.addPrefRow();
        form.addGapRow();
        form.addPrefRow();
        form.addGapRow();
        form.addPrefRow();
        form.addGapRow();
        form.addPrefRow();
        form.addGapRow();
        form.addPrefRow();
        form.addField(patternField, 0, 0, 1, 3);
        form.placeField(builtInOption.getToolbar(), 2, 0, 1, 3, true, true, true, false);
        form.placeField(externalOption.getToolbar(), 4, 0, 1, 3, true, true, true, false);
        form.placeField(viewerOption.getToolbar(), 6, 0, 1, 3, true, true, true, false);
        form.addField(toolForm.build(), 8, 0, 1, 3);
        return form.build();
    }
}
