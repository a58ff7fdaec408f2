/*
 * Shows an async operation's progress in a card panel: a busy card while a task runs, then the
 * content component chosen for the result. onMessage switches to the busy card and resets that
 * choice to the empty card. onComplete reads the choice and hands it to a ComponentUpdater run on
 * the event thread. Content components must be added with addContent before setContentComponent
 * can pick one.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelSwitcherPanel extends AsyncOperation {

    private final JComponent emptyPanel = new JPanel();
    private final JComponent busyPanel;
    final CardPanel cardPanel;
    private JComponent contentComponent;

    public PanelSwitcherPanel(Callback3 callback) {
        this(true, callback);
    }

    public PanelSwitcherPanel(boolean antialiased, Callback3 callback) {
        super(antialiased, callback);
        busyPanel = monitor.createPanel(false);
        cardPanel = new CardPanel();
        cardPanel.add(emptyPanel);
        cardPanel.add(busyPanel);
    }

    @Override
    protected final void onMessage(String text) {
        cardPanel.showComponent(busyPanel);
        monitor.refresh();
        synchronized (this) {
            // Reset here, so completion passes the empty panel on unless setContentComponent picks
            // another after this point.
            contentComponent = emptyPanel;
        }
    }

    @Override
    protected final void onComplete() {
        JComponent comp;
        synchronized (this) {
            comp = contentComponent;
        }
        EdtUtils.runOnEdt(new ComponentUpdater(this, comp));
    }

    public final JComponent getCardPanel() {
        return cardPanel;
    }

    public final void showEmptyPanel() {
        cardPanel.showComponent(emptyPanel);
    }

    public final void showTask(Task task) {
        start("", task);
    }

    public void addContent(JComponent comp) {
        cardPanel.add(comp);
    }

    public void setContentComponent(JComponent component) {
        Preconditions.checkNotNull(component);
        // The component must already be a child of the card panel, which addContent provides.
        Preconditions.checkTrue(SwingUtils.containsChild(cardPanel, component));
        contentComponent = component;
    }
}
