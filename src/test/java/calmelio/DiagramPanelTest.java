/*
 * Makes a real cvs history with a tag, an empty branch and a second commit, parses its log with
 * CvsLogParser, and builds a revision tree from the first parsed file. It then puts the tree into
 * a DiagramPanel whose renderer is a Preference. The test checks the panel's page views, labels,
 * box heights and selection. The PNG snapshot is written and read back to prove a graph was
 * painted, and zooming out must shrink the panel's preferred width.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The revision graph of the log window as the window builds it: Preference renders, DiagramPanel
 * lays out and paints, and the snapshot is what the PNG export writes.
 */
public class DiagramPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once, before any test of the class, so the backend is set before any panel is built.
     */
    @BeforeClass
    public static void loggers() {
        SettingsRegistry2.setBackend(new RevisionParserFactory());
    }

    @Test
    public void graphShowsBranchAndTagsAndExportsPng() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n");
        CvsFixture.run(module, "cvs", "tag", "REL_1", "a.txt");
        CvsFixture.run(module, "cvs", "tag", "-b", "BR", "a.txt");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        String log = CvsFixture.run(module, "cvs", "log", "a.txt");
        List<Object> files = new ArrayList<>();
        CvsLogParser parser = new CvsLogParser(new RevisionGraphTest.Collector(files));
        for (String line : log.split("\n")) {
            // Every line of the log goes through setOptions in order; stateChanged(false)
            // afterwards ends the parse, after which files.get(0) is expected to hold the file.
            parser.setOptions(line, false, false);
        }
        parser.stateChanged(false);
        TreeNodeWrapper trunk = RevisionTreeBuilder2.build((RepositoryFile) files.get(0), new SimpleDateFormat("yyyy-MM-dd"));

        Preference renderer = new Preference(new LogColors());
        renderer.setExpanded(true);
        renderer.setAlwaysVisible(true);
        // The same renderer is passed in both of its roles.
        DiagramPanel panel = new DiagramPanel(renderer, renderer, new FileEntryComparator(), true);
        renderer.setComponent(panel);
        panel.setSelected(trunk);

        // Trunk, vendor branch and the empty branch BR (shown as empty branches are on).
        assertEquals(3, panel.getModel().getPageViews().size());
        SortableItem first = trunk.getFirstItem();
        assertTrue(renderer.labelOf(first.getItem()).contains("1.1"));
        // Shown tags make the revision box taller.
        Preference collapsed = new Preference(new LogColors());
        // This second renderer keeps the default settings, so its box height is the baseline for
        // the one with tags shown.
        collapsed.setComponent(panel);
        // The working copy was on the vendor revision 1.1.1.1 when it was tagged.
        SortableItem tagged = ((TreeNodeWrapper) first.getChildren().get(0)).getFirstItem();
        // tagged is the first item of the first child branch below trunk's first revision.
        assertEquals("1.1.1.1", ((BranchInfo) tagged.getItem()).getName());
        assertTrue(renderer.preferredSize(tagged.getItem()).height > collapsed.preferredSize(tagged.getItem()).height);

        List<Object> selection = new ArrayList<>();
        selection.add(first);
        panel.setItems(selection);
        assertEquals(first, panel.getSelectedItem());

        BufferedImage image = panel.createImageSnapshot();
        assertNotNull(image);
        assertEquals(panel.getPreferredSize().width, image.getWidth());
        File png = tmp.newFile("graph.png");
        assertTrue(ImageIO.write(image, "png", png));
        BufferedImage read = ImageIO.read(png);
        int colors = 0;
        // Pixels are sampled every third step in both directions, and each change from the
        // previous sample counts once; more than ten changes means something beyond a single
        // background was drawn.
        int previous = read.getRGB(0, 0);
        for (int y = 0; y < read.getHeight(); y += 3) {
            for (int x = 0; x < read.getWidth(); x += 3) {
                if (read.getRGB(x, y) != previous) {
                    colors++;
                    previous = read.getRGB(x, y);
                }
            }
        }
        assertTrue("graph painted", colors > 10);

        // A null event is passed; one zoom step must make the preferred width smaller than the
        // snapshot taken before it.
        panel.getZoomOutAction().actionPerformed(null);
        assertTrue(panel.getPreferredSize().width < image.getWidth());
    }
}
