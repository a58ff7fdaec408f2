/*
 * Dialog panel for choosing two tags or branches to compare, built on a PatchModel for the given
 * context. The two RefreshJob fields, fromTag and toTag, are laid out in one tab by createPanel
 * and checked together in doRun, which rejects equal names. applyRevision prefills the second
 * field from the slot's sticky tag when that field is empty, schedules both fields for the slot
 * and restores ContextHelper state from a preference. saveState writes that state back through the
 * same ContextHelper.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class CompareOptionsPanel2 extends AbstractPanel {
    private final ContextHelper contextHelper = new ContextHelper();
    private final RefreshJob fromTag;
    private final RefreshJob toTag;

    public CompareOptionsPanel2(SelectionHandler5 context) {
        super(new PatchModel(context));
        Preconditions.checkNotNull(context);
        setTitle(CompareTagMessages.getName());
        // Both fields accept branches and tags alike.
        fromTag = new RefreshJob(CompareTagMessages.getTagLabel(), BranchFilter.BRANCHES_AND_TAGS, context);
        toTag = new RefreshJob(CompareTagMessages.getOtherTagLabel(), BranchFilter.BRANCHES_AND_TAGS, context);
        initialize();
    }

    @Override
    protected void doRun() throws ValidationException {
        // Both fields are run before their names are compared, so the check below sees their
        // current values.
        fromTag.runOnce();
        toTag.runOnce();
        // Choosing the same name for both fields is rejected, and the error is attached to the
        // second field.
        if (Comparisons.equal((Object) fromTag.getName(), (Object) toTag.getName())) {
            throw new ValidationException(toTag, "You must choose different tags.");
        }
    }

    @Override
    protected JComponent createPanel() {
        Binding state = Binding.create();
        fromTag.addTo(state);
        toTag.addTo(state);
        FormBuilder builder = new FormBuilder();
        builder.beginRow();
        builder.setSpacing();
        builder.useDefaults();
        builder.addField(fromTag, builder.currentRow(), 0);
        builder.endRow();
        builder.addField(toTag, builder.currentRow(), 0);
        JTabbedPane pane = new JTabbedPane();
        pane.addTab("Compare Repository Files Options", builder.build());
        contextHelper.register(pane);
        return pane;
    }

    public String getNavigator() {
        return fromTag.getName();
    }

    public String getToTag() {
        return toTag.getName();
    }

    public void applyRevision(FileEntry slot, RefreshPreference preference, SelectionHandler5 context) {
        // Only an empty second field is prefilled, so a name the user has already entered is never
        // overwritten. For example, a working copy with tag "Trel_1" fills in rel_1, and one with
        // no tag fills in HEAD.
        if (toTag.getName() == null) {
            String s = stickyTagOf(slot);
            if (s != null) {
                toTag.setText(s);
            }
        }
        // Each field is scheduled against both the slot and the slot's controller.
        fromTag.scheduleFor(slot, slot.getController());
        toTag.scheduleFor(slot, slot.getController());
        // State saved earlier by saveState is restored only after the fields have been filled and
        // scheduled.
        contextHelper.restore(preference.getValue());
    }

    public void saveState(RefreshPreference preference) {
        preference.setValue(contextHelper.save());
    }

    /**
     * The sticky tag (CVS/Tag) of the slot's working-copy directory. Returns null when there is no
     * such directory or its tag is neither a branch nor a valid plain tag; a directory without a
     * tag maps to "HEAD".
     */
    private String stickyTagOf(FileEntry slot) {
        if (slot.getWorkingCopy() == null) {
            return null;
        }
        String s = slot.getWorkingCopy().getTag();
        if (s == null) {
            return "HEAD";
        }
        // Sticky tags carry a type prefix: "T" for branches, "N" for other tags.
        if (s.startsWith("T")) {
            return s.substring(1);
        }
        if (!s.startsWith("N")) {
            return null;
        }
        String s1 = s.substring(1);
        try {
            // The name after the N prefix must pass tag validation; a ValidationException maps to
            // null instead of propagating.
            InputValidators.requireValidTag(s1, null);
            return s1;
        } catch (ValidationException e) {
            return null;
        }
    }
}
