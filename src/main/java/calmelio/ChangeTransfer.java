package calmelio;

/**
 * Takes a block of the conflict solver from one pane into another: the lines of the target block
 * are replaced by the lines of the source block (see BlockAction).
 */
final class ChangeTransfer {

    private ChangeTransfer() {
    }

    /**
     * With focusNext, the caret then moves to the start of the next changed block of the target
     * pane, so the next change can be taken at once.
     */
    static void applyToLines(ResourceNode source, EditorViewport sourceView, ResourceNode target,
                             EditorViewport targetView, boolean focusNext) {
        // The transfer runs first, so the search below sees the target's updated blocks.
        BlockAction.create(source, sourceView, target, targetView, "", null, true).run3();
        if (!focusNext) {
            return;
        }
        // The root is read after the transfer, so ranges are measured in the changed document.
        TextBlockRoot root = targetView.getDocument().getRoot();
        for (IndexedItem next = EntryNavigator.nextEntry(target); next != null;
             next = EntryNavigator.nextEntry(next)) {
            // Unchanged blocks are skipped; the caret goes to the first changed block that has a
            // range here.
            if (((ResourceNode) next).getKey() == ChangeType2.EQUAL) {
                continue;
            }
            DualSource range = RangeUtil.rangeOf(next, root);
            // A block without a range in this document is passed over; if none has one, the caret
            // stays where it is.
            if (range != null) {
                targetView.getEditor().setCaretPosition(range.getFirst().getStartOffset());
                return;
            }
        }
    }
}
