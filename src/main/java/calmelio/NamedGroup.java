package calmelio;

import java.util.Set;

/**
 * A labeled group holding two menu definitions and a set of members.
 */
final class NamedGroup implements Labeled {

	/**
	 * The name of the group.
	 */
	private final String name;

	/**
	 * The first menu definition.
	 */
	final MenuDefinition first;

	/**
	 * The second menu definition.
	 */
	final MenuDefinition second;

	/**
	 * The members of the group.
	 */
	final Set members;

	/**
	 * Creates a NamedGroup instance.
	 * 
	 * @param name
	 *            The name of the group.
	 * @param first
	 *            The first menu definition.
	 * @param second
	 *            The second menu definition.
	 * @param members
	 *            The members of the group.
	 */
	public NamedGroup(String name, MenuDefinition first,
			MenuDefinition second, Set members) {

		// Stores the members set as given, without copying it.
		this.name = name;
		this.first = first;
		this.second = second;
		this.members = members;
	}

	/**
	 * The group's name serves as its label.
	 */
	@Override
	public String getLabel() {

		return name;
	}
}
