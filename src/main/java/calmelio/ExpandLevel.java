/*
 * Defines a closed set of five expand levels as shared constants. The private constructor allows
 * no other instances, so levels can be compared with ==, and toString returns each one's display
 * label.
 */
package calmelio;

public final class ExpandLevel
{

	public static final ExpandLevel NEVER = new ExpandLevel("never");
	public static final ExpandLevel FIRST_LEVEL = new ExpandLevel("1st level");
	public static final ExpandLevel SINGLE = new ExpandLevel("single");
	public static final ExpandLevel SECOND_LEVEL = new ExpandLevel("2nd level");
	public static final ExpandLevel ALL = new ExpandLevel("all");

	private ExpandLevel(String name)
	{
		label = name;
	}

	@Override
	public String toString()
	{
		return label;
	}

	private final String label;

}
