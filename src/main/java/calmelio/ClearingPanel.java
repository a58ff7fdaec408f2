/*
 * Toolbar action labelled and iconed as "clear all" whose run3 empties the dialog's text area by
 * setting its text to null.
 */
package calmelio;

final class ClearingPanel extends TimedAction2 {

    final ActionContext dialog;

    ClearingPanel(ActionContext dialog) {

        this.dialog = dialog;
        setName(PaneLabels.getClearAllLabel());
        setDescription(PaneLabels.getClearAllTooltip());
        setIcon(Icons.getSmallClearIcon());
    }
    @Override
	public void run3() {
        dialog.textArea.setText(null);
    }
}
