package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The panel for choosing the CVS source.
 */
final class CvsRootPanel
	extends
		PanelBase
{
	/*
	 * private members
	 */
	private final AutoCompleteComboField list;
	private final ConflictFileWriter directoryChooser;
	private final JComponent panel;
	private final UserManagerSettings model;
	private File cvsRootDir;
/*
 * constructors
 */
	public CvsRootPanel(UserManagerSettings model,SelectionHandler5 listener)
	{
        // call the base class
		super(UserManagerText.getManagerDescription());

        // bind the model
        this.model = Preconditions.checkNotNull(model);

        // create the controls
        this.list = new AutoCompleteComboField(UserManagerText.getLocalRootLabel());
        // The chooser wraps the list and reports selections to the given listener.
        this.directoryChooser = new ConflictFileWriter(
                this.list,true,listener
        );

        // arrange the controls
        this.panel = this.createPanel();

	}	// end of constructor(CvsRootModel, SelectionHandler5)
/*
 * class PanelBase
 */
	@Override
	public JComponent getComponent()
	{
		return this.panel;
	}	// end of getComponent()
	@Override
	public void verifyLicense(
			WizardPage wizard) throws ValidationException
	{
        // get the directory
        File dir = this.directoryChooser.getStoredFile();
        // Nothing chosen yet: the error points at the chooser so the user is sent back there.
        if(dir == null)
        {
            throw new ValidationException(
                            this.directoryChooser, UserManagerText.getLocalRootPrompt()
                            );
        }
        // now add the CVSROOT directory
        this.cvsRootDir = new File(dir,"CVSROOT");

        // check whether it exists
        if(!this.cvsRootDir.isDirectory())
        {
            // The chosen directory counts as a valid local root only if it contains a CVSROOT
            // subdirectory.
            throw new ValidationException(
                            this.directoryChooser, UserManagerText.getInvalidLocalRootMessage()
                            );
        }
	}	// end of validate(WizardPage)
	@Override
	public void requestLicense(
			WizardPage wizard)
	{
        // cast the wizard to its step
        ConfirmPage step = (ConfirmPage)wizard;

        // set the directory
        step.setRootDirectory(this.cvsRootDir);

        // refresh the wizard
		wizard.refreshLater();
	}	// end of apply(WizardPage)
	public void populateList()
	{
        // get all the roots from the CvsRootModel
        List roots = this.model.getRoots();

        // clear the list model
        this.list.readProcessedText();

        // for each root...
        String root;
        for(Iterator<String> i = roots.iterator();i.hasNext();)
        {
            // add the root to the list
            root = i.next();
            this.list.addItem((Object)root);
        }
	}	// end of populateList()
/*
 * private methods
 */
	private JComponent createPanel()
	{
        // bind the component
        Binding comp = Binding.getInstance();

        // create the wrapper
		this.directoryChooser.addTo(comp);
        // The binding is reset after the chooser has been bound to it.
        comp.reset();
        FormBuilder b = new FormBuilder();
        b.addColumn();
        b.addGapColumn();
        b.addFillColumn();
        b.addRow();
        b.indexAt(10);
        b.addRow();
        b.addField(WrappedTextArea.createWrappedLabel(
                        UserManagerText.getRepositoryChooserPrompt(),Fonts.getDefaultFont(),400),0,0,1,3);
        b.addField(this.directoryChooser,2,0);

        return b.build();
	}	// end of createPanel()

	
	
}
