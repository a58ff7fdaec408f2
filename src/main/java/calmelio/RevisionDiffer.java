package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Fills three documents with the diff of two lists of lines.
 */
public final class RevisionDiffer {
    /**
     * The painter for column #1.
     */
    private final OrderedNodeList branchPainter;

    /**
     * The painter for column #2.
     */
    private final OrderedNodeList normalPainter;

    /**
     * The painter for column #3.
     */
    private final OrderedNodeList deadPainter;

    /**
     * The Document underlying column #1.
     */
    private final Document2 branchDocument;

    /**
     * The Document underlying column #2.
     */
    private final Document2 normalDocument;

    /**
     * The Document underlying column #3.
     */
    private final Document2 deadDocument;

    /**
     * The DiffOptions
     */
    private final CompareOptions diffOptions;

    /**
     * Documents and painters are paired by column: branch is column 1, normal column 2, dead
     * column 3.
     */
    public RevisionDiffer(Document2 branchDocument, OrderedNodeList branchPainter,
                          Document2 normalDocument, OrderedNodeList normalPainter,
                          Document2 deadDocument, OrderedNodeList deadPainter,
                          CompareOptions diffOptions) {
        this.branchPainter = branchPainter;
        this.normalPainter = normalPainter;
        this.deadPainter = deadPainter;
        this.branchDocument = branchDocument;
        this.normalDocument = normalDocument;
        this.deadDocument = deadDocument;
        this.diffOptions = diffOptions;
    }

    /**
     * Reset the painters and paint the complete diff.
     *
     * @param left        the first list of lines
     * @param right       the second list of lines
     * @param oldFeatures the features for the first list of lines, may be
     *                    <code>null</code>
     * @param newFeatures the features for the second list of lines, may be
     *                    <code>null</code>
     */
    public void computeDiff(List left, List right,
                            Map oldFeatures, Map newFeatures,
                            List leftHideAttributes,
                            List rightHideAttributes) {
        // Each call builds fresh entry lists, so cells from an earlier diff are replaced, not
        // merged.
        final EntryList branchList = new EntryList(branchDocument);
        final EntryList normalList = new EntryList(normalDocument);
        final EntryList deadList = new EntryList(deadDocument);

        // reset the painters
        branchPainter.clear();
        normalPainter.clear();
        deadPainter.clear();

        final List chunks = ListDiffer.diff(left, right);
        // -1 means nothing painted yet, so the first gap starts at line 0.
        int lastBranch = -1; // needed by #fillGap()
        int lastNormal = -1;
        int lastDead = -1;
        final RegionMatcher matcher = new RegionMatcher(branchList, normalList, diffOptions);
        final LineFilter oldHide = new LineFilter(leftHideAttributes);
        final LineFilter newHide = new LineFilter(rightHideAttributes);
        for (final DiffChunk chunkEntry : (List<DiffChunk>) chunks) {
            // Unchanged lines before this chunk get a NONE cell first; chunk ranges are inclusive,
            // so the gap ends just before each start.
            fillGap(chunkEntry.getLeftStart(), chunkEntry.getMiddleStart(), chunkEntry.getRightStart(),
                lastBranch, lastDead, lastNormal,
                branchList, deadList, normalList);

            // should we render this chunk hidden?
            final boolean hide = oldAndNewMatchHide(chunkEntry, oldHide, newHide);
            // are both sides changed in a matching way?
            final boolean matches = chunkEntry.hasLeftChange() && chunkEntry.hasRightChange()
                && matcher.matchRange(chunkEntry.getLeftStart(),
                chunkEntry.getLeftEnd(), chunkEntry.getRightStart(), chunkEntry.getRightEnd());

            // render the dead column 3 first
            final RevisionPair deadCell =
                new RevisionPair(deadPainter, chooseDead(chunkEntry, hide, matches));
            // The dead cell is built first because both side cells link to it before connect()
            // joins all three.
            for (int i = chunkEntry.getMiddleStart(); i <= chunkEntry.getMiddleEnd(); i++) {
                ((DirtyNode) deadList.get(i)).setOwner(deadCell);
            }
            lastDead = chunkEntry.getMiddleEnd();

            // column #1
            final TreeNodeHolder branchCell =
                new TreeNodeHolder(branchPainter, chooseBranch(chunkEntry, hide, matches));
            branchCell.setNode(deadCell);
            for (int i = chunkEntry.getLeftStart(); i <= chunkEntry.getLeftEnd(); i++) {
                ((DirtyNode) branchList.get(i)).setOwner(branchCell);
            }
            lastBranch = chunkEntry.getLeftEnd();

            // column #2
            final TreeNodeHolder normalCell =
                new TreeNodeHolder(normalPainter, chooseNormal(chunkEntry, hide, matches));
            normalCell.setNode(deadCell);
            for (int i = chunkEntry.getRightStart(); i <= chunkEntry.getRightEnd(); i++) {
                ((DirtyNode) normalList.get(i)).setOwner(normalCell);
            }
            lastNormal = chunkEntry.getRightEnd();

            // connect column #1,2,3
            deadCell.setHolders(branchCell, normalCell);
        }

        // fill up the rest of this file
        fillGap(branchList.size(), deadList.size(), normalList.size(),
            lastBranch, lastDead, lastNormal, branchList, deadList, normalList);

        // set the features
        applyLineData(branchList, oldFeatures, null);
        applyLineData(normalList, newFeatures, null);
        // The dead column takes features from either map, so it gets both.
        applyLineData(deadList, oldFeatures, newFeatures);
    }

