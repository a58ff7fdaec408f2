package calmelio;

import javax.swing.JComponent;

/**
 * Asks the user for proxy configuration settings.
 */
public final class ProxyConfigDialog extends ToolbarButtonBase {
    private final HttpProxySettings config;
    private final ConnectionSettingsPanel panel2;
    private final SelectionHandler5 errorContext;

    public ProxyConfigDialog(HttpProxySettings aAddress, SelectionHandler5 aErrorContext) {
        config = Checks.checkNotNull(aAddress);
        errorContext = Checks.checkNotNull(aErrorContext);
        // The panel is bound to the config right away, and again to a fresh Binding each time the
        // panel is created.
        panel2 = new ConnectionSettingsPanel(ProductInfo.getInstance().getRevision());
        panel2.populateFrom(aAddress);

        setTitle("Configure Proxy");
    }

    @Override
    protected JComponent createPanel() {
        Binding pane = Binding.create();
        panel2.bindModel(pane);
        pane.refresh();
        return panel2.createMainPanel();
    }

    @Override
    protected void markDone() {
        // If saving fails, the error is reported and the dialog stays open, because
        // super.markDone() is skipped.
        try {
            panel2.applyTo(config);
        } catch (ValidationException e) {
            new PatchModel(errorContext).onSelect(e);
            return;
        }
        super.markDone();
    }

}
