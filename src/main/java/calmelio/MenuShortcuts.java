/*
 * Defines the ids of the edit, search, go-to-line and settings actions and uses them in two
 * places: the register methods add each id to an ActionRegistry with its keystroke, label and
 * tooltip, and the add methods place the same ids in a MenuDefinition. The shared StringValue
 * constants link a menu entry to its registered action. Most shortcuts use
 * AcceleratorConfig.acceleratorMask for the platform's menu key, and PlatformInfo.isMac picks
 * different keys for go-to-line and for find next and previous.
 */
package calmelio;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class MenuShortcuts
{
   public static final StringValue undoAction = StringValue.valueOf("edit-undo");
   public static final StringValue redoAction = StringValue.valueOf("edit-redo");
   public static final StringValue cutAction = StringValue.valueOf("edit-cut");
   public static final StringValue copyAction = StringValue.valueOf("edit-copy");
   public static final StringValue pasteAction = StringValue.valueOf("edit-paste");
   public static final StringValue gotoLineAction = StringValue.valueOf("goto-line");
   public static final StringValue findAction = StringValue.valueOf("search-find");
   public static final StringValue findNextAction = StringValue.valueOf("search-next");
   public static final StringValue findPreviousAction = StringValue.valueOf("search-previous");
   public static final StringValue replaceAction = StringValue.valueOf("search-replace");
   public static final StringValue settingsAction = StringValue.valueOf("view-settings");

   

   /**
    * Registers the groups in the order edit, search, go-to-line, settings; showReplace only
    * decides whether the replace action is added.
    */
   public static void registerAll(ActionRegistry registry, boolean showReplace)
   {
      registerEditActions(registry);
      registerSearchActions(registry, showReplace);
      registerGotoLine(registry);
      registerSettings(registry);
   }
   
   public static void registerCopy(ActionRegistry registry)
   {
      registry.addAction(copyAction, KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorConfig.acceleratorMask), Labels2.copyLabel(), Labels2.copyTooltip(), null);
   }
   
   public static void registerEditActions(ActionRegistry registry)
   {
      registerCopy(registry);
	   registry.addAction(undoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask), Labels2.undoLabel(), Labels2.undoTooltip(), null);
	   // Redo reuses the undo key Z and adds Shift, so the two differ only by that modifier.
	   registry.addAction(redoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask | Event.SHIFT_MASK), Labels2.redoLabel(), Labels2.redoTooltip(), null);
	   registry.addAction(cutAction, KeyStroke.getKeyStroke(KeyEvent.VK_X, AcceleratorConfig.acceleratorMask), Labels2.cutLabel(), Labels2.cutTooltip(), null);
	   registry.addAction(pasteAction, KeyStroke.getKeyStroke(KeyEvent.VK_V, AcceleratorConfig.acceleratorMask), Labels2.pasteLabel(), Labels2.pasteTooltip(), null);
	}
   
   public static void registerSettings(ActionRegistry registry)
   {
	   // A null keystroke registers the settings action without a shortcut.
	   registry.addAction(settingsAction, null, SettingsStrings.getSettingsHeading(), SettingsStrings.getSettingsDescription(), null);
   }
   
   public static void registerGotoLine(ActionRegistry registry)
   {
      // On Mac the shortcut is Meta+J; elsewhere it is Ctrl+G, with CTRL_MASK written out instead
      // of the accelerator mask.
      registry.addAction(gotoLineAction, PlatformInfo.isMac() ? KeyStroke.getKeyStroke(KeyEvent.VK_J, Event.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_G, Event.CTRL_MASK), Labels2.goToLineLabel(), Labels2.goToLineTooltip(), null);
   }
   
   public static void registerSearchActions(ActionRegistry registry, boolean showReplace)
   {
      registry.addAction(findAction, KeyStroke.getKeyStroke(KeyEvent.VK_F, AcceleratorConfig.acceleratorMask), Labels2.findTitle(), Labels2.findSelectedTooltip(), null);
      // Find next is accelerator+G on Mac and a bare F3 elsewhere; find previous on the next line
      // adds Shift to whichever of the two applies.
      registry.addAction(findNextAction, PlatformInfo.isMac() ? KeyStroke.getKeyStroke(KeyEvent.VK_G, AcceleratorConfig.acceleratorMask) : KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), Labels2.findNextLabel(), Labels2.findNextTooltip(), null);
      registry.addAction(findPreviousAction, PlatformInfo.isMac() ? KeyStroke.getKeyStroke(KeyEvent.VK_G, AcceleratorConfig.acceleratorMask | Event.SHIFT_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_F3, Event.SHIFT_MASK), Labels2.findPreviousLabel(), Labels2.findPreviousTooltip(), null);
	   if (showReplace)
	      registry.addAction(replaceAction, KeyStroke.getKeyStroke(KeyEvent.VK_R, AcceleratorConfig.acceleratorMask), Labels2.replaceTitle(), Labels2.replaceTooltip(), null);
	}
   
  
   /**
    * Builds undo and redo, a separator, then cut, copy and paste, with copy added through
    * addCopyItem.
    */
   public static void addEditItems(MenuDefinition menu)
   {
	   menu.addAction(undoAction);
	   menu.addAction(redoAction);
			
	   menu.addSeparator();
	   menu.addAction(cutAction);
	   addCopyItem(menu);
	   menu.addAction(pasteAction);
	}   
	
	public static void addCopyItem(MenuDefinition menu)
	{
      menu.addAction(copyAction);
   }

	public static void addSearchItems(MenuDefinition menu, boolean showReplace)
	{
		menu.addAction(findAction);
		menu.addAction(findNextAction);
		menu.addAction(findPreviousAction);
	    
		// Pass the same showReplace as to registerSearchActions so that the menu and the registry
		// agree on the replace action.
		if (showReplace)
		   menu.addAction(replaceAction);
	}
   
	public static void addGotoItem(MenuDefinition menu)
	{
      menu.addAction(gotoLineAction);
   }
	 
	public static void addSettingsItem(MenuDefinition menu)
	{
	   menu.addAction(settingsAction);
	}


}
