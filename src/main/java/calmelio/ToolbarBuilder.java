/*
 * The static half defines the compare view's action keys in an ActionRegistry with labels,
 * tooltips, icons and keystrokes, and lays out the view, navigation and edit menus by those keys.
 * The instance half maps the same keys, plus the shared MenuShortcuts keys, to action objects
 * built from one Editor2. It stores each pair in the MenuContext through register.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public final class ToolbarBuilder
{
   /**
    * These keys are shared by the definitions, the menu builders and the constructor's
    * registrations; each is a StringValue made from a fixed id.
    */
   public static final StringValue takeLeft = StringValue.valueOf("edit-take-left");
   public static final StringValue takeRight = StringValue.valueOf("edit-take-right");
   public static final StringValue ignoreWhitespaces = StringValue.valueOf("view-ignore-whitespaces");
   public static final StringValue ignoreCaseChanges = StringValue.valueOf("edit-ignore-case-changes");
   public static final StringValue layoutLeftBesideRight = StringValue.valueOf("view-layout-left-beside-right");
   public static final StringValue layoutLeftOverRight = StringValue.valueOf("view-layout-left-over-right");
   public static final StringValue synchronizeScrolling = StringValue.valueOf("view-synchronize-scrolling");
   public static final StringValue gotoPreviousDiff = StringValue.valueOf("goto-previous-diff");
   public static final StringValue gotoNextDiff = StringValue.valueOf("goto-next-diff");

   public static ActionRegistry createToolbar(boolean disallowAction)
   {
      ActionRegistry actions = new ActionRegistry();

      // Shared shortcuts are defined first, with disallowAction passed through, before the
      // compare-specific definitions.
      MenuShortcuts.registerAll(actions, disallowAction);

      // On a Mac the modifier is Control plus Meta, elsewhere Alt. take-left uses the Right arrow
      // and take-right uses the Left arrow.
      actions.defineAction(takeLeft, Labels2.takeLeftBlockLabel(), Labels2.takeLeftTooltip())
         .bindKey(KeyEvent.VK_RIGHT,
            PlatformInfo.isMac() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK)
         .withIconAndText(DiffIcons.getTakeLeft(), Labels2.takeLeftLabel());
      actions.defineAction(takeRight, Labels2.takeRightBlockLabel(), Labels2.takeRightTooltip())
         .bindKey(KeyEvent.VK_LEFT,
            PlatformInfo.isMac() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK)
         .withIconAndText(DiffIcons.getTakeRight(), Labels2.takeRightLabel());

      addWhitespaceActions(actions);

      // The modifier mask is Control combined by bitwise OR with the value of
      // ActionProperties.getDefaultHeight(), and digits 1 and 2 select the two layouts.
      actions.addAction(layoutLeftBesideRight, KeyStroke.getKeyStroke(KeyEvent.VK_1,
         InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight()),
         Labels2.leftBesideRightLabel(), Labels2.leftBesideRightTooltip(), null);
      actions.addAction(layoutLeftOverRight, KeyStroke.getKeyStroke(KeyEvent.VK_2,
         InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight()),
         Labels2.leftAboveRightLabel(), Labels2.leftAboveRightTooltip(), null);
      // Passes null for both the keystroke and the last argument.
      actions.addAction(synchronizeScrolling, null, Labels2.synchronizeScrollingLabel(), Labels2.synchronizeScrollingTooltip(), null);

      // The Up and Down arrows use the getDefaultHeight() value alone as the modifier mask.
      actions.defineAction(gotoPreviousDiff, Labels2.previousChangeLabel(), Labels2.gotoPrevTooltip())
         .bindKey(KeyEvent.VK_UP, ActionProperties.getDefaultHeight())
         .withIconAndText(DiffIcons.getDiffPrevious(), Labels2.gotoPrevLabel());
      actions.defineAction(gotoNextDiff, Labels2.nextChangeLabel(), Labels2.gotoNextTooltip())
         .bindKey(KeyEvent.VK_DOWN, ActionProperties.getDefaultHeight())
         .withIconAndText(DiffIcons.getDiffNext(), Labels2.gotoNextLabel());

      return actions;
   }

   public static void addWhitespaceActions(ActionRegistry actions)
   {
      actions.defineAction(ignoreWhitespaces, UiStrings.ignoreWhitespaceTitle(), UiStrings.ignoreWhitespaceTooltip())
         .bindKey(KeyEvent.VK_I, AcceleratorConfig.acceleratorMask)
         .withIconAndText(CompareIcons.getIgnoreWhitespacesIcon(), UiStrings.ignoreWhitespaceShort());
      actions.addAction(ignoreCaseChanges,
         null, UiStrings.ignoreCaseTitle(), UiStrings.ignoreCaseTooltip(), null);
   }

   /**
    * Order: the two layouts, a separator, the two diff options, a separator, synchronized
    * scrolling, a separator, then the shared settings item.
    */
   public static void addViewActions(MenuDefinition menu)
   {
      menu.addAction(layoutLeftBesideRight);
      menu.addAction(layoutLeftOverRight);
      menu.addSeparator();
      addDiffOptions(menu);
      menu.addSeparator();
      menu.addAction(synchronizeScrolling);
      menu.addSeparator();
      MenuShortcuts.addSettingsItem(menu);
   }

   public static void addDiffOptions(MenuDefinition menu)
   {
      menu.addAction(ignoreWhitespaces);
      menu.addAction(ignoreCaseChanges);
   }

   /**
    * Builds a new menu on each call: previous and next change, a separator, then the shared go-to
    * item.
    */
   public static MenuDefinition createNavigationMenu(String name)
   {
      MenuDefinition menu = new MenuDefinition(name);
      menu.addAction(gotoPreviousDiff);
      menu.addAction(gotoNextDiff);
      menu.addSeparator();
      MenuShortcuts.addGotoItem(menu);
      return menu;
   }

   /**
    * disallowAction reaches only the search items; take-left and take-right come last, after the
    * edit and search groups.
    */
   public static MenuDefinition createEditMenu(String name, boolean disallowAction)
   {
      MenuDefinition menu = new MenuDefinition(name);
      MenuShortcuts.addEditItems(menu);
      menu.addSeparator();
      MenuShortcuts.addSearchItems(menu, disallowAction);
      menu.addSeparator();
      menu.addAction(takeLeft);
      menu.addAction(takeRight);
      return menu;
   }

   /**
    * The constructor's actions argument seen as an ItemMapper; it is passed along with every
    * registration.
    */
   private final ItemMapper context;
   private final MenuContext registry;

   public ToolbarBuilder(ActionRegistry actions, MenuContext target, Editor2 editor, RevisionTreeHolder stateHolder, ItemSource2 itemSource, SelectionHandler3 pc, SelectionHandler5 context)
   {
      // Throws ClassCastException unless the registry passed in also implements ItemMapper.
      this.context = (ItemMapper)Checks.checkNotNull(actions);
      this.registry = Checks.checkNotNull(target);

      // Undo, redo, cut, copy, paste, replace, go-to-line and the search pair all share this one
      // model from the editor.
      ViewFactory viewFactory = editor.getToolbarModel();
      // One SelectionActionPair backs find, and its apply and discard actions back find-next and
      // find-previous.
      SelectionActionPair selection = new SelectionActionPair(viewFactory, itemSource, pc, context);
      register(MenuShortcuts.undoAction, new UndoAction(viewFactory));
      register(MenuShortcuts.redoAction, new RedoAction(viewFactory));
      register(MenuShortcuts.cutAction, new CutAction3(viewFactory));
      register(MenuShortcuts.copyAction, new CopyAction2(viewFactory));
      register(MenuShortcuts.pasteAction, new PasteAction2(viewFactory));
      register(takeLeft, editor.getLeftCursorHandler());
      register(takeRight, editor.getRightCursorHandler());

      // A single DelegatingAction2 is shared by both toggle items and the settings panel.
      DelegatingAction2 delegating = new DelegatingAction2(this, editor);
      // The stateHolder tree must be a CompareEditorSettings, otherwise the cast throws.
      register(ignoreWhitespaces, new ToggleMenuItem(delegating,
         ((CompareEditorSettings)stateHolder.getTree()).getIgnoreWhitespacesOption()));
      register(ignoreCaseChanges, new ToggleMenuItem(delegating,
         ((CompareEditorSettings)stateHolder.getTree()).getIgnoreCaseOption()));

      register(layoutLeftBesideRight, ChoiceAction.createFirstChoice(editor));
      register(layoutLeftOverRight, ChoiceAction.createSecondChoice(editor));
      register(synchronizeScrolling, new ScrollSyncAction(editor.getToolbar()));

      register(MenuShortcuts.settingsAction, CompareViewPanel.create(delegating, stateHolder, context));
      register(MenuShortcuts.findAction, selection);
      register(MenuShortcuts.findNextAction, selection.getApplyAction());
      register(MenuShortcuts.findPreviousAction, selection.getDiscardAction());
      register(MenuShortcuts.replaceAction, new EditableStateAction(viewFactory, itemSource, pc, context));
      register(MenuShortcuts.gotoLineAction, new GotoLineAction(viewFactory, pc, context));
      register(gotoPreviousDiff, editor.getLeftAction());
      register(gotoNextDiff, editor.getRightAction());
   }

   public MenuContext getRegistry()
   {
      return registry;
   }

   /**
    * Each pair is stored under its key in the MenuContext together with the shared ItemMapper,
    * after both key and action pass Checks.checkNotNull.
    */
   private void register(StringValue key, TimedAction2 action)
   {
      Checks.checkNotNull(key);
      Checks.checkNotNull(action);
      registry.put(key, action, context);
   }
}
