/*
 * Holds an ordered list of change sets and persists it through the Persistable settings calls,
 * writing from and reading into the same internal list. registerTypes binds the settings names
 * "ChangeSets" and "ChangeSet" to their classes and creators in a TypeRegistry.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChangeSetList implements Persistable
{

	public static void registerTypes(TypeRegistry typeRegistry)
	{
		typeRegistry.registerClass("ChangeSets", ChangeSetList.class, new ChangeSetListCreator());
		typeRegistry.registerClass("ChangeSet", PathFilter.class, new ChangeSetCreator());
	}

	public List getChangeSets()
	{
		return Collections.unmodifiableList(changeSets);
	}

	/**
	 * Copies the elements of value, so later changes to the caller's list do not reach this one. A
	 * null list is rejected before anything is cleared.
	 */
	public void setChangeSets(List value)
	{
		Preconditions.checkNotNull(value);

		changeSets.clear();
		changeSets.addAll(value);
	}

	@Override
	public void handleRequest(SettingsWriter writer) throws PreferenceException
	{
		writer.putOptionalList("changeSets", changeSets);
	}

	@Override
	public void handleResponse(PreferenceAccess accessor) throws PreferenceException
	{
		// Hands the held list to the accessor under the same "changeSets" key that handleRequest
		// writes.
		accessor.getCollectionOrNull("changeSets", changeSets);
	}

	private final List changeSets = new ArrayList();

}
