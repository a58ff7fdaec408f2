package calmelio;

/**
 * Shows the previous page of an info panel.
 */
final class CloseButtonAction extends TimedAction2 {
    private final HtmlInfoPanel panel;

    CloseButtonAction(HtmlInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run3() {
        // Goes back to the notes page; nothing is closed here.
        panel.showNotes();
    }
}
