/*
 * Builds a search input from a text field with an overlaid hint label, a search button, and a
 * clear button. These are arranged inside a non-focusable text field that createPanel places in a
 * grid panel. Changes to the text, the enabled flag or the popup menu rerun updateState (and,
 * except for the popup menu, updateHint), so button enablement and the hint follow the content.
 * fireChange refreshes that state and then notifies the chained change listeners. Both icons are
 * painted once on a scaled canvas and kept in static fields.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Offers a search field consisting of:
 * <ul>
 * <li>a search button for the optional popup menu</li>
 * <li>the input field</li>
 * <li>a clear button</li>
 * </ul>
 */
public final class SearchField {

	/**
	 * The icons are shared by all instances, so the first field that builds an icon fixes its size
	 * for every later field.
	 */
	private static Icon searchIcon;

	private static Icon clearIcon;

	/**
	 * Receives the typing; getComponent returns this field rather than the container.
	 */
	final JTextField textField;

	/**
	 * Container that holds the buttons and the text field; it never takes focus itself.
	 */
	final JTextField searchControl;

	private final JLabel hintLabel;

	private final TimedAction2 searchIconAction;

	private final TimedAction2 clearAction;

	private final AbstractButton clearButton;

	private ChangeListener changeListener;

	/**
	 * When true, the hint stays hidden even for an empty, enabled field.
	 */
	boolean suppressHint;

	private boolean enabled = true;

	/**
	 * A null menu leaves the search button disabled.
	 */
	JPopupMenu popupMenu;

	public SearchField(String hint) {
		super();

		hintLabel = new JLabel(hint);
		hintLabel.setEnabled(false);
		hintLabel.setOpaque(false);
		hintLabel.setBorder(SwingUtils.EMPTY_BORDER);
		hintLabel.setHorizontalAlignment(SwingConstants.LEADING);
		hintLabel.setVerticalAlignment(SwingConstants.CENTER);

		textField = new JTextField(10);
		textField.setBorder(SwingUtils.EMPTY_BORDER);
		textField.setLayout(new BorderLayout());
		// The hint sits in the text field's center through BorderLayout, so it shows over the
		// empty input area.
		textField.add(BorderLayout.CENTER, hintLabel);
		textField.addFocusListener(new FocusStateListener(this));
		textField.addFocusListener(TextFocusSelector.getFocusListener());
		textField.getDocument().addDocumentListener(new DocumentChangeListener2(this));

		TextPopupListener.install(textField, new ContextMenuProvider(this), false);

		searchIconAction = new RefreshAction5(this);
		// The icon size follows the text field's preferred height, measured before the field is
		// placed.
		searchIconAction.setIcon(createSearchIcon(textField.getPreferredSize().height));

		clearAction = new ClearAction(this);
		clearAction.setIcon(createClearIcon(textField.getPreferredSize().height));
		clearAction.setDescription(MessageText.getShowAllTooltip());

		clearButton = createButton(clearAction);

		searchControl = new SizedTextField(this);
		searchControl.setFocusable(false);

		if (PlatformInfo.isAppleLookAndFeel()) {
			searchControl.putClientProperty("Quaqua.TextField.style", "search");
			// for the Quaqua search style, the bottom inset is one less, the right inset 3 less
			Insets margin = searchControl.getMargin();
			searchControl.setMargin(new Insets(margin.top, margin.left, margin.bottom - 1, margin.right - 3));
		}

		ComponentList hintList = new ComponentList();
		hintList.add(hintLabel);

		GridPanelBuilder controlBuilder = new GridPanelBuilder(searchControl);
		controlBuilder.addVerticalGap();
		controlBuilder.addHorizontalGap(5);
		controlBuilder.addColumn(20, hintList);
		controlBuilder.addHorizontalGap(5);
		controlBuilder.addVerticalGap();
		controlBuilder.leadingIndex();
		controlBuilder.addComponent(createButton(searchIconAction), 0, 0, 1, 1, false, true, false, true);
		controlBuilder.addComponent(textField, 0, 2, 1, 1, false, true, false, true);
		controlBuilder.addComponent(clearButton, 0, 4, 1, 1, false, true, false, true);

		// Sets the initial button enablement and hint visibility to match the starting text.
		updateState();
		updateHint();
	}

	public JComponent getComponent() {
		return textField;
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		if (this.popupMenu == popupMenu) {
			return;
		}

		this.popupMenu = popupMenu;
		updateState();
	}

	public String getText() {
		// Spaces and tabs are stripped according to the stripChars flags, and an empty result
		// becomes null. updateState and updateHint treat null as empty.
		return StringUtil.emptyToNull(StringUtil.stripChars(textField.getText(), " \t", true, false));
	}

	public void setText(String text) {
		// After the text is replaced, the buttons and hint are refreshed to match the new text.
		TextFocusSelector.setTextAndSelect(text, textField);
		updateState();
		updateHint();
	}

