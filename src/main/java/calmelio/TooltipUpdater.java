package calmelio;

/**
 * Sets a status label's tooltip on the event thread; null turns the tooltip off.
 */
final class TooltipUpdater implements Runnable {
    final StatusLabel owner;
    final String text;

    TooltipUpdater(StatusLabel owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // The text is fixed at construction, so a later tooltip change needs a new runnable.
        owner.label.setToolTipText(text);
    }
}
