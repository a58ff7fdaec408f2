/*
 * Re-evaluates the panel's enabled states whenever any watched field reports a change.
 */
package calmelio;

class OptionsChangeListener implements Visitor {
	final OptionsPanel6 panel;

	OptionsChangeListener(OptionsPanel6 panel) {
		this.panel = panel;
	}

	@Override
	public void visit(ViewPanel2 field) {
		this.panel.updateEnabled();
	}
}
