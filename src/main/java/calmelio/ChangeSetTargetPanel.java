package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * UI to select an existing change set as target.
 */
public final class ChangeSetTargetPanel {
    /** Radio button to select an existing change set. */
    private final RadioOption existingChangeSet;

    /** Selection of the target change set. */
    private final RevisionSelector targetChangeSet;

    /**
     * @param options The group of the radio button. Must not be {@code null}.
     */
    public ChangeSetTargetPanel(ButtonGroup options) {
        existingChangeSet = new RadioOption("Existing Change Set", options);
        targetChangeSet = new RevisionSelector("Target Change Set");
    }

    /**
     * @return the component of the radio button.
     */
    public JComponent getExistingPanel() {
        return existingChangeSet.getToolbar();
    }

    /**
     * @return the selection for the chosen change set, or {@code null} if the
     *         radio button is not chosen.
     */
    public ActionFactory buildSelection() {
        if (!existingChangeSet.isChosen()) {
            // Null means the radio button is not chosen; callers must handle that case.
            return null;
        }

        MessageSet set = targetChangeSet.selectedRevision();

        // The provider gets the change set that is selected at the time of this call.
        return new ConstantProvider(this, set);
    }

    /**
     * Sets the change sets; the radio button is only enabled if there are any.
     * @param changeSets the change sets to display. Must not be {@code null}.
     * @param selected The selected item.
     */
    public void setChangeSets(List changeSets, MessageSet selected) {
        // An empty list disables the radio button, and updateState then disables the selection as
        // well.
        existingChangeSet.setInputEnabled(changeSets.size() > 0);
        targetChangeSet.setRevisions(changeSets, selected, "No target change set available");
    }

    /**
     * Chooses the radio button.
     */
    public void reset() {
        // Does not change the selection's enabled state; updateState does that.
        existingChangeSet.choose();
    }

    /**
     * @param viewFilter passed to the radio button. Must not be {@code null}.
     */
    public void setFilter(Visitor viewFilter) {
        existingChangeSet.addListener(viewFilter);
    }

    /**
     * @param bundle the UI state to add the components to. Must not be {@code null}.
     */
    public void layout(Binding bundle) {
        existingChangeSet.addTo(bundle);
        targetChangeSet.addTo(bundle);
    }

    /**
     * @return the component of the target change set selection.
     */
    public JComponent getTargetPanel() {
        return FormBuilder.conditionalForm(targetChangeSet);
    }

    /**
     * Enables the target selection only while the radio button is enabled and chosen.
     */
    public void updateState() {
        // A chosen but disabled radio button, as after an empty setChangeSets, keeps the selection
        // disabled.
        boolean changeSetEnabled = existingChangeSet.isInputEnabled() && existingChangeSet.isChosen();

        targetChangeSet.setInputEnabled(changeSetEnabled);
    }

    /**
     * Selects the first target change set if the selection needs one.
     */
    public void selectTargetIfNeeded() {
        if (targetChangeSet.needsSelection()) {
            targetChangeSet.selectFirst(true);
        }
    }
}
