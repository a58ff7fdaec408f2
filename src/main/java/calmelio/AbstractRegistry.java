/*
 * Binds the menu actions of a viewer panel (close, copy, find, find next and previous, go to line
 * and settings) to concrete implementations. The static helpers register those action keys on an
 * ActionRegistry and build the menu groups that show them. The constructor maps each key to an
 * implementation built on the panel taken from model.getView().
 */
package calmelio;

public abstract class AbstractRegistry extends ObservableComponent {

    /**
     * Registers the file actions plus copy, view settings, search and go to line on the given
     * registry; search is added without replace.
     */
    protected static void configureDefaults(ActionRegistry q) {
        WindowFrame.addCloseItem(q);
        MenuShortcuts.registerCopy(q);
        MenuShortcuts.registerSettings(q);
        MenuShortcuts.registerSearchActions(q, false);
        MenuShortcuts.registerGotoLine(q);
    }

    /**
     * Group under the annotate label holding only the close action, the same key that
     * configureDefaults registers through addCloseItem.
     */
    protected static MenuDefinition createHeaderGroup() {
        MenuDefinition g = new MenuDefinition(ViewLabels.getAnnotateLabel());
        g.addAction(WindowFrame.closeAction);
        return g;
    }

    /**
     * Copy comes before the search items here, with a separator between them.
     */
    protected static MenuDefinition createFileGroup() {
        MenuDefinition g = new MenuDefinition(ViewLabels.getEditLabel());
        MenuShortcuts.addCopyItem(g);
        g.addSeparator();
        MenuShortcuts.addSearchItems(g, false);
        return g;
    }

    /**
     * Builds the group under the view label with only the settings item in it.
     */
    protected static MenuDefinition createDeleteGroup() {
        MenuDefinition g = new MenuDefinition(ViewLabels.getViewLabel());
        MenuShortcuts.addSettingsItem(g);
        return g;
    }

    /**
     * Builds the group under the Go To label with only the go-to-line item in it.
     */
    protected static MenuDefinition createBrowseGroup() {
        MenuDefinition g = new MenuDefinition(ViewLabels.getGoToLabel());
        MenuShortcuts.addGotoItem(g);
        return g;
    }

    public AbstractRegistry(ItemMapper target,
                            final TimedAction2 openAction,
                            final TreeViewPanel model,
                            final ActionHandler5 manager,
                            ObserverRegistry selection,
                            ItemSource2 valueSource,
                            SelectionHandler3 dialogAction,
                            SelectionHandler5 chooser)
    {
        super(target, selection, manager);

        RepoPanel panel = model.getView();

        // This one object backs all three search keys: find uses it directly, find next uses its
        // apply action and find previous uses its discard action.
        SelectionActionPair p = new SelectionActionPair(panel, valueSource, dialogAction, chooser);

        // The close key runs the openAction supplied by the caller.
        addItem(WindowFrame.closeAction, openAction);
        addItem(MenuShortcuts.copyAction, new CopyAction2(panel));
        addItem(MenuShortcuts.findAction, p);
        addItem(MenuShortcuts.findNextAction, p.getApplyAction());
        addItem(MenuShortcuts.findPreviousAction, p.getDiscardAction());
        addItem(MenuShortcuts.gotoLineAction, new GotoLineAction(panel, dialogAction, chooser));
        // The settings panel is given model::refreshView as a callback, together with the model's
        // current view settings.
        addItem(MenuShortcuts.settingsAction, RecentFilterPanel.create(model::refreshView, model.getViewSettings(), dialogAction, chooser));
    }
}
