/*
 * Saves the left and right documents of a two-sided editor through one ResultWriter per side,
 * after the user confirms a dialog. The constructor registers this object as a listener on both
 * editors, and stop() then recomputes whether this action and the external EnabledListener are
 * enabled. Both run3() and buildLogMessage() go through saveSides. saveSides preselects the sides
 * to save in the dialog, writes each checked side, records it with remember, and refreshes the
 * enabled state. Each side has its own lock token and a Provider holding the writer built for its
 * last save.
 */
package calmelio;

import java.io.IOException;

/**
 * Handles the 'Save' action for the sides of a compare view.
 */

public final class CompareToolbarAction extends TimedAction2 implements Stoppable {
    private final SaveChangesDialog state = new SaveChangesDialog();
    private final ResultWriter leftSource;
    private final ResultWriter rightSource;
    private final EnabledListener updater;
    private final SelectionHandler5 parentComponent;
    private final DocumentSync leftSide;
    private final DocumentSync rightSide;
    /**
     * Each side's token is passed to both isDirty and remember for that side, so a side's dirty
     * check uses the same token that its save recorded.
     */
    private final Object leftLock = new Object();
    private final Object rightLock = new Object();
    /**
     * Holds the writer from this side's previous save; it is passed back into
     * SaveTargets.createWriter on the next save of the same side.
     */
    private Provider leftTemp;
    private Provider rightTemp;

    public CompareToolbarAction(ResultWriter leftSource, ResultWriter rightSource, EnabledListener updater, Editor2 editor, SelectionHandler5 parentComponent) {
        this.leftSource = leftSource;
        this.rightSource = rightSource;
        this.updater = updater;
        this.parentComponent = Preconditions.checkNotNull(parentComponent);
        leftSide = editor.getLeftEditorComponent().getHelper();
        leftSide.getEditor().addListener(this);
        rightSide = editor.getRightEditorComponent().getHelper();
        rightSide.getEditor().addListener(this);
    }

    @Override
    public void run3() {
        saveSides(true, true);
    }

    @Override
    public void stop() {
        // A dirty side enables the action whenever either writer is non-null, even if the dirty
        // side itself has no writer.
        boolean b = hasChanges() && (leftSource != null || rightSource != null);
        setEnabled(b);
        updater.setEnabledState(b);
    }

    public boolean buildLogMessage() {
        // When neither side is dirty this returns true without showing the dialog. Otherwise it
        // returns false if the dialog is cancelled or a write fails.
        if (!hasChanges()) {
            return true;
        }
        return saveSides(true, true);
    }

    private boolean hasChanges() {
        if (leftSide.isDirty(leftLock)) {
            return true;
        }
        return rightSide.isDirty(rightLock);
    }

    private boolean saveSides(boolean showLeft, boolean showRight) {
        boolean isDirtyLeft = leftSide.isDirty(leftLock);
        boolean isDirtyRight = rightSide.isDirty(rightLock);
        // A side starts checked only if it was requested, is dirty and has a non-null writer.
        state.setChecked(showLeft && isDirtyLeft && leftSource != null, showRight && isDirtyRight && rightSource != null);
        if (!DialogHelper.isDialogConfirmed(state, parentComponent)) {
            return false;
        }

        if (state.isLeftChecked()) {
            TextWriter ref = SaveTargets.createWriter("left", parentComponent, leftTemp, leftSource.getResult());
            leftTemp = new ValueHolder2(ref);
            // Stops at the first failed write. The right side is then not attempted, remember is
            // skipped, so the failed side stays dirty, and the enabled state is not refreshed.
            if (!writeSide(leftSource, leftSide, ref))
                return false;
            leftSide.remember(leftLock);
        }
        if (state.isRightChecked()) {
            TextWriter ref = SaveTargets.createWriter("right", parentComponent, this.rightTemp, rightSource.getResult());
            this.rightTemp = new ValueHolder2(ref);
            if (!writeSide(rightSource, rightSide, ref))
                return false;
            rightSide.remember(rightLock);
        }
        // Recomputes the enabled state in the same way as stop(), so the action disables once both
        // sides are saved.
        boolean b = hasChanges();
        setEnabled(b);
        updater.setEnabledState(b);
        return true;
    }

    private boolean writeSide(ResultWriter writer, DocumentSync side, TextWriter ref) {
        try {
            writer.write(side.getEditor().getSourceDocument(), ref);
            return true;
        } catch (IOException e) {
            String title = SaveStrings.getSaveMnemonic();
            String content = SaveStrings.getSaveErrorMessage(e);
            DialogHelper.showWarningDialog(title, content, null, parentComponent);
            return false;
        }
    }
}
