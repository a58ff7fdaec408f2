/*
 * Holds three whitespace flags, a carriage-return flag, a tab size and a line-ending choice, and
 * saves and restores them through SettingsWriter and PreferenceAccess. The defaults are all flags
 * off, tab size 4 and LineEndings.AUTOMATIC. Loading passes each field's current value as the
 * default for its key.
 */
package calmelio;

public final class WhitespaceSettings implements Persistable
{

	public boolean isStripTrailingWhiteSpace()
	{
		return stripTrailingWhiteSpace;
	}

	public void setStripTrailingWhiteSpace(boolean stripTrailingWhiteSpace)
	{
		this.stripTrailingWhiteSpace = stripTrailingWhiteSpace;
	}

	public boolean isConvertInnerLineTabsToSpaces()
	{
		return convertInnerLineTabsToSpaces;
	}

	public void setConvertInnerLineTabsToSpaces(boolean convertInnerLineTabsToSpaces)
	{
		this.convertInnerLineTabsToSpaces = convertInnerLineTabsToSpaces;
	}

	public boolean isConvertTabsToSpaces()
	{
		return convertTabsToSpaces;
	}

	public void setConvertTabsToSpaces(boolean convertTabsToSpaces)
	{
		this.convertTabsToSpaces = convertTabsToSpaces;
	}

	/**
	 * Clamps to 1..16 and stores the clamped value back. setTabSize(20) followed by getTabSize()
	 * returns 16 and leaves 16 in the field, and 0 becomes 1; setTabSize itself stores any value
	 * unchecked.
	 */
	public int getTabSize()
	{
		if (tabSize < 1)
		{
			tabSize = 1;
		}
		else if (tabSize > 16)
		{
			tabSize = 16;
		}
		return tabSize;
	}

	public void setTabSize(int tabSize)
	{
		this.tabSize = tabSize;
	}

	public boolean isIgnoreCarriageReturns()
	{
		return ignoreCarriageReturns;
	}

	public void setIgnoreCarriageReturns(boolean ignoreCarriageReturns)
	{
		this.ignoreCarriageReturns = ignoreCarriageReturns;
	}

	public LineEndings getLineEndings()
	{
		return lineEndings;
	}

	public void setLineEndings(LineEndings lineEndings)
	{
		Preconditions.checkNotNull(lineEndings);

		this.lineEndings = lineEndings;
	}

	@Override
	public void handleRequest(SettingsWriter w)
	{
		w.putBoolean("stripTrailingWhiteSpace", stripTrailingWhiteSpace);
		w.putBoolean("convertTabsToSpaces", convertTabsToSpaces);
		w.putBoolean("convertInnerLineTabsToSpaces", convertInnerLineTabsToSpaces);
		// Writes the clamped size, not the raw field.
		w.putInt("tabSize", getTabSize());
		LineEndings.store(w, "lineEndings", lineEndings);
		w.putBoolean("ignoreCarriageReturns", ignoreCarriageReturns);
	}

	@Override
	public void handleResponse(PreferenceAccess a) throws PreferenceException
	{
		this.stripTrailingWhiteSpace = a.getBoolean("stripTrailingWhiteSpace", stripTrailingWhiteSpace);
		this.convertTabsToSpaces = a.getBoolean("convertTabsToSpaces", convertTabsToSpaces);
		this.convertInnerLineTabsToSpaces = a.getBoolean("convertInnerLineTabsToSpaces", convertInnerLineTabsToSpaces);
		// The default goes through getTabSize, which clamps and writes back first. The loaded
		// value itself is stored unclamped until the next getTabSize call.
		this.tabSize = a.getInteger("tabSize", getTabSize());

		this.lineEndings = LineEndings.load(a, "lineEndings", lineEndings);
		this.ignoreCarriageReturns = a.getBoolean("ignoreCarriageReturns", ignoreCarriageReturns);

		// If LineEndings.load yields null, AUTOMATIC is used, matching setLineEndings, which
		// refuses null.
		if (lineEndings == null)
		{
			lineEndings = LineEndings.AUTOMATIC;
		}
	}

	private boolean stripTrailingWhiteSpace;
	private boolean convertInnerLineTabsToSpaces;
	private boolean convertTabsToSpaces;
	private int tabSize = 4;
	private LineEndings lineEndings = LineEndings.AUTOMATIC;
	private boolean ignoreCarriageReturns;

}
