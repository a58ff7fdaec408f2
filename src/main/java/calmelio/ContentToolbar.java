package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Second page of the add-repository-profile wizard: the connection settings of the profile made
 * from the CVS location, and whether the connection is verified before the wizard goes on.
 */
final class ContentToolbar extends PanelBase {

    private final ApplicationContext application;
    private final Callback3 runner;
    private final SelectionHandler5 errorSink;
    private final CheckBoxField verifyBox = new CheckBoxField(Messages.verifyConnectionHint());
    private final JPanel editorHolder = new JPanel(new BorderLayout());
    private final JComponent panel;
    private Panel2 editor;
    private TreeNode2 item;

    public ContentToolbar(MainPanel wizard, ApplicationContext application, Callback3 runner,
            SelectionHandler5 errorSink) {
        super(Messages.cvsLocationTitle());
        this.application = (ApplicationContext) Preconditions.checkNotNull(application);
        this.runner = (Callback3) Preconditions.checkNotNull(runner);
        this.errorSink = (SelectionHandler5) Preconditions.checkNotNull(errorSink);
        verifyBox.setChecked(true);
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Shows the connection editor of the given profile's access method.
     */
    public void setItem(TreeNode2 item) {
        Preconditions.checkNotNull(item);
        if (editor != null) {
            editor.deactivate();
        }
        this.item = item;
        this.editor = createHandler(item);
        Binding state = Binding.create();
        JComponent connection = editor.buildPanel(new ComponentList(), state);
        state.apply();
        editorHolder.removeAll();
        editorHolder.add(connection, BorderLayout.CENTER);
        editorHolder.revalidate();
        editor.activate();
    }

    /**
     * Writes the edited settings into the profile and, when asked, verifies the connection; a
     * failed verification keeps the wizard on this page.
     */
    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        editor.load(item);
        if (!verifyBox.isChecked()) {
            return;
        }
        final Verified verified = new Verified();
        DialogPanel.show(new ConnectionVerifier(item, application, verified, errorSink), runner,
                Messages.verifyingConnectionLabel(), true, errorSink);
        if (!verified.done) {
            throw new ValidationException((JComponent) null, "The connection could not be verified.");
        }
    }

    private JComponent buildPanel() {
        JPanel result = new JPanel(new BorderLayout(0, 6));
        result.add(editorHolder, BorderLayout.CENTER);
        result.add(verifyBox.getCheckBox(), BorderLayout.SOUTH);
        return result;
    }

    private Panel2 createHandler(TreeNode2 repository) {
        if (repository instanceof PServerMethod) {
            return ResultPanelController.createWithError((PServerMethod) repository, null, errorSink);
        }
        if (repository instanceof ExternalConnectionMethod) {
            return OptionsPanel.create((ExternalConnectionMethod) repository, null, errorSink);
        }
        if (repository instanceof SServerProtocol) {
            return FileTableView.createPanelWithError((SServerProtocol) repository, null, errorSink);
        }
        throw new UnknownTokenException("Unknown repository " + repository.getClass());
    }

    /**
     * Told on the EDT when the connection was verified.
     */
    private static final class Verified implements Runnable {
        boolean done;

        @Override
        public void run() {
            done = true;
        }
    }
}
