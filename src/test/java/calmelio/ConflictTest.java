package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Splitting a file with CVS conflict markers into its two sides.
 */
public class ConflictTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static ContextProvider provider() {
        final Handler format = BomAwareCodec.of(in -> new InputStreamReader(in, StandardCharsets.UTF_8),
                out -> new OutputStreamWriter(out, StandardCharsets.UTF_8), new LineBreak("\n"), false);
        return (ContextProvider) Proxy.newProxyInstance(ContextProvider.class.getClassLoader(),
                new Class[] {ContextProvider.class}, (proxy, method, args) -> method.getName().equals("getFormat") ? format : null);
    }

    /** Two conflicting commits made with Debian's cvs; the update leaves markers in the file. */
    @Test
    public void splitsCvsConflictIntoOriginalAndExternal() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File first = cvs.importModule("m", "f.txt", "a\nb\nc\n");
        File second = new File(tmp.getRoot(), "second");
        second.mkdirs();
        CvsFixture.run(second, "cvs", "-d", cvs.root.getPath(), "checkout", "m");
        CvsFixture.write(new File(second, "m/f.txt"), "a\nB2\nc\n");
        CvsFixture.run(new File(second, "m"), "cvs", "-d", cvs.root.getPath(), "commit", "-m", "theirs");
        File file = new File(first, "f.txt");
        CvsFixture.write(file, "a\nB1\nc\n");
        try {
            CvsFixture.run(first, "cvs", "-d", cvs.root.getPath(), "update");
        } catch (java.io.IOException expected) {
            // cvs update exits non-zero when it leaves a conflict
        }
        String merged = read(file);
        assertTrue(merged, merged.contains("<<<<<<< f.txt\nB1\n=======\nB2\n>>>>>>> 1.2\n"));

        ConfigPaths paths = ConflictFiles.createConflictFiles(file, tmp.newFolder("solve"), provider());
        assertEquals("a\nB1\nc\n", read(paths.getRootDir()));
        assertEquals("a\nB2\nc\n", read(paths.getOutputDir()));
        assertEquals(file, paths.getLogDir());
    }

    /** A marker line for another file name is ordinary text and goes to both sides. */
    @Test
    public void markerForOtherFileIsText() throws Exception {
        File file = tmp.newFile("g.txt");
        CvsFixture.write(file, "x\n<<<<<<< other.txt\ny\n");
        ConfigPaths paths = ConflictFiles.createConflictFiles(file, tmp.newFolder("solve"), provider());
        assertEquals("x\n<<<<<<< other.txt\ny\n", read(paths.getRootDir()));
        assertEquals(read(paths.getRootDir()), read(paths.getOutputDir()));
    }
}
