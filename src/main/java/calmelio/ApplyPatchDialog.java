package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ApplyPatchDialog extends WizardPage {
	/** paths of the items contained in the selected patches */
	final Set selectedItems = new HashSet();
	
	private final PatchReader patchReader;
	
	private final PatchFileSelectDialog patchInfoPanel;
	private final ChangeSetPanel patchPanel;
	
	private final SelectionHandler5 parentWindow;
	
	private final PatchConverter patchConverter;
	
	/** the currently active patch set */
	private List selectedPatches;
	
	/**
	 * Creates the apply patch dialog.
	 * 
	 * @param patchReader the underlying reader
	 * @param registry action registry for context actions
	 * @param patchConverter converts the selected patches
	 * @param parentWindow parent for dialogs
	 */
	public ApplyPatchDialog(PatchReader patchReader, 
			HandlerRegistry registry, 
			PatchConverter patchConverter,
			SelectionHandler5 parentWindow) {
		// The wizard model is built from the parent window before the pages are added.
		super(new PatchModel(parentWindow));
		
		// The converter is not null-checked, but setSelectedPatches needs it.
		this.patchConverter = patchConverter;
		
		this.patchReader = Preconditions.checkNotNull(patchReader);
		this.parentWindow = Preconditions.checkNotNull(parentWindow);
		
		// Pages are added in order: file selection, patch info, then change sets.
		addPage(new PatchFileSelectionPage(getNavigator().getSecondAction(), 
				parentWindow));
		
		patchInfoPanel = new PatchFileSelectDialog(getNavigator());
		
		addPage(patchInfoPanel);
		
		OwnerSetProvider sets = new OwnerSetProvider(this);

		patchPanel = new ChangeSetPanel(registry, sets);
		addPage(patchPanel);
		initPages();
		
		setTitle("Apply Patch");
	}
	
	/**
	 * @return a list of all patch files used for this dialog 
	 */
	public List getSelectedPatches() {
		return selectedPatches;
	}
	
	/**
	 * @return the selected change set of the patch panel
	 */
	public ActionFactory buildTreePanel() {
		return patchPanel.getSelectedChangeSet();
	}
	
	/**
	 * Sets the selected patches.
	 * 
	 * @param selectedPatches the non-empty patch list
	 */
	public void setSelectedPatches(List selectedPatches) {
		// A null or empty patch list is rejected.
		Preconditions.checkTrue(selectedPatches != null && selectedPatches.size() > 0);
		
		this.selectedPatches = selectedPatches;
		selectedItems.clear();
		
		// mark every item in the patch as "selected"
		selectedItems.addAll(
				TreeUtil.toPathSet(patchConverter.toSet(selectedPatches)));
		
		List patchKeys = patchReader.mergeFiles(selectedPatches);
		
		patchPanel.setChangeSets(patchKeys);
	}
	
	/**
	 * Loads the patch file and fills the main data model.
	 * @param patchFile the patch file to read
	 */
	public void loadPatchFile(File patchFile) {
		try {
			// A file that is not a patch file raises a warning and leaves the panel unchanged.
			if (!patchReader.loadPatch(patchFile)) {
				DialogHelper.showWarningDialog(
						getTitle(), 
						"The patch file does not contain useful information.", 
						"Most likely the specified file is no patch file or uses an unsupported format.", 
						parentWindow);
				
				return;
			}
		}
		catch (IOException e) {
			// file not found or not readable
			Errors.reportIoError(e, parentWindow);
			return;
		}
		
		// The panel is filled only after isPatchFile has read the file.
		patchInfoPanel.setFiles(patchReader.getPatchFiles(),
				patchReader.getAppliedFiles(),
				patchReader.getPendingPatches());

		// The refresh is deferred rather than run at once.
		refreshLater();
	}
}
