package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's start as a user runs it: settings directory, licence check and the project window.
 */
public class StartupTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The first start: the setup wizard asks for the edition. The licence key request fails (its
     * server can't be had), the question offers Configure Proxy, whose dialog sets the request's
     * proxy before the retry, then Use Foundation Edition; the project window opens.
     */
    @Test(timeout = 120000)
    public void startOpensTheProjectWindowAsFoundationEdition() throws Exception {
        ProgramFixture program = new ProgramFixture(false, tmp.getRoot());
        try {
            // Each step runs in the program by its method name, so renaming setUp or checkWindow
            // needs these calls changed too.
            program.call(StartupTest.class, "setUp");
            program.call(StartupTest.class, "checkWindow");
            assertTrue(new File(program.settings, "calmelio.properties").isFile());
            // The Foundation choice is kept as an empty licence file.
            AbstractCacheFile license = new EvaluationLicense();
            license.setDirectory(program.settings);
            // Foundation Edition leaves the licence file present but empty: zero bytes long.
            assertEquals(0, license.getCacheFile().length());
        } finally {
            program.close();
        }
    }

    /**
     * A port file left by a crashed start names a port that another program holds now and never
     * answers on: the start takes it for no running instance and opens its window.
     */
    @Test(timeout = 30000)
    public void startDoesNotWaitOnAStalePortFile() throws Exception {
        // The socket is never accepted from, so connections to it succeed but nothing ever
        // answers. It stays open through the start so the port remains taken. The timeout limits a
        // start that hangs.
        try (ServerSocket other = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // The port file holds the port number followed by a newline.
            CvsFixture.write(new File(tmp.getRoot(), "home/.calmelio/port"), other.getLocalPort() + "\n");
            ProgramFixture program = new ProgramFixture(tmp.getRoot());
            try {
                program.call(StartupTest.class, "checkWindow");
            } finally {
                program.close();
            }
        }
    }

    static void setUp() throws Exception {
        JDialog wizard = (JDialog) HelpMenuTest.await(HelpMenuTest.titled("Set Up CalmeLio"));
        HelpMenuTest.press(wizard, LicenseTexts.agreeText());
        HelpMenuTest.press(wizard, "Next");
        // The edition page is ready once its radio buttons are showing.
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard,
                each -> each instanceof JRadioButton && each.isShowing()) != null);
        HelpMenuTest.press(wizard, "Finish");
        Window question = HelpMenuTest.await(HelpMenuTest.titled(LicenseTexts.licenseTitle()));
        HelpMenuTest.press(question, "Configure Proxy");
        Window proxy = HelpMenuTest.await(HelpMenuTest.titled("Configure Proxy"));
        HelpMenuTest.press(proxy, ProxyLabels.proxyDescription());
        HelpMenuTest.await(window -> window == proxy && HelpMenuTest.find(proxy,
                each -> each instanceof javax.swing.JTextField && each.isShowing()) != null);
        // Names a host under the reserved .example domain, so the retry through it fails again.
        HelpMenuTest.fill(proxy, "proxy.example");
        HelpMenuTest.press(proxy, "OK");
        // The retry runs through the proxy and fails again: the question is asked anew, and its
        // proxy dialog shows the proxy set.
        Window again = HelpMenuTest.await(window -> window != question && HelpMenuTest.titled(LicenseTexts.licenseTitle()).test(window));
        HelpMenuTest.press(again, "Configure Proxy");
        Window proxyAgain = HelpMenuTest.await(window -> window != proxy && HelpMenuTest.titled("Configure Proxy").test(window));
        assertTrue(HelpMenuTest.text(proxyAgain), HelpMenuTest.text(proxyAgain).contains("proxy.example"));
        HelpMenuTest.press(proxyAgain, "Cancel");
        // Cancel in the proxy dialog brings the question back a third time; the Foundation choice
        // there ends the setup.
        Window third = HelpMenuTest.await(window -> window != question && window != again
                && HelpMenuTest.titled(LicenseTexts.licenseTitle()).test(window));
        HelpMenuTest.press(third, LicenseTexts.useFoundationLabel());
    }

    static void checkWindow() throws Exception {
        // The project window comes with its menus: Project, Edit, View, ...
        assertTrue(ProgramFixture.window().getJMenuBar().getMenuCount() > 5);
    }
}
