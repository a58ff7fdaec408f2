/*
 * Editor action, driven by the caret, that copies changed lines from one pane of a merge view into
 * another. Subclasses choose the source and target viewports and resolve the source and target
 * nodes from the dirty node under the caret. Caret updates run updatePair, which enables the
 * action only when the target document is editable and both a non-EQUAL source and a target
 * resolve. Action events run performPair, which passes both nodes and both viewports to
 * ChangeTransfer.applyToLines.
 */
package calmelio;

abstract class AbstractPairAction extends CaretTrackingAction {
    private final MergeTreePanel owner;

    protected abstract EditorViewport sourceOf(MergeTreePanel view, CodeEditor editor);

    protected abstract ResourceNode resolveSource(ResourceNode drNode, CodeEditor editor, MergeTreePanel owner);

    protected abstract EditorViewport targetOf(MergeTreePanel view, CodeEditor editor);

    protected abstract ResourceNode resolveTarget(ResourceNode drNode, CodeEditor editor, MergeTreePanel owner);

    protected AbstractPairAction(MergeTreePanel owner) {
        super(owner.getView());
        this.owner = owner;
    }

    /**
     * Quietly does nothing when no dirty node lies under the caret or when either side fails to
     * resolve. The owner's options validity flag is passed through to the transfer unchanged.
     */
    protected final void performPair(CodeEditor editor, DirtyNode dirty) {
        final ResourceNode drNode = dirty != null ? dirty.getEntry() : null;

        if (drNode == null) {
            return;
        }

        ResourceNode source = resolveSource(drNode, editor, owner);
        ResourceNode target = resolveTarget(drNode, editor, owner);

        if (source == null || target == null) {
            return;
        }

        ChangeTransfer.applyToLines(source, sourceOf(owner, editor), target, targetOf(owner, editor), owner.getOptions().isValid());
    }

    protected final void updatePair(CodeEditor editor, DirtyNode dirty) {
        final ResourceNode drNode = dirty != null ? dirty.getEntry() : null;

        if (drNode == null) {
            setEnabled(false);
            return;
        }

        // Checked before the resolvers run, so a read-only target disables the action without any
        // node lookup.
        if (!targetOf(owner, editor).getDocument().isEditable()) {
            setEnabled(false);
            return;
        }

        ResourceNode source = resolveSource(drNode, editor, owner);
        ResourceNode target = resolveTarget(drNode, editor, owner);

        // A source whose key is EQUAL has nothing to transfer.
        boolean enabled = source != null && source.getKey() != ChangeType2.EQUAL && target != null;

        setEnabled(enabled);
    }

    @Override
    protected void onActionPerformed(CodeEditor editor, DocumentElement dr) {
        // The element is cast to DirtyNode, so any other DocumentElement type throws
        // ClassCastException; the same cast is made for caret updates.
        performPair(editor, (DirtyNode) dr);
    }

    @Override
    protected void onCaretUpdate(CodeEditor editor, DocumentElement dr) {
        updatePair(editor, (DirtyNode) dr);
    }
}
