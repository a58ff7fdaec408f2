package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

/**
 * Coordinates a split branch/tag view pair.
 */
final class SplitPaneSynchronizer implements PropertyChangeListener {
	private final RowHeaderTable tagsPane;
	
	private final ComponentList focusState = new ComponentList();
	
	private final JSplitPane splitPane;
	
	private final JComponent leftComponent;
	
	private final JComponent rightComponent;
	
	/** the underlying branch control */
	final AutoscrollTree branchControl;
	
	/** the underlying tag control */
	final AutoScrollTable tagControl;
	
	/** the titled branch panel */
	final TitledPanel branchPanel;
	
	/** the titled tag panel */
	final TitledPanel tagPanel;
	
	/**
	 * Flag indicating if this selection is logically enabled or not; 
	 * <code>null</code> until it has been determined.
	 */
	Boolean enabledState;
	
	/**
	 * Initializes the pane pair.
	 * @param popupHost object to popup from
	 * @param tagsPane the tag table pane
	 * @param branchComponent the branch component
	 * @param tagComponent the tag component
	 */
	public SplitPaneSynchronizer(PopupMenuHost popupHost, 
			RowHeaderTable tagsPane, 
			JComponent branchComponent,  
			JComponent tagComponent) {
		this.tagsPane = tagsPane;
		
		branchControl = popupHost.getModel();
		tagControl = tagsPane.getRowTable();
		
		branchPanel = createBranchPanel(popupHost, focusState, branchComponent);
		tagPanel = createTagPanel(tagsPane, focusState, tagComponent);
		
		leftComponent = branchPanel.getTitleComponent();
		// Both fields take the branch panel's title component.
		rightComponent = branchPanel.getTitleComponent();
		
		splitPane = SplitPaneFactory3.createSplitPane(
			branchControl, tagControl, branchPanel, tagPanel);
		
		// track the focus of both controls
		FocusSync sync = new FocusSync(this);

		tagControl.addFocusListener(sync);
		branchControl.addFocusListener(sync);
		
		tagControl.addPropertyChangeListener(this);
		branchControl.addPropertyChangeListener(this);
		
		// The focus sync starts only after both listeners are attached.
		sync.updateState();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only a change to enabled with a new value of true triggers the update.
		if (evt.getPropertyName().equals("enabled")) {
			if (Comparisons.equal(evt.getNewValue(), Boolean.TRUE))
				updateEnabledState();
		}
	}
	
	/**
	 * @return the tag/branch table
	 */
	public AutoScrollTable getTagControl() {
		return tagControl;
	}
	
	/**
	 * @return the full split pane instance
	 */
	public JSplitPane getSplitPane() {
		return splitPane;
	}
	
	/**
	 * @return returns true if no user has put an enabling state or has put a 
	 * <code>Boolean.TRUE</code> state; false for <code>Boolean.FALSE</code> 
	 */
	public boolean isDefaultEnabled() {
		// An undetermined state counts as enabled.
		return enabledState == null || enabledState.booleanValue();
	}
	
	/**
	 * @param popupHost object to popup on
	 * @param focusState flag for focus indication
	 * @param component component to put into the panel
	 * @return the branch panel
	 */
	private TitledPanel createBranchPanel(PopupMenuHost popupHost, 
			ComponentList focusState, JComponent component) {
		return new TitledPanel("Branches", component, popupHost, focusState);
	}
	
	/**
	 * @param logTable the tag table pane
	 * @param focusState flag for focus indication
	 * @param component component to put into the panel
	 * @return the tag panel
	 */
	private TitledPanel createTagPanel(RowHeaderTable logTable, 
			ComponentList focusState, JComponent component) {
		// Simple scroll mode repaints the whole viewport on every scroll.
		logTable.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		
		return new TitledPanel("Tags/Branches", component, logTable, focusState);
	}
	
	/**
	 * Updates the enabled state based on the knowledge which control is 
	 * enabled/disabled by the user.
	 */
	final void updateEnabledState() {
		// The state is set only once; later enable changes keep the first result.
		if (enabledState != null)	// already set
			return;
		
		// If neither control is enabled the state stays null and is decided by a later call.
		if (branchControl.isEnabled() && !tagControl.isEnabled())
			enabledState = Boolean.FALSE;
		else if (tagControl.isEnabled())
			enabledState = Boolean.TRUE;
	}
}
