/*
 * Lays out a side-by-side diff. alignDiffs walks the correlation ranges in order, giving each
 * range and each run of lines between ranges a linked left and right style node. It marks the
 * covered lines with those nodes and sets annotations on the lines of symmetric ranges. A task
 * instance keeps the latest ranges and annotations from setData and runs alignDiffs either at once
 * or through its timer, then updates the FocusCycler. alignDiffs asserts that it runs on the event
 * dispatch thread.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SideBySideDiffTask extends calmelio.TimedTask {
    private final calmelio.DualSideController diffModel;
    private final calmelio.FocusCycler lineRenderer;
    private List chunks;
    private Map annotations;

    /**
     * <p>SBS-diff에서 공통 라인과 개별 라인을 정렬한다.</p>
     *
     * @param model        정렬할 diff view이다.
     * @param correlations correlation 결과이다(diff range list).
     * @param annotations  공통 라인의 annotation이다.
     */
    public static void alignDiffs(DualSideController model, List correlations, Map annotations) {
        calmelio.EdtUtils.assertEdt();

        calmelio.LineOptionSet leftOptions = model.getLeftModel();
        calmelio.LineOptionSet rightOptions = model.getRightModel();
        calmelio.OrderedNodeList leftStyle = model.getLeftHandler();
        calmelio.OrderedNodeList rightStyle = model.getRightHandler();

        leftStyle.clear();
        rightStyle.clear();

        calmelio.EntryList leftList = new calmelio.EntryList(model.getLeftSide());
        calmelio.EntryList rightList = new calmelio.EntryList(model.getRightSide());

        int leftFrom = -1;
        int rightFrom = -1;

        calmelio.LinkedNode leftNode;
        calmelio.LinkedNode rightNode;

        for (Iterator it = correlations.iterator(); it.hasNext(); ) {
            calmelio.RowColRange range = (calmelio.RowColRange) it.next();
            int leftLine = range.getLeft();
            int rightLine = range.getTop();
            // Range ends are inclusive, so left 4..6 gives 3 lines; a count of 0 means the end is
            // one below the start, an empty side.
            int leftCount = range.getRight() - range.getLeft() + 1;
            int rightCount = range.getBottom() - range.getTop() + 1;

            // Ranges must come in ascending line order on both sides; the checks stop on one that
            // starts before the previous range's end.
            Preconditions.checkTrue(leftLine >= leftFrom);
            Preconditions.checkTrue(rightLine >= rightFrom);

            // gap outside correlation range
            if (leftFrom + 1 < leftLine) {
                Preconditions.checkTrue(rightFrom + 1 < rightLine);
                alignGap(leftOptions, rightOptions, leftStyle, rightStyle, leftList, rightList,
                        leftFrom + 1, rightFrom + 1, leftLine - (leftFrom + 1), rightLine - (rightFrom + 1));
            }

            leftNode = createFragment(leftOptions, leftList, leftStyle, leftLine, leftCount,
                    rightCount, range.isSymmetric());
            rightNode = createFragment(rightOptions, rightList, rightStyle, rightLine, rightCount,
                    leftCount, range.isSymmetric());

            // 변경되지 않은 부분은 주석 추가
            if (range.isSymmetric()) {
                attachAnnotations(leftList, rightList, leftLine, rightLine, leftCount, rightCount,
                        annotations);
            }

            // peer
            leftNode.setPeer(rightNode);

            // Move past this range's last lines so the next gap starts right after them.
            leftFrom = range.getRight();
            rightFrom = range.getBottom();
        }

        // gap outside correlation range
        if (leftFrom < leftList.size() - 1 || rightFrom < rightList.size() - 1) {
            alignGap(leftOptions, rightOptions, leftStyle, rightStyle, leftList, rightList,
                    leftFrom + 1, rightFrom + 1, leftList.size() - (leftFrom + 1),
                    rightList.size() - (rightFrom + 1));
        }

        // fireLine receives the number of ranges processed.
        model.fireLine(correlations.size());
    }

    public SideBySideDiffTask(DualSideController model, ComponentFocusTracker focus) {
        super(500, true);
        Preconditions.checkNotNull(model);

        this.diffModel = model;
        this.lineRenderer = new FocusCycler(focus);
    }

    /**
     * Called by timer.
     */
    @Override
    protected void run() {
        alignDiffs(diffModel, chunks, annotations);
        lineRenderer.update();
    }

    /**
     * Stores the diff ranges and annotations and triggers the alignment.
     */
    public void setData(List runner, Map annotations) {
        this.chunks = runner;
        this.annotations = annotations;

        // Without annotations the alignment is left to the timer through schedule; with them it
        // runs at once on the caller's thread, which must then be the event dispatch thread.
        if (annotations == null) {
            schedule();
        } else {
            run();
        }
    }

    /**
     * <p>SBS-diff의 gap 라인에 gap용 스타일을 적용하고 두 스타일 객체를 peer 설정한다.</p>
     */
    private static void alignGap(LineOptionSet leftOptions, LineOptionSet rightOptions,
                                 OrderedNodeList leftStyle, OrderedNodeList rightStyle, EntryList leftList, EntryList rightList,
                                 int leftFrom, int rightFrom, int leftGap, int rightGap) {
        // Gap nodes come from leftAction on both sides, whatever the gap sizes, and are linked as
        // peers before their lines are marked.
        LinkedNode leftNode = leftOptions.leftAction(leftStyle);
        LinkedNode rightNode = rightOptions.leftAction(rightStyle);
        leftNode.setPeer(rightNode);

        markRange(leftNode, leftList, leftFrom, leftGap);
        markRange(rightNode, rightList, rightFrom, rightGap);
    }

    private static LinkedNode createFragment(LineOptionSet options, EntryList lines, OrderedNodeList style,
                                             int from, int count, int expectedCount, boolean symmetric) {
        LinkedNode node;

        // addition
        if (count == 0) {
            // An addition needs lines on the other side, so two empty counts fail here.
            Preconditions.checkTrue(expectedCount > 0);
            node = options.downAction(style);
        }
        // deletion
        else if (expectedCount == 0) {
            node = options.homeAction(style);
        }
        // different set of lines
        else {
            if (symmetric) {
                node = options.rightAction(style);
            } else {
                node = options.upAction(style);
            }
        }

        markRange(node, lines, from, count);
        return node;
    }

    private static void markRange(LinkedNode node, EntryList lines, int from, int count) {
        for (int i = from; i < (from + count); i++) {
            // Indices past the end of the list are skipped, so a range running beyond the document
            // marks only the lines that exist.
            if (i < lines.size()) {
                lines.get(i).setOwner(node);
            }
        }
    }

    private static void attachAnnotations(EntryList leftList, EntryList rightList, int leftFrom,
                                          int rightFrom, int leftGap, int rightGap, Map annotations) {
        // Lines are paired index by index, so a symmetric range must have equal counts on both
        // sides.
        Preconditions.checkTrue(leftGap == rightGap);

        // 왼쪽 문서와 오른쪽 문서의 라인에 각각 annotation을 설정한다.
        for (int i = 0; i < leftGap; i++) {
            TypedFileNode entry = (TypedFileNode) leftList.get(leftFrom + i);
            // Each line object is itself the key into the annotation map; a line missing from the
            // map gets null.
            entry.setLines((List) annotations.get(entry));
            entry = (TypedFileNode) rightList.get(rightFrom + i);
            entry.setLines((List) annotations.get(entry));
        }
    }
}
