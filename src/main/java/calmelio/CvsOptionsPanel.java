/*
 * Dialog panel for update options with two tabs. The first tab holds the file selector, the
 * revision toggles and recursiveBox; the second holds tagBox, branchBox, the keyword-mode options
 * and bufferBox. setup must run before use: it stores the Supplier that finish reads and loads
 * each control's starting state. fill then copies the choices into an UpdateCommand and its
 * CvsCommand. recursiveBox is the only field registered with this panel as a listener, and visit
 * keeps branchBox disabled while it is checked.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class CvsOptionsPanel extends AbstractPanel implements Visitor {
    private final JTabbedPane tabs = new JTabbedPane();

    private final ToggleOptionsPanel revisionPanel = new ToggleOptionsPanel();

    private final KeywordModePanel logOptions = new KeywordModePanel();

    private final FileSelectionPanel fileSelector;

    private final CheckBoxField recursiveBox;

    private final CheckBoxField branchBox;

    private final CheckBoxField tagBox;

    private final CheckBoxField bufferBox;

    /**
     * Set only by setup; finish dereferences it, so setup has to come first.
     */
    private Supplier context;

    public CvsOptionsPanel(SelectionHandler5 chooser, boolean advanced) {
        super(new PatchModel(chooser));
        ComponentFactory2 factory = new ComponentFactory2(advanced);
        this.setLabel(UpdateStrings.getSwitchName());
        this.setTitle(UpdateStrings.getSwitchTitle());
        this.fileSelector = new FileSelectionPanel(chooser);
        this.recursiveBox = factory.createText(UpdateStrings.getDryRunName());
        this.tagBox = new CheckBoxField(UpdateStrings.getCleanCopyName());
        this.tagBox.setChecked(false);
        this.branchBox = factory.createText(UpdateStrings.getRevertToName());
        // Only recursiveBox reports to this panel, so visit reacts to it alone.
        this.recursiveBox.addListener(this);
        this.bufferBox = factory.createText(UpdateStrings.getRefreshRemoteStateName());
        this.prepare();
    }

    @Override
    public void visit(ViewPanel2 panel) {
        // Checking recursiveBox disables branchBox and unchecking enables it again; events from
        // any other panel are ignored.
        if (panel == this.recursiveBox) {
            this.branchBox.setEnabled(!this.recursiveBox.isChecked());
        }
    }

    @Override
    public void doRun() throws ValidationException {
        // The file selector's validation is the panel's only check before running.
        this.fileSelector.validate();
    }

    @Override
    protected JComponent buildPanel() {
        // The standard tab is added first, giving it index 0, which resetView selects again.
        this.tabs.addTab(UpdateStrings.getStandardOptionsTitle(), this.createRevisionTab());
        this.tabs.addTab(UpdateStrings.getAdvancedOptionsTitle(), this.createLogTab());
        return this.tabs;
    }

    @Override
    protected void resetView() {
        super.resetView();
        this.tabs.setSelectedIndex(0);
    }

    @Override
    protected void onShow() {
        super.onShow();
        this.fileSelector.onShow();
    }

    @Override
    protected void finish() {
        // Only an enabled box is written back, so when setup disabled it the model's stored flag
        // stays as it was.
        if (this.bufferBox != null && this.bufferBox.isEnabled()) {
            this.context.getModel().setRefreshRemoteState(this.bufferBox.isChecked());
        }
        super.finish();
    }

    public boolean isBufferEnabled() {
        return this.bufferBox != null && this.bufferBox.isChecked();
    }

    public void setup(FileEntry row, Controller controller, Supplier ctx) {
        Preconditions.checkNotNull(row);
        Preconditions.checkNotNull(this.fileSelector);
        this.context = ctx;
        this.fileSelector.setup(row, controller);
        UpdateSettings options = ctx.getModel();
        this.revisionPanel.configure(row.isDirectoryEntry(), false, options);
        if (this.bufferBox != null) {
            // The box is enabled only when the application's host header is enabled, and it starts
            // checked only if it is enabled and the model asks for a remote refresh.
            boolean enabled = controller.getApplicationContext().getHost().getHeader().isEnabled();
            this.bufferBox.setEnabled(enabled);
            this.bufferBox.setChecked(enabled && options.getRefreshRemoteState());
        }
        // tagBox, branchBox and the keyword options are reset on every setup, while the revision
        // toggles are loaded from the model.
        this.tagBox.setChecked(false);
        this.branchBox.setChecked(false);
        this.logOptions.reset();
    }

    public void fill(UpdateCommand command, CvsCommand adapter) {
        // Recursive follows the primary toggle alone; build-dirs and prune use the panel's
        // combined primary-and-tertiary and primary-and-secondary checks.
        command.setRecursive(this.revisionPanel.isPrimaryChecked());
        command.setBuildDirs(this.revisionPanel.isPrimaryAndTertiaryChecked());
        command.setPrune(this.revisionPanel.isPrimaryAndSecondaryChecked());
        this.revisionPanel.updateSettings();
        command.setDiscardLocal(this.tagBox.isChecked());
        command.setKeywordMode(this.logOptions.getKeywordMode());
        this.fileSelector.fill(command);
        // A disabled recursiveBox counts as unchecked. Example: with it enabled and checked,
        // dryRun is true, so output is kept in memory and ignored whatever branchBox says. With it
        // unchecked and branchBox checked, output is ignored but not kept in memory.
        boolean dryRun = this.recursiveBox.isEnabled() && this.recursiveBox.isChecked();
        boolean buffered = dryRun || this.branchBox.isChecked();
        command.getRegistry().setSecond(dryRun);
        adapter.setInMemory(dryRun);
        adapter.setIgnoreOutput(buffered);
    }

    private JComponent createRevisionTab() {
        // The fields are bound and apply is called before the layout is built.
        Binding builder = Binding.create();
        this.fileSelector.addTo(builder);
        this.revisionPanel.setModel(builder);
        this.recursiveBox.addTo(builder);
        builder.apply();
        FormBuilder layout = new FormBuilder();
        // A single fill column with rows 0, 2 and 4 for the fields and gap rows 1 and 3 between
        // them, matching the row indexes used below.
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addField(this.fileSelector.getComponent(), 0, 0);
        layout.addField(this.revisionPanel.buildComponent(), 2, 0);
        layout.addSpannedField(this.recursiveBox.getComponent(), 4, 0, 1, 1, true, true, true, false);
        return layout.build();
    }

    private JComponent createLogTab() {
        Binding builder = Binding.create();
        this.logOptions.addTo(builder);
        this.tagBox.addTo(builder);
        this.branchBox.addTo(builder);
        this.bufferBox.addTo(builder);
        builder.apply();
        FormBuilder layout = new FormBuilder();
        layout.addColumn();
        // Rows are appended as each field is placed, with gaps between them; bufferBox goes last
        // as a filling field.
        layout.addField(this.tagBox.getComponent(), layout.addRow(), 0);
        layout.addSmallGap();
        layout.addField(this.branchBox.getComponent(), layout.addRow(), 0);
        layout.addGap();
        layout.addField(this.logOptions.getComponent(), layout.addRow(), 0);
        layout.addGap();
        layout.addFillingField(this.bufferBox.getComponent(), layout.addRow(), 0, true, true, true, false);
        return layout.build();
    }
}
