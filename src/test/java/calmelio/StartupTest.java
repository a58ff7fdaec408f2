package calmelio;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's start as a user runs it: settings directory, licence check and the project window.
 */
public class StartupTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 120000)
    public void startOpensTheProjectWindowAsFoundationEdition() throws Exception {
        ProgramFixture program = new ProgramFixture(tmp.getRoot());
        try {
            program.call(StartupTest.class, "checkWindow");
            assertTrue(new File(program.settings, "calmelio.properties").isFile());
        } finally {
            program.close();
        }
    }

    static void checkWindow() throws Exception {
        // The project window comes with its menus: Project, Edit, View, ...
        assertTrue(ProgramFixture.window().getJMenuBar().getMenuCount() > 5);
    }
}
