/*
 * Settings panel with three mutually exclusive radio options and an integer field limited to 1 to
 * 16, read from and written to WhitespaceSettings. The panel is its own Visitor: it listens on
 * each radio and enables the number field only while the second or third option is chosen.
 * setOptions fills the controls from the settings, and storeOptions writes them back after
 * validating the number. applyChange adds every control to a Binding, and buildComponent lays them
 * out in a form.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RefreshOptionsPanel implements Visitor {
	private final RadioOption noButton;
	private final RadioOption fastButton;
	private final RadioOption deepButton;
	private final IntegerOption depthSpinner;

	public RefreshOptionsPanel(ComponentFactory2 componentFactory) {
		ButtonGroup group = new ButtonGroup();
		noButton = componentFactory.createRadio(UiTexts.getDontConvertTabsLabel(), group);
		fastButton = componentFactory.createRadio(UiTexts.getConvertInnerTabsLabel(), group);
		deepButton = componentFactory.createRadio(UiTexts.getConvertTabsLabel(), group);

		depthSpinner = new IntegerOption(componentFactory.createLabel(UiTexts.getTabSizeLabel()),
				IntegerOption.createFormat(2, TextAlign.RIGHT), 1, 16);

		// The direct visit call disables the number field here, since only the first option is
		// chosen.
		noButton.choose();
		visit(noButton);
		// add listeners after the initial update
		noButton.addListener(this);
		fastButton.addListener(this);
		deepButton.addListener(this);
	}

	/**
	 * The panel argument is ignored; the enabled state depends only on which radio is chosen.
	 */
	@Override
	public void visit(ViewPanel2 panel) {
		boolean depthEnabled = fastButton.isChosen() || deepButton.isChosen();
		depthSpinner.getField().setEnabled4(depthEnabled);
	}

	/**
	 * The tabs-to-spaces flag wins over the inner-line flag; with both false, the first option is
	 * chosen. The tab size is copied without validation.
	 */
	public void setOptions(WhitespaceSettings settings) {
		if (settings.isConvertTabsToSpaces()) {
			deepButton.choose();
		} else if (settings.isConvertInnerLineTabsToSpaces()) {
			fastButton.choose();
		} else {
			noButton.choose();
		}
		depthSpinner.setValue(settings.getTabSize());
	}

	/**
	 * The third option sets only the tabs flag, the second sets only the inner-line flag, and the
	 * first clears both. The tab size is validated before it is stored.
	 */
	public void storeOptions(WhitespaceSettings settings) throws ValidationException {
		if (deepButton.isChosen()) {
			settings.setConvertInnerLineTabsToSpaces(false);
			settings.setConvertTabsToSpaces(true);
		} else if (fastButton.isChosen()) {
			settings.setConvertInnerLineTabsToSpaces(true);
			settings.setConvertTabsToSpaces(false);
		} else {
			settings.setConvertInnerLineTabsToSpaces(false);
			settings.setConvertTabsToSpaces(false);
		}
		settings.setTabSize(getDepth());
	}

	/**
	 * Adds the three radios and the number field to the binding.
	 */
	public void applyChange(Binding o) {
		noButton.addTo(o);
		fastButton.addTo(o);
		deepButton.addTo(o);
		depthSpinner.getField().addTo(o);
	}

	/**
	 * Five columns (fixed, gap, indent, gap, fill) and seven rows (four content rows with gaps
	 * between them) form the grid that the add calls below index into.
	 */
	public JComponent buildComponent() {
		FormBuilder form = new FormBuilder();
		form.addFixedColumn();
		form.addColumnGap();
		form.addIndentColumn();// new column
		form.addColumnGap();
		form.addFillColumn();
		form.addRow();
		form.addRowGap();
		form.addRow();
		form.addRowGap();
		form.addRow();
		form.addRowGap();
		form.addRow();
		// Each radio spans columns 0 to 4 in its own row; the depth field sits in row 6, indent column 2.
		form.add(noButton.getToolbar(), 0, 0, 1, 5, true, true, true, false);
		form.add(fastButton.getToolbar(), 2, 0, 1, 5, true, true, true, false);
		form.add(deepButton.getToolbar(), 4, 0, 1, 5, true, true, true, false);
		form.add(depthSpinner.getComponent(), 6, 2);
		return form.build();
	}

	/**
	 * Accepts 1 to 16. A value outside that range, or a read that throws, ends in a new
	 * ValidationException pointing at the field with the invalid tab size message. For example, 0
	 * and 17 both fail and 8 passes.
	 */
	private int getDepth() throws ValidationException {
		try {
			int depth = depthSpinner.getValue();
			if (depth > 0 && depth <= 16) {
				return depth;
			}
		} catch (ValidationException ignored) {
		}
		throw new ValidationException(depthSpinner.getField(), UiTexts.getInvalidTabSizeMessage());
	}
}
