package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The main selection panel.
 */
public final class ViewOptionsPanel
    extends CommandDialog
{
    /**
     * The table listing the projects.
     */
    private final SelectableItemList tree;

    /**
     * The first option.
     */
    final RadioOption firstOption;

    /**
     * The second option.
     */
    private final RadioOption secondOption;

    /**
     * The third option.
     */
    private final RadioOption thirdOption;

    /**
     * The open project option.
     */
    final RadioOption fourthOption;

    /**
     * The projects to display.
     */
    private final ProjectList model;


    /**
     * Creates a new project selector.
     */
    public ViewOptionsPanel(ProjectList projects)
    {
        // initialize base class
        super(WelcomeTexts.questionText(),
              WelcomeTexts.createProjectDescription());

        // initialize fields
        model = Preconditions.checkNotNull(projects);

        // initialize labels
        setTitle(WelcomeTexts.welcomeTitle());

        // create buttons
        ButtonGroup group = new ButtonGroup();
        // All four options share one group, so exactly one of them is chosen.
        firstOption = new RadioOption(WelcomeTexts.checkoutText(), group);
        secondOption = new RadioOption(WelcomeTexts.createFromWorkingCopyText(), group);
        thirdOption = new RadioOption(WelcomeTexts.createModuleText(), group);
        fourthOption = new RadioOption(WelcomeTexts.openProjectText(), group);

        // update result
        firstOption.choose();

        // update labels
        getHelpLabel().setText(MessageText.getSelectHint());

        // initialize table
        tree = SelectableItemList.create(Collections.singletonList(StringLabelProvider.create()), true);

        // initialize dialog
        build();
    }


    /**
     * Returns the table panel.
     */
    protected JComponent createPanel()
    {
        // turn table into auto scrolling tree
        AutoScrollTable table = AutoScrollTable.create(tree);
        table.setShowGrid(false);
        // Single selection matches execute, which requires exactly one selected row to open a
        // project.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        // fit table to the screen
        TableColumnFitter.fit(table, getDialog());
        // Preferred scroll size is 300 by 120 pixels.
        FocuslessScrollPane scroll = RowHeaderTable.createSized(table, new Dimension(300, 120));

        // create binding
        Binding binding = Binding.create();
        firstOption.addTo(binding);
        secondOption.addTo(binding);
        thirdOption.addTo(binding);
        fourthOption.addTo(binding);
        // apply must follow all four addTo calls.
        binding.apply();

        // build layout
        FormBuilder vertical = new FormBuilder();
        vertical.addIndentColumn();
        vertical.startRow();
        vertical.leadingIndex();
        vertical.addGapRow();
        vertical.leadingIndex();
        vertical.addGapRow();
        vertical.leadingIndex();
        vertical.addGapRow();
        vertical.leadingIndex();
        vertical.addGapRow();
        vertical.endRow();
        // Options take the even rows 0 to 6 and span 2 columns; the table goes in row 8, column 1,
        // so it is indented below the options.
        vertical.placeField(firstOption.getToolbar(), 0, 0, 1, 2, true, true, true, false);
        vertical.placeField(secondOption.getToolbar(), 2, 0, 1, 2, true, true, true, false);
        vertical.placeField(thirdOption.getToolbar(), 4, 0, 1, 2, true, true, true, false);
        vertical.placeField(fourthOption.getToolbar(), 6, 0, 1, 2, true, true, true, false);
        vertical.addField(scroll, 8, 1);
        return vertical.build();
    }


    /**
     * Checks that a project is selected when opening a project.
     */
    protected void execute(ViewPanel2 context)
        throws CvsException3
    {
        // Opening a project requires exactly one selected row; zero or several rows throw, with
        // the error attached to the fourth option.
        if (fourthOption.isChosen() &&
            tree.getRenderContext().getSelectedRowCount() != 1)
        {
            throw new CvsException3(fourthOption, WelcomeTexts.selectProjectDescription());
        }
    }


    /**
     * Resets the components to their initial state.
     */
    protected void refresh()
    {
        super.refresh();

        // update table
        AutoScrollTable table = tree.getRenderContext();
        // The table is reloaded from the model each time, so it reflects the current project list.
        tree.loadRows(model.getUnmodifiableProjects());

        // update fourth button
        boolean enabled = tree.getRowCount() > 0;
        fourthOption.setEnabled(enabled);
        table.setEnabled(enabled);
    }


    /**
     * Selects the last used project and registers the listeners.
     */
    protected void onHide()
    {
        super.onHide();

        // select last project
        AutoScrollTable table = tree.getRenderContext();
        // The last used project is preselected and focused only when the table has rows and such a
        // project exists.
        if (tree.getRowCount() > 0)
        {
            Project last = model.getLastUsedProject();
            if (last != null)
            {
                TableSelections.selectAndReveal(table, last);
                table.requestFocusInWindow();
            }
        }

        // listen for selection changes
        table.getSelectionModel().addListSelectionListener(new ListSelectionRefresher(this));
        table.addFocusListener(new FocusRefresher(this));
        addComponents(firstOption, secondOption, thirdOption, fourthOption);
        setInitialOption(firstOption);
    }


    /**
     * Returns the selected project.
     */
    public Project getSelectedItem()
    {
        // Returns null unless the open project option is chosen.
        return fourthOption.isChosen()
               ? (Project)TableSelections.singleSelectedObject(tree.getRenderContext())
               : null;
    }


    /**
     * Returns whether the first option is chosen.
     */
    public boolean isFirstChecked()
    {
        return firstOption.isChosen();
    }

    /**
     * Returns whether the second option is chosen.
     */
    public boolean isSecondChecked()
    {
        return secondOption.isChosen();
    }
}
