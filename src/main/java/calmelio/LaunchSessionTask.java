package calmelio;

import java.util.List;

/**
 * Opens an annotate window for the given lines, as a tool window of the project's frame.
 */
final class LaunchSessionTask implements Runnable {
    private final Controller owner;
    private final TextComponentViewSettings viewSettings;
    private final GlobalSettings settings;
    private final List entries;
    private final String title;

    LaunchSessionTask(Controller owner, TextComponentViewSettings viewSettings, GlobalSettings settings,
            List entries, String title) {
        this.owner = owner;
        this.viewSettings = viewSettings;
        this.settings = settings;
        this.entries = entries;
        this.title = title;
    }

    @Override
    public void run() {
        SessionPanel panel = new SessionPanel(owner, viewSettings, settings.getGlobalTextComponent());
        panel.controller.setItems(entries);
        ManagedFrame frame = new SessionFactoryAdapter(owner.getGuard()).convert(panel);
        frame.setWindowInfo(settings.getWindowBounds().getAnnotateWindow());
        frame.setTitle(title);
        frame.setVisible(true);
    }
}