    /**
     * Fill the gap between the last painted lines and the given lines.
     */
    private void fillGap(int branchLine, int deadLine, int normalLine,
                         int lastBranch, int lastDead, int lastNormal,
                         EntryList branchList, EntryList deadList, EntryList normalList) {
        // Fills only when at least one column has an unpainted line; one shared cell per column
        // links the whole gap.
        if (branchLine > lastBranch + 1 || normalLine > lastNormal + 1 || deadLine > lastDead + 1) {
            // fill in the gaps
            final RevisionPair deadCell = new RevisionPair(deadPainter, ChangeType2.EQUAL);
            for (int i = lastDead + 1; i < deadLine; i++) {
                ((DirtyNode) deadList.get(i)).setOwner(deadCell);
            }
            final TreeNodeHolder branchCell = new TreeNodeHolder(branchPainter,
                ChangeType2.EQUAL);
            for (int i = lastBranch + 1; i < branchLine; i++) {
                ((DirtyNode) branchList.get(i)).setOwner(branchCell);
            }
            final TreeNodeHolder normalCell = new TreeNodeHolder(normalPainter,
                ChangeType2.EQUAL);
            for (int i = lastNormal + 1; i < normalLine; i++) {
                ((DirtyNode) normalList.get(i)).setOwner(normalCell);
            }
            deadCell.setHolders(branchCell, normalCell);
            branchCell.setNode(deadCell);
            normalCell.setNode(deadCell);
        }
    }

    /**
     * Apply the given features to the lines of the EntryList.
     *
     * @param list        the EntryList to receive the features
     * @param oldFeatures the features for the first list of lines, may be
     *                    <code>null</code>
     * @param newFeatures the features for the second list of lines, may be
     *                    <code>null</code>
     */
    private static void applyLineData(EntryList list, Map oldFeatures,
                                      Map newFeatures) {
        // Each line is used as a key into the feature maps.
        for (final DirtyNode entry : (Iterable<DirtyNode>) list) {
            final List oldFeature = oldFeatures != null ? (List) oldFeatures.get(entry) : null;
            final List newFeature = newFeatures != null ? (List) newFeatures.get(entry) : null;

            // A line found in both maps, or in neither, gets null features.
            if (oldFeature != null && newFeature == null) {
                // only the first map knows this line
                entry.setLines(oldFeature);
            } else if (oldFeature == null && newFeatures != null) {
                entry.setLines(newFeature);
            } else {
                entry.setLines((List) null);
            }
        }
    }

    /**
     * Chooses the change type of the dead column for the given chunk.
     */
    private static ChangeType2 chooseDead(final DiffChunk chunk,
                                          boolean hide, boolean equal) {
        // When both sides changed, the matching result decides between a real change type and
        // CONFLICT.
        if (chunk.hasLeftChange() && chunk.hasRightChange()) {
            // both sides changed
            if (equal) {
                return chooseType(chunk.getLeftStart(),
                    chunk.getLeftEnd(),
                    chunk.getMiddleStart(),
                    chunk.getMiddleEnd(),
                    hide);
            }
            return ChangeType2.CONFLICTED;
        } else if (chunk.hasLeftChange()) {
            // only the left side changed
            return chooseType(chunk.getLeftStart(),
                chunk.getLeftEnd(),
                chunk.getMiddleStart(),
                chunk.getMiddleEnd(),
                hide);
        } else if (chunk.hasRightChange()) {
            // only the right side changed
            return chooseType(chunk.getRightStart(),
                chunk.getRightEnd(),
                chunk.getMiddleStart(),
                chunk.getMiddleEnd(),
                hide);
        } else {
            return ChangeType2.EQUAL;
        }
    }

