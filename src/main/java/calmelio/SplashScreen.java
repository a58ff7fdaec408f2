package calmelio;

import java.awt.Component;

import javax.swing.JWindow;

public final class SplashScreen extends JWindow {
    static SplashScreen instance;

    /**
     * The system property calmelio.nosplash suppresses the splash; the window is shown on the
     * event dispatch thread.
     */
    public static void showSplash() {
        if (Boolean.getBoolean("calmelio.nosplash")) {
            return;
        }
        EdtUtils.runOnEdt(new ShowMainWindowTask());
    }

    public static void closeSplash() {
        EdtUtils.runOnEdt(new CloseMainWindowTask());
    }

    SplashScreen() {
        IconLabel2 panel = new IconLabel2(IconCache2.getSplashIcon());
        getContentPane().add(panel);
        pack();
        SwingUtils.centerOnScreen((Component) this);
    }
}
