/*
 * Shows a transaction history in a frame. A filterable table of entries sits beside the selected
 * entry's log message, with a tree of its files below. showWindow builds the viewer and wraps it
 * in a managed frame. The widgets and models exist after construction, while the actions object is
 * created in onClose, before the superclass builds the menu bar, toolbar and content from it. find
 * filters the entry list by text pattern, author and branch. handle fills the message area and
 * file tree for the selected row.
 */
package calmelio;

import javax.swing.JSplitPane;

public final class LogViewerFrame extends calmelio.DisplayableDialog implements calmelio.Finder, calmelio.ItemSourceListener {
    public static calmelio.MenuGroup getHistoryModel() {
        return calmelio.TransactionActions.getMenuBar();
    }

    public static calmelio.ActionRegistry getSelectionModel() {
        return calmelio.TransactionActions.getActionManager();
    }

    public static java.util.Map getFilterCache() {
        return calmelio.TransactionActions.getActionMap();
    }

    public static void showWindow(java.util.List entries, java.util.List authors, java.util.List branches, String title,
                                  calmelio.TreeBuilder2 labelResolver, calmelio.Describer describer, calmelio.WindowSettings2 options,
                                  calmelio.Controller context, calmelio.ListenerRegistry prefs) {
        // Must run on the event dispatch thread, and nothing is shown once the controller is no
        // longer open.
        calmelio.EdtUtils.assertEdt();

        if (!context.isOpen()) {
            return;
        }

        calmelio.LogViewerFrame viewer = new calmelio.LogViewerFrame(entries, authors, branches, labelResolver, context, prefs, describer);
        // The viewer is converted into a managed frame bound to the controller's guard; its window
        // info comes from the options' transactions window before it is made visible.
        calmelio.ManagedFrame frame = new calmelio.SessionFactoryAdapter(context.getGuard()).convert(viewer);
        frame.setWindowInfo(options.getTransactionsWindow());
        frame.setTitle(title);
        frame.setVisible(true);
    }

    /**
     * Starts with the ready status text and is attached to the frame in onClose.
     */
    private final calmelio.MessagePanel2 messagePanel = new calmelio.MessagePanel2(calmelio.StatusText.readyStatus());
    private final calmelio.Controller context;
    private final calmelio.ListenerRegistry prefs;
    private final calmelio.Describer commandRunner;
    /**
     * transactionTable and transactionTree share one SelectableItemList: the FilteredListPane is
     * created with this frame as its Finder and listener, and the AutoScrollTable displays the
     * rows.
     */
    final calmelio.FilteredListPane transactionTable;
    private final calmelio.AutoScrollTable transactionTree;
    private final calmelio.FileListModel logPanelModel;
    private final javax.swing.JTextArea messageArea;
    final calmelio.ComboField authorFilter;
    final calmelio.ComboField branchFilter;
    private final java.util.List entries;
    private final calmelio.TreeBuilder2 labelResolver;
    private calmelio.TransactionActions viewState;

