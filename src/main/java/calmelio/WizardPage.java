/*
 * Dialog page that steps through ViewPanel pages: pages are registered with addPage, shown one at
 * a time in a card panel with their name as title, and listed in a LabelStripPanel backed by the
 * same SelectableList. The selected page decides which navigation buttons are enabled; leaving a
 * page first calls its load, which may reject with a ValidationException passed to the error
 * handler, and then save or remove. The last page registered is kept as currentItem, and
 * clearCurrent shows it outside the list selection and swaps the navigation bar for a single
 * default button. prepare must run before createComponent, and at least one page must exist before
 * reset or initPages.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class WizardPage extends DialogPage {

    
    /**
     * Ordered pages plus the selected one; also backs the LabelStripPanel built in the
     * constructor.
     */
    private final SelectableList model = new SelectableList();
    
    
    private final CardPanel contentPanel = new CardPanel();
    
    
    /**
     * Holds two button bars: index 0 with the navigation actions, index 1 with only the default
     * button, swapped by clearCurrent.
     */
    private final CardPanel buttonPanel = new CardPanel();

    
    protected WizardPage(SelectionHandler3 errorHandler) {
        Preconditions.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
        titleLabel = new TruncatingLabel("Page title");
        titleLabel.setFont(Fonts.getTitleFont());
        SwingUtils.lockSizeToPreferred(titleLabel);
        treeComponent = new LabelStripPanel(model);
        TimedAction2 tail = new ResetAction4(this);
        tail.setName(MessageText.getPreviousLabel());
        TimedAction2 stop = new ToggleAction2(this);
        stop.setName(MessageText.getNextLabel());
        TimedAction2 success = new RefreshAction6(this);
        success.setName(MessageText.getFinish());
        TimedAction2 error = new ApplyAction2(this);
        error.setName(MessageText.getClose());
        // The cancel action is an IndexedAction carrying 1 and is passed fourth to
        // ButtonStateManager, after the three named actions.
        IndexedAction cancel = new IndexedAction(this, MessageText.getCancel(), 1);
        navButtons = new ButtonStateManager(tail, stop, success, cancel);
        ToolbarBuilder2 leftButtons = new ToolbarBuilder2();
        navButtons.bindButtons(leftButtons);
        buttonPanel.add(leftButtons.buildSideBar());
        ToolbarBuilder2 rightButtons = new ToolbarBuilder2();
        // The action named by getClose sits alone on a second bar and becomes the default button.
        defaultButton = rightButtons.createButton(error, ConfirmationKind.DEFAULT);
        buttonPanel.add(rightButtons.buildSideBar());
        // The navigation bar is shown first; clearCurrent later switches to the second bar.
        buttonPanel.showComponent(buttonPanel.getComponent(0));
    }

    
    private final SelectionHandler3 errorHandler;
    
    
    private final JLabel titleLabel;
    
    
    private final LabelStripPanel treeComponent;
    
    
    private final JButton defaultButton;
    
    
    private final ButtonStateManager navButtons;
    
    
    public final ButtonStateManager getNavigator() {
        return navButtons;
    }

    
    /**
     * Assigns pageComponent, which createComponent returns, so createComponent gives null until
     * prepare has run.
     */
    @Override
    protected final void prepare() {
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addPreferredColumn();
        builder.addSmallGapColumn();
        builder.addFillingColumn();
        builder.addFixedColumn(Spacing.getInstance().getDialogInsets().right);
        builder.addFixedRow(Spacing.getInstance().getDialogInsets().top);
        builder.leadingIndex();
        builder.addFixedRow(6);
        builder.addFillingRow();
        builder.addFixedRow(Spacing.getInstance().getButtonGap());
        builder.leadingIndex();
        builder.addFixedRow(Spacing.getInstance().getDialogInsets().bottom);
        builder.addSpanning(buildTreePanel(), 0, 0, 4, 1);
        builder.add(contentPanel, 3, 2);
        builder.add(buttonPanel, 5, 2);
        builder.add(titleLabel, 1, 2);
        pageComponent = builder.getContainer();
    }

    
    private JComponent pageComponent;
    
    
    @Override
    public JComponent createComponent() {
        return pageComponent;
    }

    
    @Override
    public void dismiss() {
        // Dismissing goes through the fourth navigation action rather than ending the dialog
        // directly.
        navButtons.getFourthAction().run3();
    }
    
    
    @Override
    protected void reset() {
        // Requires at least one page, since showItem rejects a null item.
        showItem(model.first());
        super.reset();
    }
    
    
    @Override
    protected void onHide() {
        super.onHide();
        // Requires a selected page, as focusItem calls getPanel on it.
        focusItem(
            model.getSelected(),
            navButtons.getEnabledButton());
    }

    
    public final ViewPanel findPaneAdapter() {
        return model.getSelected();
    }
    
    
    public final ViewPanel getNextItem() {
        return model.next(model.getSelected());
    }
    
    
    public final ViewPanel getPreviousItem() {
        return model.previous(model.getSelected());
    }
    
    
    /**
     * Last page passed to setCurrent; clearCurrent, navigateBack2 and applyPending work on it
     * rather than on the list selection.
     */
    private ViewPanel currentItem;
    
    
    /**
     * Registers a page and makes it the current item: its component joins the card panel and the
     * page joins the navigation list.
     */
    public void setCurrent(ViewPanel item) {
        addContent(item.getComponent());
        model.add(item);
        currentItem = item;
    }
    
    
    /**
     * Adds a page after the ones added before; the pages are shown in this order.
     */
    protected final void addPage(ViewPanel page) {
        setCurrent(page);
    }


    /**
     * Shows the first page once all pages are added.
     */
    protected final void initPages() {
        showItem(model.first());
    }


    /**
     * Shows the page, then moves focus to its panel or to the enabled navigation button.
     */
    public final void goTo(ViewPanel item) {
        showItem(item);
        focusItem(item, navButtons.getEnabledButton());
    }
    
    
    public final void showContent(JComponent component, String pageTitle) {
        contentPanel.showComponent(component);
        titleLabel.setText(pageTitle);
    }

    
    public final void navigateBack2() {
        // When the content shows a page other than currentItem, switches to it through
        // clearCurrent; otherwise calls setResult(2).
        if (currentItem != null
            && contentPanel.getSelectedComponent()
                != currentItem.getComponent()) {
            clearCurrent();
        } else {
            setResult(2);
        }
    }

    
    /**
     * Hands a PageRefreshTask to EdtUtils.runOnEdt instead of refreshing here.
     */
    public final void refreshLater() {
        EdtUtils.runOnEdt(new PageRefreshTask(this));
    }
    
    
    public final void reloadCurrent() {
        // With no selection, as clearCurrent leaves it, the currentItem state is shown again
        // instead.
        if (model.getSelected() != null) {
            goTo(model.getSelected());
        } else {
            clearCurrent();
        }
    }
    
    
    public void goNext() {
        goTo(getPreviousItem());
    }
    
    
    final void addContent(JComponent component) {
        contentPanel.add(component);
    }
    
    
    private void showItem(ViewPanel item) {
        Preconditions.checkNotNull(item);
        // addItem is called on the page before its component is shown and before it becomes
        // selected; the button states then follow the new selection.
        item.addItem(this);
        showContent(item.getComponent(), item.getName());
        model.setSelected(item);
        updateButtons(item, navButtons);
    }
    
    
    private void updateButtons(ViewPanel item, ButtonStateManager buttons) {
        // Example: on the first of three pages the second flag is false and the third true; on the
        // last page both flip.
        buttons.setSecondEnabled(model.previous(item) != null);
        buttons.setThirdEnabled(model.next(model.getSelected()) != null);
    }

    
    /**
     * Leaves the selected page for the next one: a page that does not validate keeps the wizard
     * on it, otherwise its values are stored first. A page that holds the wizard while storing
     * moves on itself.
     */
    final void setDuplicateRevision0() {
        // Cleared before each attempt so a hold left by an earlier save does not stop this one.
        held = false;
        if (!tryEnter(findPaneAdapter())) {
            return;
        }
        findPaneAdapter().save(this);
        if (!held) {
            goTo(getNextItem());
        }
    }


    /**
     * Set by holdPage while the selected page saves, and read by setDuplicateRevision0 right after
     * save returns.
     */
    private boolean held;


    /**
     * Keeps the wizard on the page being stored, as that page moves on itself once a check it
     * started has passed.
     */
    public final void holdPage() {
        held = true;
    }


    /**
     * Validates and stores the selected page without moving to another one.
     */
    final void refresh() {
        if (!tryEnter(findPaneAdapter())) {
            return;
        }
        findPaneAdapter().save(this);
    }
    
    
    /**
     * Validates the selected page, then calls its remove.
     */
    private void revertCurrent() {
        if (!tryEnter(findPaneAdapter())) {
            return;
        }
        findPaneAdapter().remove(this);
    }

    
    /**
     * load is where a page rejects its input: a ValidationException goes to errorHandler and the
     * caller stops, while a normal return lets the caller go on.
     */
    private boolean tryEnter(ViewPanel item) {
        try {
            item.load(this);
            return true;
        } catch (ValidationException ve) {
            errorHandler.onSelect(ve);
            return false;
        }
    }
    
    
    final void applyPending() {
        // Requires that a page has been added.
        Preconditions.checkNotNull(currentItem);
        if (!tryEnter(currentItem)) {
            return;
        }
        currentItem.remove(this);
    }
    
    
    private void focusItem(ViewPanel item, final JButton button) {
        if (button != null) {
            // The button task is queued with invokeLater, so it runs after the immediate focus
            // request below; the page's getPanel is preferred, with the button as fallback.
            SwingUtilities.invokeLater(new ButtonFocusTask(this, button));
        }
        JComponent defaultFocus = item.getPanel();
        if (defaultFocus == null) {
            defaultFocus = button;
        }
        if (defaultFocus != null) {
            defaultFocus.requestFocusInWindow();
        }
    }
    
    
    private JComponent buildTreePanel() {
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addFixedColumn(Spacing.getInstance().getDialogInsets().left);
        builder.addPreferredColumn();
        builder.addSmallGapColumn();
        builder.addFixedRow(Spacing.getInstance().getDialogInsets().top);
        builder.leadingIndex();
        builder.addGapRow();
        builder.add(treeComponent, 1, 1);
        JComponent messagePanel = builder.getContainer();
        // Opaque so that the background colour set next is actually painted.
        messagePanel.setOpaque(true);
        // The Apple look and feel uses Tree.background, others the window colour.
        messagePanel.setBackground(
            UIManager.getColor(
                PlatformInfo.isAppleLookAndFeel() ? "Tree.background" : "window"));
        messagePanel.setBorder(
            new EdgeLineBorder(
                UIManager.getColor("control"),
                false,
                false,
                true,
                true));
        return messagePanel;
    }

    
    private void clearCurrent() {
        if (currentItem == null) {
            // Nothing to show before any page is added.
            return;
        }
        currentItem.addItem(this);
        showContent(currentItem.getComponent(), currentItem.getName());
        // Clearing the selection means a later reloadCurrent lands back here.
        model.setSelected(null);
        navButtons.setSecondEnabled(false);
        navButtons.setThirdEnabled(false); 
        // The fourth navigation action, the one dismiss runs, is disabled too.
        navButtons.getFourthAction().setEnabled(false);
        // Switches to the bar holding only the default button, which then receives focus.
        buttonPanel.showComponent(buttonPanel.getComponent(1));
        focusItem(currentItem, defaultButton);
    }
}
