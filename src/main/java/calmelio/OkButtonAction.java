package calmelio;

/**
 * Shows the next page of an info panel.
 */
final class OkButtonAction extends TimedAction2 {
    private final HtmlInfoPanel panel;

    OkButtonAction(HtmlInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run3() {
        // Each run advances the panel by one page.
        panel.showInfo();
    }
}