    /**
     * Only the models and widgets are built here. viewState stays null until onClose, so the menu,
     * toolbar and content must not be created before onClose runs.
     */
    private LogViewerFrame(java.util.List entries, java.util.List authors, java.util.List branches, calmelio.TreeBuilder2 labelResolver,
                           calmelio.Controller context, calmelio.ListenerRegistry prefs, calmelio.Describer commandRunner) {
        super(context.getPresenter());

        this.entries = entries;
        this.labelResolver = labelResolver;
        this.context = context;
        this.prefs = prefs;
        this.commandRunner = commandRunner;

        calmelio.ModelProvider provider = calmelio.RelativePathTree.createRoot();
        java.util.List renderers = new java.util.ArrayList();
        renderers.add(new calmelio.RevisionIconRenderer());
        renderers.add(new calmelio.RevisionComparator());
        renderers.add(new calmelio.ListItemNameFormat());
        renderers.add(new calmelio.ItemComparator());
        renderers.add(provider.getModel());

        // The renderers are passed to FileListModel in the order added, together with the tree
        // model of a fresh RelativePathTree root and that root's options.
        this.logPanelModel = new calmelio.FileListModel(renderers, new calmelio.RevisionRenderer(), provider.getOptions());
        this.logPanelModel.setCallback(context.getSession().getSettings().getUiSettings().getFileSearchPatternType());

        calmelio.DateRowFormatter dateFormatter = new calmelio.DateRowFormatter(context.getSession().getSettings().getUiSettings().getFileTableLayout());
        java.util.List columns = new java.util.ArrayList();
        columns.add(dateFormatter);
        columns.add(new calmelio.StringSetRenderer());
        columns.add(new calmelio.DefaultLongProvider());
        columns.add(new calmelio.LabelProvider4());
        columns.add(new calmelio.TextColumnComparator());

        calmelio.SelectableItemList selectable = calmelio.SelectableItemList.create(columns, true);
        this.transactionTree = calmelio.AutoScrollTable.create(selectable);
        dateFormatter.addListener(this.transactionTree);
        this.transactionTree.setVisibleRowCount(7);

        this.transactionTable = calmelio.FilteredListPane.create(this, selectable, calmelio.Strings.getSearchTitle());
        this.transactionTable.addListener(this);
        this.transactionTable.setColumns(20);
        this.transactionTable.setSelectFirstRow(true);

        // Each filter box starts with "show all", which selectedFilterValue maps to no filter,
        // followed by the given values; a change of choice is reported to RefreshListener2.
        this.authorFilter = createFilter(calmelio.Strings.getAndAuthorLabel(), authors);
        this.branchFilter = createFilter(calmelio.Strings.getFilterBranchLabel(), branches);

        this.messageArea = new javax.swing.JTextArea();
        // Read-only with word wrapping; handle replaces its text on each selection.
        this.messageArea.setEditable(false);
        this.messageArea.setLineWrap(true);
        this.messageArea.setWrapStyleWord(true);
    }

    @Override
    protected javax.swing.JMenuBar createMenuBar() {
        return viewState.createMenuBar(getDialog());
    }

    @Override
    protected javax.swing.JComponent createFooter() {
        return viewState.createToolbar();
    }

    @Override
    protected javax.swing.JComponent createContent() {
        // A double-click on a row runs the change report action, and the row popup comes from the
        // same actions object.
        calmelio.DoubleClickAdapter.addDoubleClickListener(transactionTree, viewState.getChangeReportAction());
        transactionTree.setPopupProvider(viewState.createTablePopup());

        javax.swing.JComponent toggle = createToggleButton();

        calmelio.FormBuilder builder = new calmelio.FormBuilder();
        builder.addColumn();
        builder.addGap();
        builder.addColumn();

        builder.addWideGap();
        builder.addColumn();

        builder.addGap();
        builder.addColumn();

        builder.addWideGap();

        builder.spacer();
        builder.setHeight(toggle.getPreferredSize().height);

        builder.addField(authorFilter, 0, 0);
        builder.addField(branchFilter, 0, 4);
        builder.addField(transactionTable.getFieldView(), 0, 8);

        calmelio.ComponentList settings = new calmelio.ComponentList();

        calmelio.TitledPanel transactionsPanel = new calmelio.TitledPanel("Transactions", builder.build(),
                calmelio.RowHeaderTable.create(transactionTree), settings);

        calmelio.TitledPanel logPanel = new calmelio.TitledPanel("Log Message", null,
                new calmelio.FocuslessScrollPane(messageArea), settings);

        JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, transactionsPanel, logPanel);
        // A resize weight of 1.0 gives all extra width to the transactions panel, so the log panel
        // keeps its size when the window widens.
        mainSplit.setResizeWeight(1.0D);

        javax.swing.JComponent browser = calmelio.SplitPaneFactory.createBrowserPane(logPanelModel, viewState, settings);

