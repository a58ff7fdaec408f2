/*
 * Builds a base and a working folder from the FILES table before each test, writes a unified diff
 * of every file pair into one patch file, and checks that file four ways: its raw text, what
 * PatchParser reads back, applying it with Patcher, and applying it with the system patch tool.
 * Setup runs before each test, so each test starts from an unpatched base folder and a freshly
 * written patch.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writing a patch file for changed, added and removed files, and reading it back.
 */
public class PatchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** name, base content (null = not existing), working content (null = removed). */
    private static final String[][] FILES = {
        {"a.txt", "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n", "1\n2\nX\n4\n5\n6\n7\n8\n9\n10\nY\n"},
        {"sub/b.txt", "a\nb\nc", "a\nb\nd"},
        {"c.txt", null, "new\nfile\n"},
        {"d.txt", "gone\nfile\n", null},
        {"e.txt", "p\nq", "p\nq\nr\n"},
    };

    /**
     * The writer, the parser and the patcher all take these same three objects, so UTF-8 bytes and
     * "\n" line ends round-trip unchanged.
     */
    private static final TextWriter NEWLINE = new LineBreak("\n");
    private static final StreamReaderFactory READER = in -> new InputStreamReader(in, StandardCharsets.UTF_8);
    private static final WriterFactory WRITER = out -> new OutputStreamWriter(out, StandardCharsets.UTF_8);

    private File base;
    private File patch;

    @Before
    public void writePatch() throws IOException {
        base = tmp.newFolder("base");
        File work = tmp.newFolder("work");
        // One pair per FILES row, in table order; the parser returns patches in that order, which
        // is why get(0) is a.txt.
        List pairs = new ArrayList();
        for (String[] f : FILES) {
            write(new File(base, f[0]), f[1]);
            write(new File(work, f[0]), f[2]);
            // The two labels end up after a tab on the --- and +++ lines, and the parser reads the
            // first one back as the revision.
            pairs.add(new LabeledPair(f[0], FileStreamSource.fromFile(new File(base, f[0])), "(revision 1.1)",
                    FileStreamSource.fromFile(new File(work, f[0])), "Working Copy"));
        }
        patch = tmp.newFile("changes.patch");
        new DiffFileWriter(BomAwareCodec.of(READER, WRITER, NEWLINE, false), WRITER, NEWLINE).writeDiffs(pairs, patch);
    }

    private static void write(File file, String content) throws IOException {
        // Null content creates no file, so a missing base gives an all-added hunk (-0,0) and a
        // missing working copy an all-removed one (+0,0).
        if (content != null) {
            // Needed for sub/b.txt, whose folder does not exist yet.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws IOException {
        // A missing file reads as null, so it compares equal to the null working content of d.txt
        // once that file is deleted.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    @Test
    public void writesUnifiedDiffWithNoNewlineMarkers() throws IOException {
        String text = read(patch);
        assertTrue(text, text.contains("Index: sub/b.txt\n"
                + "=========================================================\n"
                + "--- sub/b.txt\t(revision 1.1)\n"
                + "+++ sub/b.txt\tWorking Copy\n"
                + "@@ -1,3 +1,3 @@\n a\n b\n-c\n\\ No newline at end of file\n+d\n\\ No newline at end of file\n"));
        assertTrue(text, text.contains("@@ -8,3 +8,4 @@\n 8\n 9\n 10\n+Y\n"));
        assertTrue(text, text.contains("@@ -0,0 +1,2 @@\n+new\n+file\n"));
        assertTrue(text, text.contains("@@ -1,2 +0,0 @@\n-gone\n-file\n"));
    }

    @Test
    public void parsesFilesChunksAndMarkers() throws IOException {
        List patches = PatchParser.parse(READER, patch.toURI().toURL()).getPatches();
        assertEquals(5, patches.size());

        FilePatch changed = (FilePatch) patches.get(0);
        assertEquals("a.txt", changed.getNewName());
        assertEquals("(revision 1.1)", changed.getRevision());
        assertEquals(2, changed.getHunks().size());
        EntryProvider first = (EntryProvider) changed.getHunks().get(0);
        assertEquals(1, first.getEntry().getStartLine());
        TaggedKey removed = (TaggedKey) first.getEntries().get(2);
        TaggedKey added = (TaggedKey) first.getEntries().get(3);
        assertEquals("3", removed.getName());
        assertTrue(removed.isAvailable() && !removed.isReadOnly());
        assertEquals("X", added.getName());
        assertTrue(!added.isAvailable() && added.isReadOnly());
        assertTrue(changed.isNewlineAtEnd());

        // sub/b.txt ends without a newline on both sides.
        assertFalse(((FilePatch) patches.get(1)).isNewlineAtEnd());
        EntryProvider created = (EntryProvider) ((FilePatch) patches.get(2)).getHunks().get(0);
        assertEquals(0, created.getEntry().getStartLine());
        assertEquals(2, created.getEntries().size());
    }

    /** The program's own apply: check every file, then write them all. */
    @Test
    public void appliesWithPatcher() throws Exception {
        List patches = PatchParser.parse(READER, patch.toURI().toURL()).getPatches();
        Patcher patcher = new Patcher(READER, WRITER, NEWLINE);
        // applyPatches returns the patches whose hunks match the files, all five here; only
        // applyAll then writes them.
        assertEquals(patches.size(), patcher.applyPatches(patches, base).size());
        patcher.applyAll(patches, base);
        for (String[] f : FILES) {
            assertEquals(f[0], f[2], read(new File(base, f[0])));
        }
    }

    /** A chunk whose context does not match the file is not offered for applying. */
    @Test
    public void rejectsPatchForChangedFile() throws Exception {
        write(new File(base, "a.txt"), "1\n2\nthree\n4\n5\n6\n7\n8\n9\n10\n");
        List patches = PatchParser.parse(READER, patch.toURI().toURL()).getPatches();
        List ok = new Patcher(READER, WRITER, NEWLINE).applyPatches(patches, base);
        assertEquals(patches.size() - 1, ok.size());
        assertFalse(ok.contains(patches.get(0)));
    }

    @Test
    public void appliesWithPatchP0() throws Exception {
        // The test is skipped, not failed, where no patch tool is installed.
        assumeTrue(new File("/usr/bin/patch").canExecute());
        // -p0 keeps paths such as sub/b.txt exactly as written in the patch; -E removes files left
        // empty, so d.txt disappears and reads back as null.
        Process p = new ProcessBuilder("patch", "-p0", "-E", "-i", patch.getPath()).directory(base).redirectErrorStream(true).start();
        // Output is drained so the process cannot block on a full pipe before waitFor returns.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        for (String[] f : FILES) {
            assertEquals(f[0], f[2], read(new File(base, f[0])));
        }
    }
}
