/*
 * Annotate dialog that stacks the tree view's panel, its view panel and a status panel in one
 * column. Static helpers expose AnnotateMenuBar's shared menu and actions. launchTask reads text
 * view settings from the owner's application context and opens a session on the event thread.
 * onClose attaches the status panel to the frame, registers a menu manager and subscribes to
 * application events; onDispose undoes the subscription and the registration.
 */
package calmelio;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Annotate window: the menu bar is built in onClose, so createMenuBar and onDispose rely on onClose
 * having run first.
 */
public final class SessionPanel extends DisplayableDialog implements Refreshable3, Refreshable5 {
   public static MenuGroup getConfig() {
      return AnnotateMenuBar.getMenu();
   }
   
   public static ActionRegistry getActionRegistry() {
      return AnnotateMenuBar.getActions();
   }
   
   public static Map getContextMap() {
      // Reads the registered actions from the shared registry each time it is called.
      return AnnotateMenuBar.getActions().registeredActions();
   }

   public static void launchTask(Controller owner, List files, String title) {
   	final GlobalSettings appContext = owner.getApplicationContext().getSettings();
   	final TextComponentViewSettings displaySettings = appContext.getDefaultTextView().getTextSettings();
   	EdtUtils.runOnEdt(new LaunchSessionTask(owner, displaySettings, appContext, files, title));
   }
   
   /**
    * Starts with the ready text; it is attached to the dialog's frame in onClose.
    */
   private final MessagePanel2 resources = new MessagePanel2(StatusText.readyStatus());
   private final ApplicationContext registry;
   private final ItemSource2 toolbarSource;
   final TreeViewPanel controller;
   private final KeyStrokeMap options;
   private final ObserverRegistry bus;
   private AnnotateMenuBar menuManager;
	
   SessionPanel(Controller owner, TextComponentViewSettings viewSettings, EditorSettings actionSettings) {
		super(owner.getFrame());
		controller = new TreeViewPanel(new PlainLabelProvider(), viewSettings, 
   			actionSettings.getFontSettings(), actionSettings.getColorSettings(), actionSettings);
		registry = owner.getApplicationContext();
   	toolbarSource = new SearchHistorySource(actionSettings);
   	// Accelerators and the lock are read once here and passed to every menu manager that onClose
   	// builds.
   	options = registry.getSortModel().getAnnotateAccelerators();
   	bus = registry.getLock();
	}

   @Override
   public void refresh2() {
	   controller.refresh2();
   }
   
	@Override
	protected JComponent createContent() {
		FormBuilder form = new FormBuilder();
		form.addFillColumn();
         // Rows 0, 2 and 4 hold the tree panel, the view panel and the status panel, separated by
         // gap rows 1 and 3.
         form.addRow();
         form.addGapRow();
         form.addRow();
         form.addGapRow();
         form.addRow();
		form.addField(controller.createPanel(null), 0, 0);
		form.addField(controller.getView().getPanel(), 2, 0);
		form.addField(resources.getPanel(), 4, 0);
		return form.build();
	}
	
	@Override
	protected JMenuBar createMenuBar() {
		// menuManager is null until onClose; calling this earlier throws.
		return menuManager.createMenuBar(getDialog());
	}
	
	@Override
	protected JComponent createFooter() {
		return null;
	}

	@Override
	public void refresh() {
		controller.refreshView();
	}
	
	@Override
	protected void onInit() {
		super.onInit();
		// The tree view's cleanup runs after the base initialisation.
		controller.cleanup();
	}

	@Override
	protected void onClose() {
		ManagedFrame frame = getDialog();
		resources.attach(frame);
		// A new menu manager is built on every open, bound to the frame current at that time.
		menuManager = new AnnotateMenuBar(frame, controller, options, bus, 
			toolbarSource, new PatchModel(getDisplayer()), getDisplayer());
		menuManager.register();
		// Subscribes only after the menu manager is registered.
		registry.addListener(this);
		super.onClose();
	}
	
	@Override
	protected void onDispose() {
		// Base disposal runs first. The listener and the menu are then released in the reverse of
		// their registration order.
		super.onDispose();
		registry.removeListener(this);
		menuManager.unregister();
	}
}