    /**
     * Chooses the change type of column #1 for the given chunk.
     */
    private static ChangeType2 chooseBranch(final DiffChunk chunk,
                                            boolean hide, boolean equal) {
        // A side without changes shows NONE; otherwise it shows the dead type seen from the other
        // direction.
        if (!chunk.hasLeftChange()) {
            // the left side is unchanged
            return ChangeType2.EQUAL;
        }
        final ChangeType2 result = chooseDead(chunk, hide, equal);
        return flipType(result);
    }

    /**
     * Chooses the change type of column #2 for the given chunk.
     */
    private static ChangeType2 chooseNormal(final DiffChunk chunk,
                                            boolean hide, boolean equal) {
        if (!chunk.hasRightChange()) {
            // the right side is unchanged
            return ChangeType2.EQUAL;
        }
        final ChangeType2 result = chooseDead(chunk, hide, equal);
        return flipType(result);
    }

    /**
     * Check whether the <code>oldHide</code> and <code>newHide</code> filters
     * accept both ranges of the chunk.
     *
     * @return <code>true</code> if they are both hidden, <code>false</code> otherwise.
     */
    private static boolean oldAndNewMatchHide(DiffChunk chunk,
                                              LineFilter oldHide, LineFilter newHide) {
        // A chunk is hidden only if both its old and its new range are accepted by the filters.
        if (!oldHide.acceptsRange(chunk.getLeftStart(), chunk.getLeftEnd())) {
            // old should not be hidden
            return false;
        }
        if (!newHide.acceptsRange(chunk.getRightStart(), chunk.getRightEnd())) {
            // new should not be hidden
            return false;
        }
        return true;
    }

    /**
     * Chooses the change type from the given ranges and depending on whether this
     * range is hidden.
     *
     * @param oldFrom the old From line, inclusive
     * @param oldTo   the old To line, inclusive
     * @param newFrom the new From line, inclusive
     * @param newTo   the new To line, inclusive
     * @param hidden  whether the range is hidden
     * @return the change type to apply
     */
    private static ChangeType2 chooseType(int oldFrom, int oldTo,
                                          int newFrom, int newTo,
                                          boolean hidden) {
        // Ranges are inclusive, so from > to means empty: e.g. 5..4 has no lines.
        if (oldFrom > oldTo) {
            // old is empty
            return hidden ? ChangeType2.ADDED_EQUAL_BASE : ChangeType2.ADDED;
        } else if (newFrom > newTo) {
            // new is empty
            return hidden ? ChangeType2.REMOVED_EQUAL_BASE : ChangeType2.REMOVED;
        } else {
            return hidden ? ChangeType2.CHANGED_EQUAL_BASE : ChangeType2.CHANGED;
        }
    }

    /**
     * "Flips" the given change type, i.e. added becomes removed and vice versa.
     * The same for hidden changes.
     *
     * @param diffType the change type to flip
     * @return the flipped change type
     */
    private static ChangeType2 flipType(ChangeType2 diffType) {
        // NONE has no flipped form and throws; callers only pass types chosen for a changed side.
        if (diffType == ChangeType2.REMOVED) {
            return ChangeType2.ADDED;
        } else if (diffType == ChangeType2.REMOVED_EQUAL_BASE) {
            return ChangeType2.ADDED_EQUAL_BASE;
        } else if (diffType == ChangeType2.ADDED) {
            return ChangeType2.REMOVED;
        } else if (diffType == ChangeType2.ADDED_EQUAL_BASE) {
            return ChangeType2.REMOVED_EQUAL_BASE;
        } else if (diffType == ChangeType2.CHANGED) {
            return ChangeType2.CHANGED;
        } else if (diffType == ChangeType2.CHANGED_EQUAL_BASE) {
            return ChangeType2.CHANGED_EQUAL_BASE;
        } else if (diffType == ChangeType2.CONFLICTED) {
            return ChangeType2.CONFLICTED;
        } else {
            throw new UnknownTokenException();
        }
    }
}
