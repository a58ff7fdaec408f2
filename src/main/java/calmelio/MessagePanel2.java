/*
 * Shows a message in a one-label component built by ToolBarBuilder; accept, which must run on the
 * event dispatch thread, stores each new message through the label's sink under one shared
 * priority object.
 */
package calmelio;

import javax.swing.JComponent;

public final class MessagePanel2 implements MessageSink {
    private static final Comparable priority = new OrderedInt(1);
    private final ValueSink channel;
    private final JComponent panel;

    public MessagePanel2(String message) {
        ToolBarBuilder builder = new ToolBarBuilder();

        this.channel = builder.addLabel(message);
        this.panel = builder.getComponent();
    }

    @Override
    public void accept(String message) {
        EdtUtils.assertEdt();
        channel.storeDefault(priority, message);
    }

    public JComponent getPanel() {
        return panel;
    }

    public void attach(ManagedFrame manager) {
        MenuChangeListener.install(manager, this);
    }
}
