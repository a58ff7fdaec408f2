/*
 * Static getters that return the user-facing texts for ignoring files through .cvsignore. Most
 * return plain literals, while a few pass through Messages or Localizer.
 */
package calmelio;

/**
 * I18N/L10N
 */
public final class IgnoreStrings
{
	public static String getTitle()
	{
		// The title is derived from the same "Ignore" label through Messages.titleOf.
		return Messages.titleOf(getIgnoreLabel());
	}
	
	public static String getDescription()
	{
		return "Add the selected filenames (or a pattern) to the corresponding .cvsignore file(s).";
	}
	
	public static String getIgnoreLabel()
	{
		return "Ignore";
	}
	
	public static String getHowToIgnoreTitle()
	{
		return "How to Ignore";
	}
	
	public static String getIgnoreExplicitlyLabel()
	{
		return "Ignore explicitely (e.g. 'Makefile')";
	}
	
	public static String getIgnorePatternLabel()
	{
		// This label is the only one that goes through Localizer.translate.
		return Localizer.translate("Ignore as pattern (e.g. '*.obj')");
	}
	
	public static String getCvsIgnoreFileLabel()
	{
		return "What .cvsignore File to Use";
	}
	
	public static String getGlobalCvsIgnoreLabel()
	{
		return "Global .cvsignore file (in your home directory)";
	}
	
	public static String getLocalCvsIgnoreLabel()
	{
		return "Local .cvsignore file (in the corresponding directory)";
	}
	
	public static String getSettingFilesIgnoredMessage()
	{
		return Messages.textOf("Setting files ignored");
	}
	
	public static String getIgnoreDirectoryQuestion()
	{
		return "Do you want to ignore the selected directory?";
	}
	
	public static String getIgnoreDirectoryDescription()
	{
		return "This will add an corresponding entry to the parent directory's .cvsignore file.";
	}
	
	public static String getIgnoreActionLabel()
	{
		// Returns the same text as getIgnoreLabel, but through a separate accessor.
		return "Ignore";
	}
}
