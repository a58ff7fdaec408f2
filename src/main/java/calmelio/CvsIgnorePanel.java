package calmelio;

import java.awt.Dimension;
import java.io.File;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The view component of the Ignored Files panel,
 * which is an editor for {@link calmelio.FilePattern FilePattern}s
 * of the "<code>.cvsignore</code>" file in a particular directory.
 */
final class CvsIgnorePanel extends PanelBase {

	/**
	 * My table controller.
	 */
	final FilePatternTable controller;

	/**
	 * My GUI.
	 */
	private final JComponent panel;

	/**
	 * Constructs a new .cvsignore file pattern editor view.
	 * 
	 * @param quiet	passed to the table controller.
	 * @param factory	the stream reader factory.
	 * @param sh	passed to the table controller.
	 */
	public CvsIgnorePanel(
		Callback3 quiet,
		StreamReaderFactory factory,
		SelectionHandler5 sh) {
		super(
			ImportStrings.fileTypesLabel());
		Preconditions.checkNotNull(quiet);
		Preconditions.checkNotNull(sh);

		controller = new FilePatternTable(quiet, factory, sh);
		panel = buildPanel();
	}

	/**
	 * Returns the component representing this panel.
	 * 
	 * @return the component representing this panel.
	 */
	@Override
	public JComponent getComponent() {
		return panel;
	}

	/**
	 * Loads the contents of the given <b>.cvsignore</b> file.
	 *
	 * @param file	is the <b>.cvsignore</b> file to load.	 		
	 */
	public void loadFile(File file) {
		controller.setFile(file);
	}

	/**
	 * Applies my config to the given FileFilterSink configuration.
	 * 
	 * @param target	receives my config.
	 */
	public void applyFileFilters(FileFilterSink target) {
		IgnoreList ignorePatterns = new IgnoreList();
		target.fill(ignorePatterns);
		// "CVS" is always added after the sink fills the list, whatever the table holds.
		ignorePatterns.add("CVS"); // always ignore...

		for (FilePattern item : (Collection<FilePattern>)controller.getRows()) {
			PatternKind kind = item.getKind();
			String pattern = item.getPattern();
			// Binary patterns go to the sink with binary keyword mode; rows of any other kind are
			// ignored.
			if (kind == FilePattern.BINARY) {
				target.addPattern(pattern, KeywordMode2.BINARY);
			} else if (kind == FilePattern.IGNORE) {
				ignorePatterns.add(pattern);
			}
		}
	}

	/**
	 * Builds the panel component.
	 *
	 * @return the panel component.
	 */
	private JComponent buildPanel() {
		ItemTable model = controller.createTable();
		TableSelectionTracker helper = new TableSelectionTracker(model);
		helper.setEnabled(true);
		Binding buttonHandler = Binding.create();

		JButton addButton = createButton(new UpdateAction(FilePattern.TEXT, controller, helper), buttonHandler);
		JButton addBinaryButton = createButton(new UpdateAction(FilePattern.BINARY, controller, helper), buttonHandler);
		JButton addIgnoredButton = createButton(new UpdateAction(FilePattern.IGNORE, controller, helper), buttonHandler);
		JButton startupButton = ButtonFactory.createButton(new StartupTask(this));
		buttonHandler.add(startupButton);
		buttonHandler.build();

		RowHeaderTable table = RowHeaderTable.create(model);
		// Sets the table's preferred size at 160x180 pixels.
		table.setPreferredSize(new Dimension(160, 180));

		FormBuilder center = new FormBuilder();
		center.beginForm();
		center.useTightSpacing();
		center.startSection();
		center.nextRow();
		// Ten columns; the fields below use even rows and columns, and the odd ones take the gaps.
		center.setColumns(10);
		center.nextRow();
		center.smallGap();
		center.nextRow();
		center.smallGap();
		center.nextRow();
		center.noGap();
		center.nextRow();
		center.smallGap();
		center.nextRow();

		center.addField(
			WrappedTextArea.createLabel(ImportStrings.fileTypesDescription(), Fonts.getHeaderFont()),
			0,
			0,
			1,
			3);

		// The table starts at row 2 and spans seven rows, matching the four buttons placed in rows
		// 2 to 8 beside it.
		center.addField(
				table,
				2,
				0,
				7,
				1);

		center.addField(addButton, 2, 2);
		center.addField(addBinaryButton, 4, 2);
		center.addField(addIgnoredButton, 6, 2);
		center.addField(startupButton, 8, 2);

		center.addField(
			WrappedTextArea.createLabel(ImportStrings.rescanDescription(), Fonts.getBodyFont()),
			10,
			0,
			1,
			3);

		return (center.build());
	}

	private static JButton createButton(UpdateAction action, Binding buttonHandler) {
		JButton button = ButtonFactory.createButton(action);
		buttonHandler.add(button);
		return button;
	}
}
