/*
 * Builds and owns a help window. The table of contents from TocReader becomes a tree whose
 * selection listener is wired to HelpNavigator, which drives the read-only HTML pane, while
 * SearchService backs the search tab. The constructor's order matters: navigation must exist
 * before the tree's listener is made, and filterModel must be assigned before buildContent passes
 * it to OptionsPanel5. showUrl works the other way round, finding the tree node for a URL and
 * selecting it.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Help-style window: a tree of TocItem entries (contents tab) and a search tab on the left, an
 * HTML pane on the right, with back and forward buttons above.
 */
public class HistoryViewer {
	private final String title;
	private final TocItem rootNode;
	private final SearchService filterModel;
	private final HelpNavigator navigation;
	private final AutoscrollTree tree;
	private final ResourceUrlResolver urlResolver;
	private final JEditorPane htmlPane;
	private final JComponent component;
	final WindowSettings windowSettings;
	private final ListenerList listeners;
	private final PersistentFrame frame;

	public HistoryViewer(String title, TocReader tocReader, ResourceUrlResolver urlResolver, WindowSettings windowSettings, Image icon) {
		Preconditions.checkNotNull(title);
		Preconditions.checkNotNull(urlResolver);
		this.title = title;
		// Without a TocReader the tree still gets a root, an item titled Empty with no URL, so
		// refreshTree and findNodeByUrl always have a node to start from.
		this.rootNode = tocReader != null ? tocReader.getToc() : new TocItem("Empty", null);
		this.urlResolver = urlResolver;
		this.windowSettings = windowSettings;
		this.htmlPane = new JEditorPane();
		htmlPane.setFocusable(true);
		htmlPane.setEditable(false);
		htmlPane.putClientProperty("paint-anti-aliased", Boolean.TRUE);
		listeners = new ListenerList();
		this.navigation = new HelpNavigator(htmlPane, this, listeners);
		RootedTreeModel treeModel = new RootedTreeModel(rootNode);
		this.tree = new AutoscrollTree(treeModel);
		tree.initialize();
		tree.setCellRenderer(new TreeFolderIconRenderer());
		tree.addTreeSelectionListener(new TreeSelectionUrlListener(navigation, urlResolver));
		refreshTree();
		this.filterModel = new SearchService(listeners);
		filterModel.setListener(tocReader);
		filterModel.setMatcher(urlResolver);
		this.component = buildContent();
		// Binds Backspace on the content component to the navigator's back action.
		SwingUtils.bindActionWithStroke(component, navigation.getBackAction(), KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
		frame = new PersistentFrame(this, windowSettings.getBounds());
		frame.setTitle(title);
		frame.setIconImage(icon);
		listeners.setTarget(WindowManager.instance.forFrameWithListener(frame));
	}

	public void showUrl(URL url) {
		TocItem node = findNodeByUrl(rootNode, url);
		// A URL with no matching node leaves the tree unchanged, and the selection is set only
		// when that node is not already the single selection.
		if (node != null && TreeSelections.getSingleSelection(tree) != node) {
			tree.setSelectionPath(node.getPath());
			tree.scrollPathToVisible(node.getPath());
		}
	}

	public JComponent getComponent() {
		return component;
	}

	/**
	 * Called by the frame when it has been opened: the contents tree gets the focus.
	 */
	void onOpened() {
		tree.requestFocusInWindow();
	}

	/**
	 * Expands from the root to depth 1 and selects the root path; the constructor calls this once
	 * the tree is built.
	 */
	public final void refreshTree() {
		TreePath path = rootNode.getPath();
		tree.expandToDepth(rootNode, 1);
		tree.setSelectionPath(path);
	}

	public final void show() {
		SwingUtils.centerOnScreen(frame);
		frame.setVisible(true);
	}

	private JComponent buildContent() {
		OptionsPanel5 optionsPanel = new OptionsPanel5(filterModel, navigation, listeners);
		PopupMenuHost popupHost = new PopupMenuHost(tree);
		popupHost.setMinimumSize(new Dimension(150, 200));
		// Width comes from preferredWidth, so the saved tree width is used but never less than the
		// 150-pixel minimum.
		popupHost.setPreferredSize(new Dimension(preferredWidth(), 200));
		popupHost.addComponentListener(new ResizeListener(this, popupHost));
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
		tabs.add(MessageText.getHelpContentPane(), popupHost);
		tabs.add(MessageText.getHelpSearchPane(), optionsPanel.getPanel());
		FocuslessScrollPane scrollPane = FocuslessScrollPane.create(htmlPane, new Dimension(500, 400));
		scrollPane.setMinimumSize(new Dimension(150, 400));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, scrollPane);
		JButton backButton = ButtonFactory.createButton(navigation.getBackAction());
		JButton forwardButton = ButtonFactory.createButton(navigation.getForwardAction());
		Insets insets = DialogSpaces.getCurrent().getDialogInsets();
		ComponentList settings = new ComponentList();
		GridPanelBuilder gridBuilder = new GridPanelBuilder();
		gridBuilder.setHorizontalMargin(insets.left);
		gridBuilder.addGroup(0, settings);
		gridBuilder.fixedColumnAtButtonGap();
		gridBuilder.addGroup(0, settings);
		gridBuilder.growColumnStart();
		gridBuilder.setHorizontalMargin(insets.right);
		gridBuilder.indexAt(insets.top);
		gridBuilder.leadingIndex();
		gridBuilder.indexAtRowGap();
		gridBuilder.growStart();
		gridBuilder.indexAt(insets.bottom);
		gridBuilder.addAt(backButton, 1, 1);
		gridBuilder.addAt(forwardButton, 1, 3);
		gridBuilder.addSpanned(splitPane, 3, 1, 1, 4);
		return gridBuilder.getContainer();
	}

	/**
	 * Depth-first search that tests a node before its children; the first child subtree that
	 * yields a match wins.
	 */
	private TocItem findNodeByUrl(TocItem node, URL url) {
		String urlString = node.getUrlString();
		try {
			if (urlString != null) {
				URL resolved = urlResolver.resolve(urlString);
				// A URL string that does not resolve, or a MalformedURLException, makes this
				// node's whole subtree return null. The parent's loop then moves on to the next
				// sibling.
				if (resolved == null) return null;
				if (resolved.equals(url)) return node;
			}
			Iterator iterator = node.getChildren().iterator();

			TocItem child;
			do {
				if (!iterator.hasNext()) return null;
				child = findNodeByUrl((TocItem) iterator.next(), url);
			} while (child == null);

			return child;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * Caps the saved tree width so 500 pixels stay for the HTML pane, with a floor of 150. For
	 * example, valid bounds 800 wide with a saved width of 400 give min(300, 400) = 300. With no
	 * valid bounds the cap is -500, so the result is 150.
	 */
	private int preferredWidth() {
		Rectangle rectangle = windowSettings.getBounds().getValidBounds((Window) null);
		return Math.max(150, Math.min((rectangle != null ? rectangle.width : 0) - 500, windowSettings.getTreeWidth()));
	}
}
