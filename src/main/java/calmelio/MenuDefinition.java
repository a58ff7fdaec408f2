/*
 * Describes a named menu as an ordered list of items: actions, separators, submenus and custom
 * text items. Builders add or insert items by position. Every traversal goes through visitItems,
 * which hands each item in order to a handler; building a Swing menu, adding toolbar entries,
 * filtering and normalizing are all such handler passes. The name and item list are saved and
 * restored through handleRequest and handleResponse, with item types resolved through the names
 * that registerTypes binds.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class MenuDefinition implements Persistable
{

	public static void registerTypes(TypeRegistry registry)
	{
		registry.registerClass("MenuStructure", MenuDefinition.class, new FirstPanelFactory());
		registry.registerClass("Separator", SeparatorEntry.class, new SecondPanelFactory());
		registry.registerClass("Action", ActionKeyHolder.class, new ThirdPanelFactory());
		registry.registerClass("SubMenu", SubMenuEntry.class, new FourthPanelFactory());
		registry.registerClass("CustomItem", CustomItemEntry.class, new DefaultFactory());
	}

	/**
	 * Replaces target's items with the same item objects as source, so both definitions then share
	 * them; target keeps its own name.
	 */
	public static void copyFrom(MenuDefinition target, MenuDefinition source)
	{
		target.items.clear();
		target.items.addAll(source.items);
	}

	/**
	 * Leaves name null for restoring from settings, where handleResponse sets it or fails.
	 */
	MenuDefinition()
	{
	}

	public MenuDefinition(String name)
	{
		Preconditions.checkNotNull(name);

		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getItemCount()
	{
		return items.size();
	}

	/**
	 * Appends at the end and returns this, so calls can be chained; the submenu and custom-item
	 * variants return nothing.
	 */
	public MenuDefinition addAction(StringValue action)
	{
		return insertAction(items.size(), action);
	}

	public MenuDefinition insertAction(int pos, StringValue action)
	{
		Preconditions.checkNotNull(action);

		insertItem(pos, new ActionKeyHolder(action));
		return this;
	}

	public MenuDefinition addSeparator()
	{
		return insertSeparator(items.size());
	}

	public MenuDefinition insertSeparator(int pos)
	{
		insertItem(pos, new SeparatorEntry());
		return this;
	}

	public void addSubMenu(MenuDefinition sub)
	{
		insertSubMenu(items.size(), sub);
	}

	public void insertSubMenu(int pos, MenuDefinition sub)
	{
		Preconditions.checkNotNull(sub);

		insertItem(pos, new SubMenuEntry(sub));
	}

	/**
	 * The text must contain something other than whitespace, but it is stored as given, untrimmed.
	 */
	public void addCustomItem(String text)
	{
		Preconditions.checkNotNull(StringUtil.trimToNull(text));

		insertItem(items.size(), new CustomItemEntry(text));
	}

	public JMenu createMenu(MenuContext context, MenuContributor contributor)
	{
		return buildMenu(context, contributor, false);
	}

	/**
	 * Builds with the leaf flag set and returns that menu's popup, or null when no item produced a
	 * menu entry.
	 */
	public JPopupMenu createPopupMenu(MenuContext context, MenuContributor contributor)
	{
		JMenu menu = buildMenu(context, contributor, true);
		return menu != null ? menu.getPopupMenu() : null;
	}

	public void addDynamicItems(ToolBarHelper target, MenuContext context)
	{
		visitItems(new DelegatingListener(this, target, context));
	}

	public void visitItems(AbstractCommandHandler visitor)
	{
		for (ItemFormatter item : (List<ItemFormatter>) items)
		{
			visitor.attach(item);
		}
	}

	public StringValue copyFiltered(Set filter)
	{
		ExcludingSelector visitor = new ExcludingSelector(this, filter);
		visitItems(visitor);
		return visitor.selected;
	}

	/**
	 * Runs two full passes; Normalizer.finish is called only after its visit has seen the last
	 * item.
	 */
	public void normalize()
	{
		visitItems(new ReloadHandler2(this));

		Normalizer normalizer = new Normalizer(this);
		visitItems(normalizer);
		normalizer.finish();
	}

	/**
	 * An index past the end yields ItemFormatter.DEFAULT, which indexOfItem maps back to
	 * items.size(), so DEFAULT stands for the end of the list. A negative index still throws from
	 * the list.
	 */
	public ItemFormatter getItem(int container)
	{
		return container < items.size() ? (ItemFormatter) items.get(container) : ItemFormatter.DEFAULT;
	}

	/**
	 * The item must be present; returns the index it had before removal.
	 */
	public int removeItem(ItemFormatter item)
	{
		Preconditions.checkNotNull(item);

		int result = items.indexOf(item);
		Preconditions.checkTrue(result >= 0);

		items.remove(item);

		return result;
	}

	public void clear()
	{
		items.clear();
	}

	/**
	 * pos may equal items.size() to append; any value outside 0..size fails the check.
	 */
	void insertItem(int pos, ItemFormatter item)
	{
		Preconditions.checkTrue(pos >= 0 && pos <= items.size());

		items.add(pos, item);
	}

	int indexOfItem(ItemFormatter item)
	{
		if (item == ItemFormatter.DEFAULT)
		{
			return items.size();
		}
		else
		{
			return items.indexOf(item);
		}
	}

	/**
	 * Returns null when the visitor added nothing; otherwise the Binding is released before the
	 * menu is handed out.
	 */
	private JMenu buildMenu(MenuContext context, MenuContributor contributor, boolean leaf)
	{
		Binding state = Binding.create();

		JMenu menu = new JMenu(name);
		MenuPopulator visitor = new MenuPopulator(this, menu, context, leaf, state, contributor);
		visitItems(visitor);

		if (menu.getItemCount() == 0)
		{
			return null;
		}

		state.release();

		return menu;
	}

	@Override
	public void handleRequest(SettingsWriter w) throws PreferenceException
	{
		w.putString("name", name);
		w.putOptionalList("items", items);
	}

	@Override
	public void handleResponse(PreferenceAccess a) throws PreferenceException
	{
		// A stored menu without a name is reported as a SettingsException rather than left with a
		// null name.
		this.name = a.getString("name", (String) null);
		if (name == null)
		{
			throw new SettingsException("name expected");
		}

		a.getCollectionOrNull("items", items);
	}

	/**
	 * Package-private, so code in this package can reach the list directly.
	 */
	final List items = new ArrayList();

	private String name;

}
