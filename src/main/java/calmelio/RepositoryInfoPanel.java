package calmelio;

import javax.swing.JComponent;

/**
 * Panel for editing an access method
 */
final class RepositoryInfoPanel extends AbstractPanel {
	private final ReadOnlyTextField toolbar;
  private final TreeNode2 repository;
	private final Panel2 content;
  
  static Panel2 createContent(TreeNode2 repository, CredentialException credentialException, SelectionHandler5 context) {
    // Picks the content panel by access method type.
    if (repository instanceof PServerMethod) {
      return ResultPanelController.createWithError((PServerMethod)repository, credentialException, context);
    } else if (repository instanceof ExternalConnectionMethod) {
			return OptionsPanel.create((ExternalConnectionMethod)repository, credentialException, context);
		} else if (repository instanceof SServerProtocol) {
			return FileTableView.createPanelWithError((SServerProtocol)repository, credentialException, context);
		}
    
    // Any other repository type is rejected.
    throw new UnknownTokenException("Unknown repository " + repository.getClass());
	}

	public static boolean hasAccess(TreeNode2 item, SelectionHandler5 context, CredentialException exception) {
	  // The check runs on the event dispatch thread and blocks the caller until it finishes. The
	  // result must be a non-null Boolean.
	  return ((Boolean)EdtUtils.callOnEdt(new ProjectCheckTask(item, exception, context))).booleanValue();
	}

	/**
	 * Creates RepositoryInfoPanel
	 */ 
	RepositoryInfoPanel(Panel2 content, TreeNode2 repository, SelectionHandler5 context) {
		super(new PatchModel(context));
    
		this.content = Preconditions.checkNotNull(content);
    this.repository = Preconditions.checkNotNull(repository);
    
		toolbar = ReadOnlyTextField.create(Messages.repositoryLabel());
		toolbar.setText(repository.getLabel());
		
		setTitle(Messages.cvsLocationTitle());
	}
  
  /**
   * Creates a panel to edit a repository entry
   */
  @Override
  protected JComponent createPanel() {
    Binding state = Binding.create();
    ComponentList settings = new ComponentList();
    
    // The content panel has to be built before state.finish().
    JComponent content = this.content.buildPanel(settings, state);
    
    state.finish();

    FormBuilder result = new FormBuilder();
    // Columns: 0 the labels (as wide as the content's labels, which share the settings), 1 the
    // label gap, 2 the fields. Rows: 0 the repository, 1 a gap, 2 the content.
    result.addLabelColumn(0, settings);
    result.fixedColumnAtLabelGap();
    result.addFillColumn();
    result.addRow();
    result.addGapRow();
    result.addFillRow();
    
		result.addField(toolbar, 0, 0);
    // The content starts at row 2 and spans 3 columns.
    result.addField(content, 2, 0, 1, 3);

    return result.build();
  }

  /**
   * Activates the content panel
   */
  @Override
  protected void reset() {
    super.reset();
    
    // The content is activated after the base reset runs.
    content.activate();
  }
	
	/**
	 * Deactivates the content panel
	 */
	@Override
	protected void onHide() {
		super.onHide();
		
		content.deactivate();
	}
  
  @Override
  protected void doRun() throws ValidationException {
    // The repository is loaded into the content panel on run. A ValidationException from load
    // aborts the run.
    content.load(repository);
  }
}
