/*
 * Writes settings objects to XML files and reads them back through XmlDocumentIo, with a
 * TypeRegistry that maps type names in the file to classes and factories. The tests cover defaults
 * for missing values, refusal of unknown types and broken XML, round trips of shortcuts and
 * update-check preferences, a DOCTYPE without its DTD, and two name pattern matchers. registry()
 * builds a fresh registry for each call, and readBack turns a file into an object with the default
 * read options. write puts an XML declaration in front of each test's body.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;

import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Settings files written and read back through XmlDocumentIo and a TypeRegistry.
 */
public class SettingsFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static TypeRegistry registry() {
        TypeRegistry registry = new TypeRegistry();
        // Files name the type as "@TipOfTheDaySettings"; any other type name is unknown to
        // readBack.
        registry.registerClass("TipOfTheDaySettings", StartupTipState.class, new StartupTipStateFactory());
        return registry;
    }

    private static Persistable readBack(File file) throws Exception {
        return XmlDocumentIo.toXml(XmlDocumentIo.readFile(file), registry(), ReadOptions.getDefault());
    }

    @Test
    public void copiedSettingsAreIndependent() throws Exception {
        StartupTipState settings = new StartupTipState();
        settings.setLastIndex(4);

        // The copy goes through the registry; changing the copy afterwards shows the original does
        // not share its state.
        StartupTipState copy = (StartupTipState) ObjectCloner.copy(settings, registry());
        copy.setLastIndex(9);

        assertEquals(4, settings.getLastIndex());
        assertEquals(9, copy.getLastIndex());
    }

    @Test
    public void missingValueKeepsDefault() throws Exception {
        File file = tmp.newFile("settings.xml");
        // The file sets only showAtStartup, so lastIndex must keep whatever a fresh object starts
        // with.
        write(file, "<obj key=\"Preferences\" type=\"@TipOfTheDaySettings\" id=\"_ID_1\">"
                + "<prop key=\"showAtStartup\" value=\"false\" type=\"boolean\"/></obj>");

        StartupTipState back = (StartupTipState) readBack(file);
        assertEquals(new StartupTipState().getLastIndex(), back.getLastIndex());
        assertFalse(back.isShowAtStartup());
    }

    @Test
    public void unknownTypeIsRefused() throws Exception {
        File file = tmp.newFile("settings.xml");
        // The type is not registered, and reading must throw PreferenceException.
        write(file, "<obj key=\"Preferences\" type=\"@NoSuchSettings\" id=\"_ID_1\"/>");
        try {
            readBack(file);
            fail();
        } catch (PreferenceException expected) {
        }
    }

    @Test
    public void brokenFileIsRefused() throws Exception {
        File file = tmp.newFile("settings.xml");
        // The tag is never closed, so parsing fails, and this is expected as CvsException2 rather
        // than the exception for an unknown type.
        write(file, "<obj key=\"Preferences\" type=\"@TipOfTheDaySettings\"");
        try {
            readBack(file);
            fail();
        } catch (CvsException2 expected) {
        }
    }

    @Test
    public void changedShortcutReadBack() throws Exception {
        ActionRegistry actions = new ActionRegistry();
        StringValue open = StringValue.valueOf("open");
        StringValue save = StringValue.valueOf("save");
        actions.addAction(open, KeyStroke.getKeyStroke("ctrl O"), "Open", null, null);
        actions.addAction(save, KeyStroke.getKeyStroke("ctrl S"), "Save", null, null);
        KeyStrokeMap shortcuts = new KeyStrokeMap(actions.registeredActions());
        // Only save gets a new shortcut; open keeps ctrl O.
        shortcuts.setKeyStroke(save, KeyStroke.getKeyStroke("ctrl shift S"));
        TypeRegistry registry = new TypeRegistry();
        KeyStrokeMappings.registerSerializers(registry);
        File file = tmp.newFile("accelerators.xml");

        // The mappings become a document under the root key "Accelerators", which writeSafely
        // stores in UTF-8.
        XmlDocumentIo.writeSafely(XmlDocumentIo.read(new KeyStrokeMappings(shortcuts, actions), "Accelerators", registry), file, "UTF-8");

        KeyStrokeMappings back = (KeyStrokeMappings) XmlDocumentIo.toXml(XmlDocumentIo.readFile(file), registry, ReadOptions.getDefault());
        // The map starts empty and applyTo fills it, so both the changed and the unchanged
        // shortcut must come back.
        KeyStrokeMap restored = new KeyStrokeMap(new HashMap());
        back.applyTo(actions, restored);
        assertEquals(KeyStroke.getKeyStroke("ctrl shift S"), restored.getKeyStroke(save));
        assertEquals(KeyStroke.getKeyStroke("ctrl O"), restored.getKeyStroke(open));
    }

    @Test
    public void changedUpdateCheckPreferenceReadBack() throws Exception {
        UpdateCheckSettings settings = new UpdateCheckSettings();
        settings.setCheckInterval(RefreshPeriod.MONTHLY);
        // A fixed millisecond value makes the date compare exactly after the round trip.
        settings.setLastCheckTime(new Date(1234567890000L));
        settings.getProxySettings().setHost("proxy.local");
        SettingsProvider registry = UpdateCheckSettings.createConfigBinding();
        File file = tmp.newFile("settings.xml");

        XmlDocumentIo.writeSafely(XmlDocumentIo.read(settings, "Preferences", registry), file, "UTF-8");

        UpdateCheckSettings back = (UpdateCheckSettings) XmlDocumentIo.toXml(XmlDocumentIo.readFile(file), registry, ReadOptions.getDefault());
        assertSame(RefreshPeriod.MONTHLY, back.getCheckInterval());
        assertEquals(new Date(1234567890000L), back.getLastCheckTime());
        // The latest version is never set, and it stays null after writing and reading.
        assertNull(back.getKnownLatestVersion());
        // The host is set with setHost and read back through getName.
        assertEquals("proxy.local", back.getProxySettings().getName());
    }

    @Test
    public void fileTypePatternsMatchWholeNames() {
        // Patterns are split at the comma and must match the whole name, so "logo.pngx" fails
        // against "*.png".
        TokenMatcher images = new TokenMatcher("*.gif, *.png", ',');
        assertTrue(images.matches("logo.png"));
        assertFalse(images.matches("logo.pngx"));
        // "?" stands for exactly one character, so "ac" is one character short.
        assertTrue(new GlobPattern("a?c").matches("abc"));
        assertFalse(new GlobPattern("a?c").matches("ac"));
    }

    private static void write(File file, String xml) throws Exception {
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fileWithDoctypeIsReadWithoutItsDtd() throws Exception {
        File file = tmp.newFile("settings.xml");
        // The DOCTYPE names settings.dtd, which does not exist in the temporary folder, and the
        // file must still be read.
        write(file, "<!DOCTYPE obj SYSTEM \"settings.dtd\">\n<obj key=\"Preferences\" type=\"@TipOfTheDaySettings\" id=\"_ID_1\">"
                + "<prop key=\"showAtStartup\" value=\"false\" type=\"boolean\"/></obj>");

        assertFalse(((StartupTipState) readBack(file)).isShowAtStartup());
    }
}
