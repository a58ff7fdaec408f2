/*
 * Wraps an ActionToolbar in a dialog panel. Listener, filter and action calls pass straight to the
 * toolbar. createComponent lays the toolbar's panel out beside two buttons: an OK button driven by
 * a DeferredAction, and a cancel button taken from the toolbar's menu. The DeferredAction holds
 * this panel and the selection context. getResult asks the toolbar for its value and returns that
 * value's source, and any ValidationException from the toolbar propagates to the caller.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ActionPanel2 {
   private final ActionToolbar toolbar;
	private final DeferredAction controller;
	
	public ActionPanel2(TaskLauncher launcher, SelectionHandler5 context) {
		// Rejects a null launcher before it reaches the DeferredAction; the context is not
		// checked.
		Preconditions.checkNotNull(launcher);
		this.toolbar = new ActionToolbar(createDefaultHandlers(), new IconProvider());
		this.controller = new DeferredAction(launcher, this, context);
	}

   public void addListener(BranchFilter listener) {
		toolbar.addListener(listener);
	}

	public void removeListener(BranchFilter listener) {
		toolbar.removeListener(listener);
	}

	public void setFilter(BranchFilter filter) {
		toolbar.setFilter(filter);
	}

	public void addFilter(RevisionNode2 filter) {
		toolbar.addFilter(TreeCopier.convert(filter));
	}
	
	public Tag2 getResult() throws ValidationException {
		// The cast requires the toolbar's value to be a BaseDescriptor; any other type throws
		// ClassCastException.
		return ((BaseDescriptor)toolbar.get(true)).getSource();
	}
	
	public void addAction(TimedAction2 action) {
		toolbar.addAction(action);
	}
	
	public JComponent createComponent() {
		JButton okButton = ButtonFactory.createButton(controller);
		JButton cancelButton = toolbar.getMenu().createButton();
		
		Binding binding = Binding.getInstance();
		// Both buttons are added to the shared Binding before apply, so one apply call covers the
		// pair.
		binding.add(okButton);
		binding.add(cancelButton);
		binding.apply();
		
		FormBuilder form = new FormBuilder();
		form.addFillColumn();
		form.addColumn();
		form.addColumn();
         // This gap column is index 3, which keeps the table's columns 0 to 2 apart from the
         // button column at index 4.
         form.addGapColumn();
         {
            form.addColumn();
            // Row 0 holds OK, row 1 is a gap and row 2 holds cancel. Fill row 3 takes the spare
            // height below the buttons.
            form.addRow();
            form.addGapRow();
            form.addRow();
            form.addFillRow();
            {
               // The table spans 4 rows and 3 columns, beside the buttons in column 4.
               form.addField(toolbar.createPanel(), 0, 0, 4, 3);
            }
            {
               form.addField(okButton, 0, 4);
               form.addField(cancelButton, 2, 4);
            }
         }
		return form.build();
	}
	
	/**
	 * Builds three handlers in a fixed order. Each call creates new instances, including an
	 * IconProvider separate from the toolbar's own.
	 */
	private static List createDefaultHandlers() {
		final List result = new ArrayList();
		result.add(new RevisionComparator4());
		result.add(new ItemCellSorter(new IconProvider()));
		result.add(new ProjectLabelRenderer());
		return result;
	}
}
