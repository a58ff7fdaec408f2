/*
 * Builds a preference tab with three color options, for branch, normal revision and dead revision,
 * each holding a normal and a selected color, laid out in a grid with a reset button underneath.
 * loadColors copies colors from the store's log color settings into the options, and saveColors
 * writes them back, pairing each option with the same settings group in both directions.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The "Log" tab to configure the colors of branches and revisions.
 */
public final class LogTab implements NamedComponent {
    private final ColorOption branch = new ColorOption("Branch");
    private final ColorOption normalRevision = new ColorOption("Normal Revision");
    private final ColorOption deadRevision = new ColorOption("Dead Revision");
    private final TimedAction2 legend = new NewItemAction(this);

    public LogTab() {
        // The reset action reuses the shared reset menu label as its button text.
        legend.setName(MenuLabels.labelReset());
    }

    @Override
    public String getName() {
        return "Log";
    }

    @Override
    public JComponent getComponent() {
        final FormBuilder fb = new FormBuilder();

        // Three columns with gaps between them: column 0 holds the row labels, column 2 the normal
        // color toolbars and column 4 the selected color toolbars.
        fb.addColumn();
        fb.addColumnGap();

        fb.addColumn();
        fb.addColumnGap();

        fb.addColumn();
        // Rows at even indices 0 to 8: row 0 holds the column headers, rows 2, 4 and 6 one option
        // each, and row 8, after the wider group gap, the reset button.
        fb.addRow();
        fb.addRowGap();
        fb.addRow();
        fb.addRowGap();
        fb.addRow();

        fb.addRowGap();
        fb.addRow();
        fb.addRowGap(Spacing.getInstance().getGroupGap());
        fb.addRow();
        fb.add(new JLabel("Normal"), 0, 2);
        fb.add(new JLabel("Selected"), 0, 4);

        fb.add(branch.label, 2, 0);
        fb.add(branch.normalColor.getToolbar(), 2, 2);
        fb.add(branch.selectedColor.getToolbar(), 2, 4);

        fb.add(normalRevision.label, 4, 0);
        fb.add(normalRevision.normalColor.getToolbar(), 4, 2);
        fb.add(normalRevision.selectedColor.getToolbar(), 4, 4);

        fb.add(deadRevision.label, 6, 0);
        fb.add(deadRevision.normalColor.getToolbar(), 6, 2);
        fb.add(deadRevision.selectedColor.getToolbar(), 6, 4);

        // The button is placed at row 8, column 0, below the last option row.
        fb.add(ButtonFactory.createButton(legend), 8, 0, 1, 5, true, true, true, false);
        return fb.getPanel();
    }

    public void loadColors(ColorSettingsStore store) {
        final LogColors pm = store.getColorSettings();
        branch.load(pm.getBranchColors());
        normalRevision.load(pm.getNormalRevisionColors());
        deadRevision.load(pm.getDeadRevisionColors());
    }

    public void saveColors(ColorSettingsStore store) {
        final LogColors pm = store.getColorSettings();
        branch.store(pm.getBranchColors());
        normalRevision.store(pm.getNormalRevisionColors());
        deadRevision.store(pm.getDeadRevisionColors());
    }
}
