/*
 * Checks how an EvaluationLicense reads its licence file in a temporary folder. A missing file
 * makes it stale, and an empty file stands for the Foundation choice. An unverifiable file is
 * copied to a backup and emptied, and the policy returned reports it as invalid. RecordingEvents
 * turns the messages a policy shows into a string, so their kind and order can be compared.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licence file at start: without a valid licence the program runs as the Foundation edition.
 */
public class LicenseTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call builds a fresh instance, so a second one on the same folder sees only what is on
     * disk.
     */
    private AbstractCacheFile licenseIn(File dir) {
        AbstractCacheFile license = new EvaluationLicense();
        license.setDirectory(dir);
        return license;
    }

    @Test
    public void foundationChoiceIsRememberedByAnEmptyLicenseFile() throws IOException {
        File dir = folder.newFolder();
        AbstractCacheFile license = licenseIn(dir);
        assertTrue(license.isStale());
        // What the setup wizard leaves when no license file is chosen.
        assertTrue(license.getCacheFile().createNewFile());

        // An empty file loads no policy at all, and the header stays disabled.
        assertNull(license.load());

        assertFalse(license.getHeader().isEnabled());
        assertFalse(licenseIn(dir).isStale());
    }

    @Test
    public void unverifiedLicenseIsBackedUpAndReportedAsInvalid() throws IOException {
        File dir = folder.newFolder();
        AbstractCacheFile license = licenseIn(dir);
        FileWriter out = new FileWriter(license.getCacheFile());
        out.write("name=Someone\nstart=2010-01-01\nKey=12345\n");
        out.close();

        ActionPolicy policy = license.load();

        assertTrue(policy.isTemporary());
        assertFalse(license.getHeader().isEnabled());
        // The licence file is left empty, the state the first test treats as the Foundation
        // choice, while its old text survives in the backup.
        assertEquals(0L, license.getCacheFile().length());
        File backup = new File(CacheNames.getBackupName(license.getCacheFile().getAbsolutePath()));
        assertTrue(new String(Files.readAllBytes(backup.toPath()), "ISO-8859-1").contains("name=Someone"));
        StringBuilder shown = new StringBuilder();
        policy.apply(new RecordingEvents(shown));
        assertEquals("invalid;", shown.toString());
    }

    @Test
    public void expiredDemoAndExpiredUpdatesShowTheirMessages() {
        StringBuilder shown = new StringBuilder();
        ActionPolicy.ephemeral().apply(new RecordingEvents(shown));
        ActionPolicy.cached().apply(new RecordingEvents(shown));
        // Both policies append to one builder, so the string shows that each showed one message,
        // in call order.
        assertEquals("demoExpired;updatesExpired;", shown.toString());
    }

    /**
     * Only the three message callbacks append a token ending in a semicolon; start, stop and idle
     * record nothing, so the string holds messages alone.
     */
    private static final class RecordingEvents implements LicenseEvents {
        private final StringBuilder shown;

        RecordingEvents(StringBuilder shown) {
            this.shown = shown;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void showProfessionalDemoExpired() {
            shown.append("demoExpired;");
        }

        @Override
        public void onStop() {
        }

        @Override
        public void showFreeUpdatesExpired() {
            shown.append("updatesExpired;");
        }

        @Override
        public void showInvalidLicense() {
            shown.append("invalid;");
        }

        @Override
        public void onIdle() {
        }
    }
}
