package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Populates and updates the table of toolbar choices.
 */
public final class ToolbarPanel implements NamedComponent {

	/**
	 * The set of known actions.
	 */
	private final ActionRegistry model;

	/**
	 * The table panel showing the available and the current items.
	 */
	private final TablePanel toolbar;

	/**
	 * Creates a new toolbar panel.
	 *
	 * @param model  The model of the known actions.
	 * @param source The icon passed to the table panel.
	 */
	public ToolbarPanel(ActionRegistry model, Icon source) {
		// The model must not be null.
		this.model = Preconditions.checkNotNull(model);
		// The item factory and the table panel both keep a reference to this panel.
		Icon renderer = new SeparatorIcon(this, source);
		toolbar = new FilteredTreeModel(this, true, source, renderer);
	}

	/**
	 * @see NamedComponent#getName()
	 */
	public String getName() {
		return "Toolbar";
	}

	/**
	 * @see NamedComponent#getComponent()
	 */
	public JComponent getComponent() {
		// Prepare the extra actions.
		List<ActionBase> topActions = new ArrayList<ActionBase>(2);
		// Each call builds a new separator action and registers it with the selection model again.
		topActions.add(createSeparatorItem());
		topActions.add(null);

		// Generate a pane for the toolbar.
		return toolbar.buildPanel(topActions, Collections.<ActionBase>emptyList(), Binding.empty(), null);
	}

	/**
	 * Populates the table using the specified menu definition.
	 *
	 * @param g The menu definition to use for populating.
	 */
	@SuppressWarnings("unchecked")
	public void populateToolbar(MenuDefinition g) {
		// Set up the available object table.
		List<StatusKey> top = new ArrayList<StatusKey>();
		// The available list holds only actions reported by enabledActions(true).
		for (StringValue action : (Set<StringValue>)model.enabledActions(true)) {
			StatusKey item = createItem(action);
			top.add(item);
		}

		// Set up the current positions.
		ArrayList<StatusKey> bottom = new ArrayList<StatusKey>();
		// The current layout is read from the menu definition by visiting its items.
		g.visitItems(new CollectingVisitor(this, bottom));

		// Update the display.
		toolbar.updateLists(bottom, top);
	}

	/**
	 * Persists the toolbar into the specified {@link MenuDefinition}.
	 *
	 * @param g The menu definition to populate.
	 */
	@SuppressWarnings("unchecked")
	public void applyToolbar(MenuDefinition g) {
		// The definition is cleared first, so the result matches the bottom list exactly and in
		// order.
		g.clear();
		for (StatusKey item : (List<StatusKey>)toolbar.getBottomItems()) {
			// Root items stand for separators; every other item adds its action key.
			if (item.isRoot()) {
				g.addSeparator();
			} else {
				g.addAction(item.key);
			}
		}
	}

	/**
	 * Returns an action that can be registered for adding a separator.
	 *
	 * @return An action that can be registered for adding a separator.
	 */
	private ActionBase createSeparatorItem() {
		// Create an action for adding any empty separator into the toolbar.
		TableSelectionTracker selModel = toolbar.getTopPane();
		ItemModel model = toolbar.getBottomModel();
		ActionBase result = new AddItemAction(this, selModel, model);
		result.setName("Add Separator");

		// Have the action respond to changes in the selection model.
		selModel.register(result);

		return result;
	}

	/**
	 * Returns the entry representing an empty value for a column.
	 *
	 * @return The entry representing an empty value for a column.
	 */
	final StatusKey createEmptyItem() {
		// An item with all fields null is used as the empty value.
		return new StatusKey(null, null, null);
	}

	/**
	 * Creates a new item to use when populating the toolbar.
	 *
	 * @param action The object to create an item from.
	 * @return The newly created item.
	 */
	final StatusKey createItem(StringValue action) {
		Icon icon = model.getIcon(action);
		String tooltip = model.getTooltip(action);
		return new StatusKey(action, icon, tooltip);
	}
}
