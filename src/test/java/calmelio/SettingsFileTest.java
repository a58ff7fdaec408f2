package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        registry.registerClass("TipOfTheDaySettings", StartupTipState.class, new StartupTipStateFactory());
        return registry;
    }

    private static Persistable readBack(File file) throws Exception {
        return XmlDocumentIo.toXml(XmlDocumentIo.readFile(file), registry(), ReadOptions.getDefault());
    }

    @Test
    public void writtenSettingsReadBack() throws Exception {
        StartupTipState settings = new StartupTipState();
        settings.setLastIndex(7);
        settings.setShowAtStartup(false);
        File file = tmp.newFile("settings.xml");

        XmlDocumentIo.writeSafely(XmlDocumentIo.read(settings, "Preferences", registry()), file, "UTF-8");

        StartupTipState back = (StartupTipState) readBack(file);
        assertEquals(7, back.getLastIndex());
        assertFalse(back.isShowAtStartup());
    }

    @Test
    public void copiedSettingsAreIndependent() throws Exception {
        StartupTipState settings = new StartupTipState();
        settings.setLastIndex(4);

        StartupTipState copy = (StartupTipState) ObjectCloner.copy(settings, registry());
        copy.setLastIndex(9);

        assertEquals(4, settings.getLastIndex());
        assertEquals(9, copy.getLastIndex());
    }

    @Test
    public void missingValueKeepsDefault() throws Exception {
        File file = tmp.newFile("settings.xml");
        write(file, "<obj key=\"Preferences\" type=\"@TipOfTheDaySettings\" id=\"_ID_1\">"
                + "<prop key=\"showAtStartup\" value=\"false\" type=\"boolean\"/></obj>");

        StartupTipState back = (StartupTipState) readBack(file);
        assertEquals(new StartupTipState().getLastIndex(), back.getLastIndex());
        assertFalse(back.isShowAtStartup());
    }

    @Test
    public void unknownTypeIsRefused() throws Exception {
        File file = tmp.newFile("settings.xml");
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
        write(file, "<obj key=\"Preferences\" type=\"@TipOfTheDaySettings\"");
        try {
            readBack(file);
            fail();
        } catch (CvsException2 expected) {
        }
    }

    private static void write(File file, String xml) throws Exception {
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }
}
