/*
 * Builds the Version Check page on the event thread, fills it from update check settings, edits
 * its controls and writes them back. It checks both directions, and it checks that an empty proxy
 * host is refused and leaves the stored host as it was. onEdt carries any failure from the event
 * thread back to the test thread, where JUnit sees it. findAll collects check boxes and text
 * fields in component order, and the test relies on that order: the first box is the automatic
 * check, the first field is the host and the second field is the port.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The "Version Check" preference page over the update check settings and their proxy.
 */
public class VersionCheckPageTest {

    /**
     * Written by the runnable on the event thread and read after invokeAndWait returns on the test
     * thread. It is never reset, so it serves one onEdt call per test instance.
     */
    private Throwable failure;

    private void onEdt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                failure = t;
            }
        });
        // Assertion failures are rethrown as they are, so their message shows unchanged; any other
        // throwable, checked exceptions included, is wrapped in an AssertionError.
        if (failure instanceof AssertionError) {
            throw (AssertionError) failure;
        }
        if (failure != null) {
            throw new AssertionError(failure);
        }
    }

    /**
     * Searches depth first in component order. A match is added without looking inside it, so a
     * component nested in a matching component is not found. Returns the list passed in.
     */
    private static <T> List<T> findAll(Container c, Class<T> type, List<T> found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                findAll((Container) child, type, found);
            }
        }
        return found;
    }

    @Test
    public void pageShowsStoresAndRefusesAMissingProxyHost() throws Exception {
        onEdt(() -> {
            UpdateCheckSettings settings = new UpdateCheckSettings();
            settings.setEnabled(false);
            settings.getProxySettings().setHost("proxy.example");
            settings.getProxySettings().setPort(8080);

            RevisionInfoPanel page = new RevisionInfoPanel("", false);
            Container form = page.getComponent();
            page.populate(settings);
            List<JCheckBox> boxes = findAll(form, JCheckBox.class, new ArrayList<JCheckBox>());
            List<JTextField> fields = findAll(form, JTextField.class, new ArrayList<JTextField>());
            JCheckBox autoCheck = boxes.get(0);
            JTextField host = fields.get(0);
            assertFalse(autoCheck.isSelected());
            // Here populate selects the second box from settings where the update check is off but
            // a proxy host and port are set.
            assertTrue(boxes.get(1).isSelected());
            assertEquals("proxy.example", host.getText());
            assertEquals("8080", fields.get(1).getText());

            autoCheck.setSelected(true);
            host.setText("other.example");
            try {
                // applyTo copies the controls back into the settings: the host changes, and the
                // port text "8080" comes back as the number 8080. A ValidationException here would
                // mean a valid form was refused, so it fails the test with its message.
                page.applyTo(settings);
            } catch (ValidationException e) {
                fail(e.getMessage());
            }
            assertTrue(settings.getEnabled());
            assertEquals("other.example", settings.getProxySettings().getName());
            assertEquals(8080, settings.getProxySettings().getIndex());

            host.setText("");
            try {
                page.applyTo(settings);
                fail("an empty proxy host is refused");
            } catch (ValidationException e) {
                assertEquals("Please enter a valid host.", e.getMessage());
            }
            // The refused apply has left the host from the earlier successful apply in place.
            assertEquals("other.example", settings.getProxySettings().getName());
        });
    }
}
