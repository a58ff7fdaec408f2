/*
 * Tests the Commit preference page on its own, without a program start. It loads settings into the
 * page, checks the shown values, saves edited values back and checks that an out-of-range limit is
 * refused. All of it runs in one block on the event thread through onEdt, which hands failures in
 * that block back to the JUnit thread as AssertionError.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The "Commit" preference page over the commit message settings.
 */
public class PreferencesTest {

    /**
     * Set on the event thread and read after invokeAndWait returns; it is never reset, so a
     * failure stays recorded for any later onEdt call on the same instance.
     */
    private Throwable failure;

    private void onEdt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure = t;
                }
            }
        });
        // An AssertionError is rethrown as it is, so its JUnit message is kept; any other
        // Throwable is wrapped in one.
        if (failure instanceof AssertionError) {
            throw (AssertionError) failure;
        }
        if (failure != null) {
            throw new AssertionError(failure);
        }
    }

    /**
     * Returns the first component of the type in depth-first order, or null when there is none.
     */
    private static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageShowsStoresAndRefusesAnOutOfRangeValue() throws Exception {
        onEdt(new Runnable() {
            @Override
            public void run() {
                CommitMessageSettings settings = new CommitMessageSettings();
                settings.setRemindToEnterCommitMessage(false);
                settings.setMaxCommitMessagesToRemember(20);

                PreferencesPanel page = new PreferencesPanel();
                Container form = page.getComponent();
                page.loadPreferences(settings);
                // The first text field and the first check box of the form are taken as the limit
                // and the reminder; the asserted 20 and false confirm that pairing.
                JTextField limit = (JTextField) find(form, JTextField.class);
                JCheckBox remind = (JCheckBox) find(form, JCheckBox.class);
                assertEquals("20", limit.getText());
                assertFalse(remind.isSelected());

                remind.setSelected(true);
                limit.setText("30");
                try {
                    page.savePreferences(settings);
                } catch (ValidationException e) {
                    // fail inside the catch turns an unexpected refusal into a test failure that
                    // carries the refusal's message.
                    fail(e.getMessage());
                }
                assertTrue(settings.getRemindToEnterCommitMessage());
                assertEquals(30, settings.getMaxCommitMessagesToRemember());

                limit.setText("99");
                try {
                    page.savePreferences(settings);
                    // Reached only if the save accepted 99.
                    fail("99 is outside 10 - 50");
                } catch (ValidationException e) {
                    assertEquals(MessageText.getValueOutOfRange("99", CommitTexts.rememberUpToLabel(), "10 - 50"),
                            e.getMessage());
                }
                // The refused save leaves the stored limit at the 30 from the earlier accepted
                // save.
                assertEquals(30, settings.getMaxCommitMessagesToRemember());
            }
        });
    }
}
