/*
 * A file chooser view that combines a directory tree, a table of files, a name field and a filter
 * box. Editing the name field discards the cached result, and choosing a filter starts a rescan.
 * getDirectory lazily resolves the typed text into a file; as side effects it may move the tree,
 * replace the filter or rewrite the field. reload fills the table with the plain files of the
 * tree's selected directory that the current filter accepts. applySelection copies the chosen
 * row's name into the field.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public final class DirectoryTree implements Visitor {
	private final FileTreeController browser;
	private final RowCountTableModel listModel = StandardCheckers.createDefaultChecks();
	private final ColumnSelectTable fileList;
	private final ConfigurableTextField pathField;
	private final SelectionList locationBox;
	private final FileNameLabel preview;
	final FileScanner scanner;
	private final FileNameHintList historyTracker;
	/**
	 * The filter created from the last typed wildcard; it is removed from the box before the next
	 * one is added.
	 */
	private Parent selected;
	private FileView nameResolver;
	private FileAcceptor selectionFilter;
	/**
	 * Cached result of computeSelectedFile; null means not computed yet or invalidated. Because a
	 * null result is never cached, it is recomputed on every call.
	 */
	private File currentDir;

	public DirectoryTree(TimedAction2 buttonAction, SelectionHandler5 selectionHandler) {
		Preconditions.checkNotNull(buttonAction);
		Preconditions.checkNotNull(buttonAction);
		this.fileList = ColumnSelectTable.create(this.listModel);
		this.fileList.horizontalAutoscrollMargin().setSortColumn(0, false);
		DoubleClickAdapter.addDoubleClickListener(this.fileList, buttonAction);
		ListSelectionModel selectionModel = this.fileList.getSelectionModel();
		// Single selection ensures applySelection finds at most one row.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(new SelectionRefresher(this));
		this.pathField = new ConfigurableTextField(MessageText.getFileName());
		this.pathField.install();
		this.pathField.addListener(this);
		this.historyTracker = new FileNameHintList(this.pathField.getTextField(), false);
		this.locationBox = new SelectionList(MessageText.getFileFilter());
		this.locationBox.addListener(this);
		this.scanner = new FileScanner(new RunnableDelegate(this));
		this.preview = new FileNameLabel();
		this.browser = new FileTreeController(selectionHandler);
		this.browser.getSelectionHandler().addListener(new RefreshCallback(this));
		resetDirectory();
	}

	@Override
	public void visit(ViewPanel2 source) {
		// Only the name field and the filter box are handled; events from any other source are
		// ignored.
		if (source == this.pathField) {
			resetDirectory();
		} else if (source == this.locationBox) {
			this.scanner.scan();
		}
	}

	public void setFileFilter(FileAcceptor filter) {
		this.selectionFilter = filter;
	}

	public void setNameResolver(FileView resolver) {
		this.nameResolver = resolver;
	}

	public void setPath(String path) {
		this.pathField.setText(path);
	}

	public File getDirectory() {
		if (this.currentDir == null) {
			this.currentDir = computeSelectedFile();
		}

		return this.currentDir;
	}

	/**
	 * A directory becomes the tree's root. For a file, the method walks up to the nearest existing
	 * parent and puts the rest of the path in the field. For example, /a/b/c.txt with only /a
	 * existing selects /a and sets "b/c.txt". If no parent exists, nothing changes.
	 */
	public void setDirectory(File file) {
		if (file == null) {
			return;
		}

		if (file.isDirectory()) {
			selectFile(file);
			return;
		}

		StringBuilder builder = new StringBuilder(file.getAbsolutePath().length());
		builder.append(file.getName());
		for (File parent = file.getParentFile(); parent != null; parent = parent.getParentFile()) {
			if (parent.exists()) {
				selectFile(parent);
				setPath(builder.toString());
				break;
			}

			// Inserting the separator and then the name at the front builds the relative path from
			// the leaf outward.
			builder.insert(0, File.separatorChar);
			builder.insert(0, parent.getName());
		}
	}

	public JComponent buildView() {
		FormBuilder form = new FormBuilder();
		form.startForm();
		form.startRow();
		form.endRow();
		form.startColumn();
		form.addField(createFileListView(), form.labelColumn(), 0, 1, 4);
		form.gap();
		form.addField(this.pathField, form.currentColumn(), 1);
		form.gap();
		form.addField(this.locationBox, form.currentColumn(), 1);
		JComponent treeComponent = this.browser.createPopupComponent();
		// The tree's minimum width limits how far the split pane can squeeze it.
		treeComponent.setMinimumSize(new Dimension(140, 10));
		treeComponent.setPreferredSize(new Dimension(230, 300));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setFocusable(false);
		splitPane.setLeftComponent(treeComponent);
		splitPane.setRightComponent(form.build());
		GridPanelBuilder grid = new GridPanelBuilder();
		grid.addColumn();
		grid.startRow();
		grid.addFillColumn();
		grid.endRow();
		grid.addGapRow();
		grid.addFillRow();
		grid.add(new JLabel(MessageText.getDirectoryLabel()), 0, 0);
		grid.add(this.preview, 0, 2);
		grid.add(splitPane, 2, 0, 1, 3);
		return grid.build();
	}

	public void setSelection(Parent filter) {
		this.locationBox.addEntry(filter);
		this.locationBox.selectEntry(filter);
	}

	public void refresh() {
		this.locationBox.clearEntries();
		syncPathField();
	}

	/** Drops a pending rescan, so a hidden chooser does no more work. */
	public void release() {
		this.scanner.cancel();
	}

	public void enableEditing() {
		this.pathField.setEditable2(true);
	}

	private void selectFile(File file) {
		this.browser.setRoot(file);
		this.historyTracker.setBaseDirectory(file);
	}

	private Parent getSelection() {
		return this.locationBox.getSelectedEntry();
	}

	/**
	 * Selects the filter if the box already has it; otherwise adds it first.
	 */
	private void showSelection(Parent filter) {
		if (!this.locationBox.selectEntry(filter)) {
			this.locationBox.addEntry(filter);
			this.locationBox.selectEntry(filter);
		}
	}

	/**
	 * On the first wildcard, selected is still null, so there is nothing to remove.
	 */
	private void changeSelection(Parent filter) {
		this.locationBox.removeEntry(this.selected);
		showSelection(filter);
		this.selected = filter;
	}

	private JComponent createFileListView() {
		RowHeaderTable rowHeaderTable = RowHeaderTable.create(this.fileList);
		rowHeaderTable.setRowWidth(280);
		return rowHeaderTable;
	}

	private void resetDirectory() {
		this.currentDir = null;
	}

	/**
	 * Invalidates the cache, clears the table selection and scrolls back to the top before listing
	 * files.
	 */
	final void reload() {
		resetDirectory();
		TableSelections.clearSelection2(this.listModel.getRenderContext());
		this.fileList.scrollRectToVisible(new Rectangle());
		String text = this.pathField.getText();

		// An empty field or one holding a wildcard is replaced with the filter's label.
		if ((text == null) || (isWildcard(text))) {
			syncPathField();
		}

		File dir = this.browser.getSelectedFile();
		this.preview.setFile(dir);
		if (dir == null) {
			return;
		}

		this.historyTracker.setBaseDirectory(dir);
		Collection children = FileUtils2.listChildren(dir);
		List entries = new ArrayList(children.size());
		for (File child : (Collection<File>) children) {
			// Directories are skipped, so the table only ever lists plain files.
			if (!child.isFile()) {
				continue;
			}

			if (getSelection().accepts(child)) {
				entries.add(new FileInfo(child));
			}
		}

		this.listModel.loadRows(entries);
	}

	private void syncPathField() {
		this.pathField.setText(this.locationBox.getSelectedEntry().getLabel3());
	}

	/**
	 * With no row selected, the field falls back to the filter's label; either way, the cached
	 * directory is discarded.
	 */
	final void applySelection() {
		FileInfo entry = (FileInfo) TableSelections.singleSelectedObject(this.listModel.getRenderContext());
		if (entry != null)
			setPath(entry.getName());
		else {
			setPath(getSelection().getLabel3());
		}
		resetDirectory();
	}

	private boolean isWildcard(String path) {
		return ((path != null) && ((path.indexOf('?') >= 0) || (path.indexOf('*') >= 0)))
				&& (!StringUtil.containsChar(path, '\\'))
				&& (!StringUtil.containsChar(path, '/'));
	}

	// Splits the typed path into an existing directory and the remaining name.
	private FileAndLabel resolvePath(String path) {
		if (path == null) {
			return null;
		}

		File file = new File(FileUtils2.withTrailingSeparator(path));
		String name;
		File dir;
			// An absolute, existing directory is taken as the directory, with no leftover name.
			if ((file.isAbsolute()) && (file.isDirectory())) {
				dir = file;
				name = null;
			} else {
				// Otherwise the text is first tried relative to the tree's selected directory.
				dir = new File(this.browser.getSelectedFile(), path);
				if (dir.isDirectory()) {
					name = null;
				} else {
					int i;
					// Scans backwards for the last slash or backslash.
					for (i = path.length() - 1; (i >= 0) && (path.charAt(i) != '/') && (path.charAt(i) != '\\'); --i) {
					}

					// A text with no separator that is not a directory returns null, so the caller
					// uses the tree's directory with the whole text.
					if (i < 0) {
						return null;
					}

					// The part before the separator is used as its own path, not resolved under
					// the tree's directory. For example, "/tmp/x/new.txt" gives /tmp/x and
					// "new.txt".
					String str = path.substring(0, i);
					dir = new File(str);
					name = path.substring(i + 1);
					if (!dir.isDirectory()) {
						return null;
					}
				}
			}
		Preconditions.checkTrue(dir.isDirectory());
		// A blank leftover name becomes null.
		return new FileAndLabel(dir, StringUtil.trimToNull(name));
	}

	/**
	 * Moves the tree and field to a resolved directory, restores the field when nothing is named,
	 * and turns a wildcard into a filter followed by a rescan. It then lets the resolver and the
	 * selection filter veto the name. Every early exit returns null.
	 */
	private File computeSelectedFile() {
		String str = this.pathField.getText();
		FileAndLabel resolved = resolvePath(str);
		File dir;
		if (resolved != null) {
			str = resolved.getLabel();
			dir = resolved.getFile();
			// The field keeps only the leftover name, so the text is no longer a path.
			selectFile(dir);
			if (str != null)
				this.pathField.setText(str);
		}
		else {
			dir = this.browser.getSelectedFile();
		}

		// When no name is left, the field shows the filter's label again.
		if (str == null) {
			syncPathField();
			return null;
		}

		if (isWildcard(str)) {
			changeSelection(wildcardSelection(str));
			this.scanner.scan();
			return null;
		}

		// The resolver may rewrite the name using the current filter; a null result rejects the
		// name.
		if (this.nameResolver != null) {
			str = this.nameResolver.resolve(str, getSelection());
			if (str == null) {
				return null;
			}

			this.pathField.setText(str);
		}

		if (dir == null) {
			return null;
		}

		File file = new File(str);
		// A relative name is placed under the resolved or selected directory.
		if (!file.isAbsolute()) {
			file = new File(dir, str);
		}

		if ((this.selectionFilter != null) && (!this.selectionFilter.accepts(file))) {
			return null;
		}

		return file;
	}

	private Parent wildcardSelection(String pattern) {
		// A missing pattern falls back to "*".
		if (pattern == null) {
			pattern = "*";
		}

		String label = MessageText.getCustomFilesFilter(pattern);
		return new PatternBase(label, pattern);
	}
}