	public void setColumns(int columns) {
		textField.setColumns(columns);
	}

	public JComponent createPanel() {
		GridPanelBuilder controlBuilder = new GridPanelBuilder();
		controlBuilder.addFillColumn();
		controlBuilder.addRow();
		controlBuilder.addComponent(searchControl, 0, 0, 1, 1, false, true, false, true);
		return controlBuilder.getContainer();
	}

	public void setEnabled(boolean enabled) {
		// If the flag is unchanged, the method returns early; otherwise both the button state and
		// the hint follow the new flag.
		if (this.enabled == enabled) {
			return;
		}

		this.enabled = enabled;
		updateState();
		updateHint();
	}

	public void addKeyListener(KeyListener keyListener) {
		textField.addKeyListener(keyListener);
	}

	public void focus() {
		// Selects the text only when nothing is already selected, then requests focus.
		TextFocusSelector.selectIfNoSelection(textField);
		textField.requestFocusInWindow();
	}

	public void setChangeListener(ChangeListener l) {
		// The pane, its save-pattern action and its filter action each follow the text, so every
		// listener set is told of each change, in the order they were set.
		final ChangeListener previous = changeListener;
		// Each call wraps the chain built so far in a new lambda instead of replacing it.
		this.changeListener = previous == null ? l : event -> {
			previous.stateChanged(event);
			l.stateChanged(event);
		};
	}

	final void fireChange() {
		// Button state is refreshed before the listeners run, so they see the current enablement.
		updateState();

		if (changeListener != null) {
			changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	private AbstractButton createButton(TimedAction2 action) {
		// Toggle buttons with no border fill or content fill, so only the icon shows against the
		// field.
		AbstractButton button = ButtonFactory.createToggle(action, false, false);
		button.setBorder(SwingUtils.EMPTY_BORDER);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setBorderPainted(true);
		button.setContentAreaFilled(false);
		button.setOpaque(false);
		return button;
	}

	private Icon createSearchIcon(int margin) {
		if (searchIcon == null) {
			ScaledCanvas canvas;

			// on aqua the icon has a fixed size; on other platforms, the icon is
			// scaled to the height of the field
			if (PlatformInfo.isAppleLookAndFeel()) {
				canvas = ScaledCanvas.create(16, 16, 5);
				canvas.drawAt(new FieldIconPainter(this), 0, 0);
			} else {
				// The scaling is the height divided by 13: a 26-pixel field gives 2.0 and a 26 by
				// 26 canvas.
				double scaling = margin / 13d;
				canvas = ScaledCanvas.create(margin, margin, 5);
				canvas.drawAt(new ScaledIconPainter(this, scaling), 0, 0);
			}

			// convert the image to an Icon
			searchIcon = createIcon(canvas, "search");
		}

		return searchIcon;
	}

	private Icon createClearIcon(int margin) {
		if (clearIcon == null) {
			ScaledCanvas canvas;

			// on aqua the icon has a fixed size; on other platforms, the icon is
			// scaled to the height of the field
			if (PlatformInfo.isAppleLookAndFeel()) {
				canvas = ScaledCanvas.create(16, 16, 5);
				canvas.drawAt(new ClearIconPainter(this), 0, 0);
			} else {
				double scaling = margin / 13d;
				canvas = ScaledCanvas.create(margin, margin, 5);
				canvas.drawAt(new ScaledClearIconPainter(this, scaling), 0, 0);
			}

			// convert the image to an Icon
			clearIcon = createIcon(canvas, "clear");
		}

		return clearIcon;
	}

	private Icon createIcon(ScaledCanvas canvas, String imageName) {
		BufferedImage buffer = canvas.downscale();

		// allows to save the rendered images to disk
		if (Boolean.getBoolean("q.findObjectEditor.icons.save")) {
			try {
				// file in working directory
				canvas.writePng(new File(imageName + "-raw.png"));
				ImageIO.write(buffer, "png", new File(imageName + ".png"));
			} catch (IOException ignore) {
				// ignore
			}
		}

		return new ImageIcon(buffer);
	}

	private void updateState() {
		searchControl.setEnabled(enabled);
		textField.setEnabled(enabled);
		// The search button works only when there is a popup menu to show.
		searchIconAction.setEnabled(enabled && popupMenu != null);

		boolean isEmpty = getText() == null;
		if (PlatformInfo.isAppleLookAndFeel()) {
			// On the Apple look and feel, the clear button is hidden while the text is empty;
			// elsewhere it stays visible and is only disabled.
			clearButton.setVisible(!isEmpty);
		}
		clearAction.setEnabled(enabled && !isEmpty);
	}

	final void updateHint() {
		// The hint shows only for an enabled, empty field whose hint is not suppressed.
		hintLabel.setVisible(enabled && getText() == null && !suppressHint);
	}
}
