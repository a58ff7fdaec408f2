package calmelio;

import javax.swing.JComponent;

/**
 * Asks the user for proxy configuration settings.
 */
public final class ProxyConfigDialog extends ToolbarButtonBase {
    private final ProxyConfig config;
    private final ConfigPanel panel2;
    private final SelectionHandler5 errorContext;

    public ProxyConfigDialog(ProxyConfig aAddress, SelectionHandler5 aErrorContext) {
        config = (ProxyConfig)Checks.checkNotNull(aAddress);
        errorContext = (SelectionHandler5)Checks.checkNotNull(aErrorContext);
        // The panel is bound to the config right away, and again to a fresh Binding each time the
        // panel is created.
        panel2 = new ConfigPanel("SmartSVN"); //$NON-NLS-1$
        panel2.bind(aAddress);

        setTitle("Configure Proxy");
    }

    @Override
    protected JComponent createPanel() {
        Binding pane = Binding.create();
        panel2.bind(pane);
        pane.refresh();
        return panel2.getComponent();
    }

    @Override
    protected void markDone() {
        // If saving fails, the error is reported and the dialog stays open, because
        // super.markDone() is skipped.
        try {
            panel2.save(config);
        } catch (CvsException e) {
            new ErrorReporter(errorContext).report(e);
            return;
        }
        super.markDone();
    }

}