        // The outer split stacks the transactions and log panes above the file browser.
        JSplitPane outerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainSplit, browser);

        calmelio.FormBuilder layout = new calmelio.FormBuilder();

        // The outer split fills row 0, and the message panel goes to row 2, after the gap row.
        layout.addFillColumn();
        layout.addFillRow();

        layout.addGapRow();
        layout.addRow();

        layout.addField(outerSplit, 0, 0);
        layout.addField(messagePanel.getPanel(), 2, 0);
        return layout.build();
    }

    @Override
    public java.util.List find(String pattern, boolean useRegex) {
        calmelio.EdtUtils.assertEdt();

        String authorName = selectedFilterValue(authorFilter);
        String branchName = selectedFilterValue(branchFilter);
        // A null matcher is treated as no text filter.
        calmelio.PatternMatcher2 matcher = calmelio.SourceFactory.createSource(useRegex, true, true).resolve(pattern);

        // With no text, author or branch filter, the whole entry list is returned as a read-only
        // view, not a copy.
        if ((matcher == null) && (authorName == null) && (branchName == null)) {
            return java.util.Collections.unmodifiableList(entries);
        }

        // Otherwise a new list keeps, in their original order, the entries that pass all three
        // filters; every entry must be a FileMatcher2 or the cast fails.
        java.util.List result = new java.util.ArrayList(entries.size());

        for (java.util.Iterator it = entries.iterator(); it.hasNext(); ) {
            calmelio.FileMatcher2 entry = (calmelio.FileMatcher2) it.next();

            if (matches(matcher, authorName, branchName, entry)) {
                result.add(entry);
            }
        }

        return java.util.Collections.unmodifiableList(result);
    }

    @Override
    public void handle(calmelio.ItemSource itemSource) {
        calmelio.FileMatcher2 entry = (calmelio.FileMatcher2) itemSource.getItem();
        java.util.List items = itemSource.getItems();
        // The file tree is built from the source's item list, and is null when no labelResolver
        // was given.
        calmelio.PathNode node = labelResolver != null ? labelResolver.build(items) : null;

        // With no selected entry, setText(null) empties the message area.
        messageArea.setText(entry != null ? entry.getMessage() : null);
        logPanelModel.setRootObject(node);
    }

    @Override
    protected void onClose() {
        calmelio.ManagedFrame frame = getDialog();
        // viewState must exist before super.onClose(), because the menu bar, toolbar and content all
        // read from it.
        messagePanel.attach(frame);

        calmelio.ToggleListener toggleListener = new calmelio.ToggleListener(this);
        // The actions get the result table, the toggle listener, the file model, the preferences,
        // the command runner, a handle of this frame and the controller; attach runs right after
        // creation.
        viewState = calmelio.TransactionActions.create(transactionTree, toggleListener, logPanelModel, prefs, commandRunner, frame.createHandle(),
                context, getDisplayer());
        viewState.attach();
        super.onClose();
        transactionTable.toggleSelection();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Focus goes to the result table once the window is shown.
        transactionTree.requestFocusInWindow();
    }

    @Override
    protected void onDispose() {
        // Detach before super.onDispose() so the actions stop listening before the frame is
        // disposed.
        viewState.detach();
        super.onDispose();
    }

    private calmelio.ComboField createFilter(String label, java.util.List values) {
        calmelio.ComboField combo = new calmelio.ComboField(label);
        combo.addItem("show all");
        for (java.util.Iterator it = values.iterator(); it.hasNext();) {
            combo.addItem(it.next());
        }
        combo.addListener(new calmelio.RefreshListener2(this));
        return combo;
    }

    private String selectedFilterValue(calmelio.ComboField combo) {
        String value = (String) combo.getSelectedItem();
        // Maps "show all" to null, which find treats as no filter for that box; any other
        // selection must be a String or the cast fails.
        return "show all".equals(value) ? null : value;
    }

    private boolean matches(calmelio.PatternMatcher2 matcher, String author, String branch, calmelio.FileMatcher2 entry) {
        // The author must match with equals, so case and spacing count.
        if ((author != null) && (!author.equals(entry.getAuthor()))) {
            return false;
        }

        // A transaction may touch several branches; it passes if one of them is the chosen one.
        if ((branch != null) && (!entry.getTags().contains(branch))) {
            return false;
        }

        // The text matcher is applied to the log message only, after the author and branch checks
        // have passed.
        return (matcher == null) || matcher.matches(entry.getMessage());
    }

    private static javax.swing.AbstractButton createToggleButton() {
        // The button only sets the height of the filter row, so its action does nothing.
        calmelio.TimedAction2 action = new calmelio.TimedAction2() {
            @Override
            public void run3() {
            }
        };
        action.setIcon(calmelio.IconCache2.getInstance().getSmallViewIgnoredIcon());
        return calmelio.ButtonFactory.createToggle(action, false, false);
    }
}
