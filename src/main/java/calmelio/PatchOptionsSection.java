/*
 * Describes itself as "Kopt -k" followed by the mode's text and a newline; the mode must be
 * non-null.
 */
package calmelio;

public class PatchOptionsSection extends NullProvider
{
	private final KeywordMode2 mode;

	public PatchOptionsSection(KeywordMode2 mode)
	{
		Checks.notNull(mode);
		this.mode = mode;
	}

	@Override
	public String describe()
	{
		return "Kopt -k" + mode.toString() + '\n';
	}
}
