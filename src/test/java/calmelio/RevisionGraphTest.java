/*
 * Builds a real CVS history for one file, feeds the output of cvs log to CvsLogParser line by
 * line, and checks three things. First the parsed RepositoryFile, then the branch tree
 * RevisionTreeBuilder2 makes from it, and last the positions TreeLayouter gives to boxes and
 * revisions through a NodeRegistry. logOfRealFile is the setup both tests share, and each test
 * gets its own temporary folder from the rule. BoxRenderer gives fixed sizes so that layout checks
 * do not depend on fonts. Collector, which other tests reuse, gathers every object a parser passes
 * on.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log window's data and graph: the log of a real repository, parsed by CvsLogParser, built
 * into the branch tree by RevisionTreeBuilder2 and laid out by TreeLayouter.
 */
public class RevisionGraphTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loggers() {
        // The settings backend is set once, before any parser is created.
        SettingsRegistry2.setBackend(new RevisionParserFactory());
    }

    /** Three trunk revisions, a tag, a branch with two commits at 1.2 and an empty branch. */
    private RepositoryFile logOfRealFile() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second\nwith two lines", "a.txt");
        CvsFixture.run(module, "cvs", "tag", "REL_1", "a.txt");
        // CVS numbers branches from 1.2 by even numbers in creation order, so BR becomes 1.2.2 and
        // EMPTY becomes 1.2.4.
        CvsFixture.run(module, "cvs", "tag", "-b", "BR", "a.txt");
        CvsFixture.run(module, "cvs", "tag", "-b", "EMPTY", "a.txt");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\nthree\n");
        // The working copy is still on the trunk, so this commit makes 1.3.
        CvsFixture.run(module, "cvs", "commit", "-m", "third", "a.txt");
        CvsFixture.run(module, "cvs", "update", "-r", "BR", "a.txt");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\nbranch\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "on branch", "a.txt");
        // Removing and committing on the branch makes the dead revision 1.2.2.2.
        CvsFixture.run(module, "cvs", "remove", "-f", "a.txt");
        CvsFixture.run(module, "cvs", "commit", "-m", "gone on branch", "a.txt");
        String log = CvsFixture.run(module, "cvs", "log", "a.txt");

        List<Object> files = new ArrayList<>();
        CvsLogParser parser = new CvsLogParser(new Collector(files));
        // Every line of the log goes to the parser in order. Only after stateChanged(false) is
        // exactly one file expected in the list.
        for (String line : log.split("\n")) {
            parser.setOptions(line, false, false);
        }
        parser.stateChanged(false);
        assertEquals(1, files.size());
        return (RepositoryFile) files.get(0);
    }

    @Test
    public void logOfRealRepositoryBecomesBranchTree() throws Exception {
        RepositoryFile file = logOfRealFile();
        // 1.1 and the vendor branch's 1.1.1.1 come from the import.
        assertEquals(6, file.getRevisions().size());
        LogEntry3 newest = (LogEntry3) file.getRevisions().get(0);
        // The test expects getAuthorName to give the revision number and getAuthor the committing
        // system user.
        assertEquals("1.3", newest.getAuthorName());
        assertEquals(System.getProperty("user.name"), newest.getAuthor());
        assertEquals("third", newest.getMessage());

        TreeNodeWrapper trunk = RevisionTreeBuilder2.build(file, new SimpleDateFormat("yyyy-MM-dd"));
        List<String> trunkRevisions = new ArrayList<>();
        SortableItem base = null;
        // Trunk revisions are chained through getNextSibling, starting with getFirstItem; 1.2 is
        // kept as the base for the branch checks.
        for (SortableItem item = trunk.getFirstItem(); item != null; item = item.getNextSibling()) {
            BranchInfo info = (BranchInfo) item.getItem();
            trunkRevisions.add(info.getName());
            if (info.getName().equals("1.2")) {
                base = item;
            }
        }
        assertEquals(List.of("1.1", "1.2", "1.3"), trunkRevisions);
        BranchInfo second = (BranchInfo) base.getItem();
        // Only the plain tag REL_1 is a label of 1.2; the two branch tags turn up as child
        // branches instead.
        assertEquals(List.of("REL_1"), new ArrayList<>(second.getLabels()));
        // Per these assertions, getRevision of a BranchInfo holds the author and getDisplayName
        // holds the whole commit message, line break included.
        assertEquals(System.getProperty("user.name"), second.getRevision());
        assertEquals("second\nwith two lines", second.getDisplayName());

        // Both branches start at 1.2, ordered by number; the empty one has no revisions.
        assertEquals(2, base.getChildren().size());
        TreeNodeWrapper branch = (TreeNodeWrapper) base.getChildren().get(0);
        TreeNodeWrapper empty = (TreeNodeWrapper) base.getChildren().get(1);
        assertEquals("BR", ((RevisionLabel) branch.getValue()).getLabel());
        assertEquals("1.2.2", ((RevisionLabel) branch.getValue()).getNumber());
        assertEquals("1.2.4", ((RevisionLabel) empty.getValue()).getNumber());
        assertNull(empty.getFirstItem());
        // The branch node refers back to the trunk item it starts from.
        assertEquals(base, branch.getNodeInfo());

        SortableItem onBranch = branch.getFirstItem();
        assertEquals("1.2.2.1", ((BranchInfo) onBranch.getItem()).getName());
        assertEquals(base, onBranch.getParentItem());
        SortableItem removed = onBranch.getNextSibling();
        assertTrue(((BranchInfo) removed.getItem()).hasRevisionNumber());
        assertTrue(!((BranchInfo) onBranch.getItem()).hasRevisionNumber());
    }

    @Test
    public void layoutPlacesBranchBesideTrunkAndRevisionsInOrder() throws Exception {
        TreeNodeWrapper trunk = RevisionTreeBuilder2.build(logOfRealFile(), new SimpleDateFormat("yyyy-MM-dd"));
        BoxRenderer renderer = new BoxRenderer();
        // The predicate keeps only branches that have at least one revision, which drops EMPTY.
        NodeRegistry registry = new NodeRegistry(renderer, item -> item.getFirstItem() != null, true);
        registry.setRoot(trunk);
        assertTrue(registry.rebuild());
        // The empty branch is filtered out: trunk, vendor branch and BR.
        assertEquals(3, registry.getPageViews().size());
        new TreeLayouter(new FileEntryComparator()).layout(trunk, registry, new Dimension(20, 10));

        // Every revision lies below the head of its branch box, also where an import made the
        // branch's first revision at the same time as its base.
        for (Object page : registry.getPageViews()) {
            GraphNode box = (GraphNode) page;
            for (SortableItem item = box.getRevision().getFirstItem(); item != null; item = item.getNextSibling()) {
                // getBottom is the lower edge of a box's head, and every revision of the box must
                // start at or below it.
                assertTrue("below the head of " + box, registry.getNodeView(item).getY() >= box.getBottom());
            }
        }

        GraphNode trunkBox = registry.getPageView(trunk);
        // lastBottom starts at the box's top and then follows each revision's bottom edge, so each
        // revision must begin no higher than the end of the one before. For example, a revision at
        // y 40 and 20 high needs the next one at y 60 or lower.
        int lastBottom = trunkBox.getY();
        for (SortableItem item = trunk.getFirstItem(); item != null; item = item.getNextSibling()) {
            NodeView view = registry.getNodeView(item);
            assertTrue("revisions go down in order", view.getY() >= lastBottom);
            assertTrue("revision inside its box", view.getX() >= trunkBox.getX()
                    && view.getX() + view.getWidth() <= trunkBox.getX() + trunkBox.getTotalWidth());
            lastBottom = view.getY() + view.getHeight();
        }
        assertTrue("box encloses its revisions", trunkBox.getY() + trunkBox.getTotalHeight() >= lastBottom);

        // The trunk runs 1.1 then 1.2, so the second item is 1.2, the base of BR.
        SortableItem base = trunk.getFirstItem().getNextSibling();
        TreeNodeWrapper branch = (TreeNodeWrapper) base.getChildren().get(0);
        GraphNode branchBox = registry.getPageView(branch);
        assertTrue("branch right of trunk", branchBox.getX() >= trunkBox.getX() + trunkBox.getTotalWidth());
        assertTrue("branch below its base revision", branchBox.getY() > registry.getNodeView(base).getY());
        // The branch box's connecting line starts at the height of the base revision's attach
        // point.
        assertEquals(registry.getNodeView(base).getAttachPoint().y, branchBox.getParentAttachY());

        // Clicking finds the revision under the point.
        NodeView branchRevision = registry.getNodeView(branch.getFirstItem());
        // A point one pixel inside the revision's top-left corner must resolve to that revision.
        assertEquals(branch.getFirstItem(), registry.findAt(branchRevision.getX() + 1, branchRevision.getY() + 1));
    }

    /** Fixed box sizes, so the test does not depend on fonts. */
    private static final class BoxRenderer implements NodeRenderer {
        public String labelOf(Object node) { return String.valueOf(node); }
        public Dimension preferredSize(Object node) { return new Dimension(60, 20); }
        public Dimension minimumSize(Object node) { return new Dimension(40, 14); }
        public void paintCell(Graphics2D graphics, Object node, int x, int y, boolean selected) { }
        public void paintBackground(Graphics2D graphics, Object node, int height) { }
        public Color colorFor(Object object, boolean z) { return Color.white; }
        public boolean sameNode(Object node, Object otherNode) { return true; }
        public Object toNode(Object object) { return object; }
        public Object toKey(Object object) { return object; }
        public Color backgroundFor(boolean selected) { return Color.white; }
        public Color foregroundFor(boolean isSelected) { return Color.black; }
    }

    /** Collects what a parser hands on. */
    static final class Collector implements ViewCallbacks {
        private final List<Object> objects;

        Collector(List<Object> objects) {
            this.objects = objects;
        }

        public void onToggle(boolean busy) { }
        public void onNamedFlags(String statusLine, boolean enabled, boolean first) { }
        public void onObject(Object annotation) { objects.add(annotation); }
        public void onName(String name) { }
        public void onPair(RepositoryPath command, CvsEntry response) { }
        public void onEntry(Path selectorPath, boolean indeterminate) { }
    }
}
