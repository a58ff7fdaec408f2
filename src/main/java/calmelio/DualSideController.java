/*
 * Holds the two sides of a side-by-side view. Each side has its own Document2, OrderedNodeList and
 * LineOptionSet. The LinkedNode that each side's option set creates from its handler is linked to
 * its counterpart, once when constructed and again on each loadContents. Both document roots
 * report to one shared RefCountedIdAllocator, and fireLine hands a line index to the single
 * listener that setListener stores.
 */
package calmelio;

import java.util.List;

public final class DualSideController implements ChangeSource {
    /**
     * Registered on both document roots at the end of construction.
     */
    private final RefCountedIdAllocator listeners = new RefCountedIdAllocator();
    private final Document2 leftSide;
    private final OrderedNodeList leftHandler;
    private final Document2 rightSide;
    private final OrderedNodeList rightHandler;
    private final boolean leftEnabled;
    private final boolean rightEnabled;
    private final LineOptionSet leftModel;
    private final LineOptionSet rightModel;
    /**
     * Null until setListener is called; while null, fireLine does nothing.
     */
    private IndexListener listener;

    public DualSideController(final boolean leftAsDocument, final boolean rightAsDocument,
                              final boolean leftEnabled, final boolean rightEnabled, final ColorScheme colorScheme) {
        // The first option set is built with true and the second with false; each side gets its
        // own new, empty CharBlockList.
        this(new LineOptionSet(true, colorScheme), new LineOptionSet(false, colorScheme),
                leftAsDocument, rightAsDocument, leftEnabled, rightEnabled, new CharBlockList(), new CharBlockList());
    }

    public DualSideController(final LineOptionSet leftModel, final LineOptionSet rightModel,
                              final boolean leftAsDocument, final boolean rightAsDocument,
                              final boolean leftEnabled, final boolean rightEnabled,
                              final CharSource leftChars, final CharSource rightChars) {
        // Only the two option sets are null-checked; the other arguments are passed on as given.
        Preconditions.checkNotNull(leftModel);
        Preconditions.checkNotNull(rightModel);
        this.leftModel = leftModel;
        this.rightModel = rightModel;
        // One converter and one MRCreator are shared by both documents.
        final ResultConverter resultConverter = new ResultConverter();
        final MRCreator mrCreator = new MRCreator();
        // createReader picks an editable document access or the shared no-op handler for this
        // side.
        this.leftSide = new Document2(leftModel, createReader(resultConverter, leftAsDocument), leftChars, mrCreator);
        this.leftHandler = new OrderedNodeList(this);
        this.rightSide = new Document2(rightModel, createReader(resultConverter, rightAsDocument), rightChars, mrCreator);
        this.rightHandler = new OrderedNodeList(this);
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;
        // The left node must exist before the right node can be given it as its peer.
        final LinkedNode f1 = leftModel.leftAction(leftHandler);
        rightModel.leftAction(rightHandler).setPeer(f1);
        leftSide.getRoot().addListener(listeners);
        rightSide.getRoot().addListener(listeners);
    }

    @Override
    public Document2 getLeftSide() {
        return leftSide;
    }

    @Override
    public OrderedNodeList getLeftHandler() {
        return leftHandler;
    }

    @Override
    public Document2 getRightSide() {
        return rightSide;
    }

    public OrderedNodeList getRightHandler() {
        return rightHandler;
    }

    @Override
    public LineOptionSet getLeftModel() {
        return leftModel;
    }

    @Override
    public LineOptionSet getRightModel() {
        return rightModel;
    }

    public boolean isLeftEnabled() {
        return leftEnabled;
    }

    public boolean isRightEnabled() {
        return rightEnabled;
    }

    public RefCountedIdAllocator getListeners() {
        return listeners;
    }

    /**
     * Forwards the index unchanged; calls made before setListener are lost.
     */
    public void fireLine(final int n) {
        if (listener != null) {
            listener.onIndex(n);
        }
    }

    public void setListener(final IndexListener indexListener) {
        this.listener = indexListener;
    }

    /**
     * Clears and refills both sides, then links the new right node to the new left node as the
     * constructor does.
     */
    public void loadContents(final List list, final List list2) {
        final LinkedNode f1 = loadInto(leftSide, list, leftHandler, leftModel);
        loadInto(rightSide, list2, rightHandler, rightModel).setPeer(f1);
    }

    private static TextDocumentAccess createReader(final ResultConverter resultConverter, final boolean b) {
        // True wraps the converter in an EditableDocument; false returns the one NullEditHandler
        // instance.
        if (b) {
            return EditableDocument.create(resultConverter);
        }
        return NullEditHandler.getInstance();
    }

    private static LinkedNode loadInto(final Document2 document2, final List list, final OrderedNodeList orderedNodeList, final LineOptionSet set) {
        // Root and handler are cleared first, so loading replaces earlier content instead of
        // adding to it.
        document2.getRoot().clear();
        orderedNodeList.clear();
        final LinkedNode f1 = set.leftAction(orderedNodeList);
        // Each element is cast to String, so a list holding anything else fails with
        // ClassCastException here.
        for (final String s : (List<String>) list) {
            // Removes one trailing newline: "abc\n" becomes "abc", and "abc\n\n" becomes "abc\n".
            document2.append(s.endsWith("\n") ? s.substring(0, s.length() - 1) : s, f1);
        }
        return f1;
    }
}
