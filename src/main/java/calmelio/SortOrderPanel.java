/*
 * Offers two radio choices that set the RevisionWeigher strategy an AnnotationColorizer uses.
 * Revision picks the first RevisionIndex strategy and Time picks the first DateRangeProgress. The
 * initial choice mirrors the colorizer's current strategy, and later changes arrive through visit.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class SortOrderPanel implements Visitor {
	private final AnnotationColorizer colorizer;
	private final RadioOption timeButton;
	private final RadioOption revisionButton;
	private final GridPanelBuilder panel;

	public SortOrderPanel(AnnotationColorizer colorizer) {
		this.colorizer = Preconditions.checkNotNull(colorizer);
		ButtonGroup group = new ButtonGroup();
		this.timeButton = new RadioOption("Time", group);
		this.revisionButton = new RadioOption("Revision", group);
		timeButton.addListener(this);
		revisionButton.addListener(this);
		initSelection(colorizer);
		revisionButton.addListener(this);
		this.panel = new FormBuilder();
		int row = panel.currentRow();
		panel.addAt(revisionButton.getToolbar(), row, panel.currentColumn());
		panel.beginRow();
		panel.addAt(timeButton.getToolbar(), row, panel.currentColumn());
	}

	@Override
	public void visit(ViewPanel2 event) {
		// Only the revision button is read: whenever it is not chosen, the time strategy is
		// applied.
		RevisionWeigher strategy = revisionButton.isChosen() ? findNodeOfType(colorizer, RevisionIndex.class) : findNodeOfType(colorizer, DateRangeProgress.class);
		colorizer.setActiveStrategy(strategy);
	}

	public JComponent getComponent() {
		return panel.getContainer();
	}

	private void initSelection(AnnotationColorizer colorizer) {
		if (colorizer.getActiveStrategy() == findNodeOfType(colorizer, RevisionIndex.class)) revisionButton.choose();
		else timeButton.choose();
	}

	/**
	 * Returns the first strategy that is an instance of type. The colorizer is expected to hold
	 * one of each kind; when none matches, checkTrue(false) is reached.
	 */
	private static RevisionWeigher findNodeOfType(AnnotationColorizer colorizer, Class type) {
		for (RevisionWeigher strategy : (List<RevisionWeigher>) colorizer.getStrategies()) {
			if (type.isInstance(strategy)) return strategy;
		}
		Preconditions.checkTrue(false);
		return null;
	}
}
