/*
 * A report-type panel with three radio options in one ButtonGroup, covering local changes, local
 * and repository changes, and repository changes. The first option is chosen at construction.
 * setEnabledState(true) forces the first option and disables the other two, and false enables them
 * again without changing the choice. The query methods for the second and third options count an
 * option only if it is both enabled and chosen.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class ModeSelectionPanel2 extends ToolbarButtonBase {
    private final RadioOption firstOption;
    private final RadioOption secondOption;
    private final RadioOption thirdOption;

    public ModeSelectionPanel2() {
        setTitle(ChangeReportText.getReportName());

        // A shared ButtonGroup lets at most one option be chosen at a time.
        final ButtonGroup buttonGroup = new ButtonGroup();
        firstOption = new RadioOption(ChangeReportText.getLocalChangesLabel(), buttonGroup);
        secondOption = new RadioOption(ChangeReportText.getLocalAndRepositoryChangesLabel(), buttonGroup);
        thirdOption = new RadioOption(ChangeReportText.getRepositoryChangesLabel(), buttonGroup);
        
        firstOption.choose();
        initialize();
    }

    @Override
    protected JComponent createPanel() {
        final Binding uiState = Binding.create();
        // Options are registered in the Binding before the form is built, and the state is
        // completed before layout.
        firstOption.addTo(uiState);
        secondOption.addTo(uiState);
        thirdOption.addTo(uiState);
        uiState.complete();

        FormBuilder formBuilder = new FormBuilder();
        // The column indexes returned here place the label (gy) and the options (gc). The gap
        // column separates them.
        int gy = formBuilder.addColumn();
        formBuilder.addGapColumn();
        int gc = formBuilder.addFillColumn();

        // The label takes a new row; the first option is added to that same row through
        // currentRow, and the other two each get a row after a gap row.
        formBuilder.add(new JLabel(ChangeReportText.getReportLabel()),
                formBuilder.addRow(), gy, false, false, false, false);

        formBuilder.add(firstOption.getToolbar(), formBuilder.currentRow(), gc);
        formBuilder.addGapRow();
        formBuilder.add(secondOption.getToolbar(), formBuilder.addRow(), gc);
        formBuilder.addGapRow();
        formBuilder.add(thirdOption.getToolbar(), formBuilder.addRow(), gc);

        return formBuilder.build();
    }

    public boolean isThirdEnabled() {
        // Requiring isEnabled2 means a disabled option reads false even if it is still chosen.
        return thirdOption.isEnabled2() && thirdOption.isChosen();
    }

    public boolean isSecondEnabled() {
        return secondOption.isEnabled2() && secondOption.isChosen();
    }

    public boolean isFirstSelected() {
        // Unlike the other two queries, this one ignores the enabled state.
        return firstOption.isChosen();
    }

    public void setEnabledState(final boolean enabledState) {
        if (enabledState) {
            firstOption.choose();
            secondOption.setEnabled(false);
            thirdOption.setEnabled(false);
        } else {
            secondOption.setEnabled(true);
            thirdOption.setEnabled(true);
        }
    }
}
