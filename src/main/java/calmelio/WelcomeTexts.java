/*
 * Static texts for the welcome dialog (titles, choices and descriptions), each returned as a fixed
 * English string.
 */
package calmelio;

public final class WelcomeTexts
{
	public static String welcomeTitle()
	{
		return "Welcome to CalmeLio";
	}
	
	public static String checkoutText()
	{
		return "Check out project from repository";
	}
	
	public static String createFromWorkingCopyText()
	{
		return "Create project from existing working-copy";
	}
	
	public static String createModuleText()
	{
		return "Create module in repository";
	}
		
	public static String openProjectText()
	{
		// Only this text is looked up through Messages.translate; the other methods return their
		// literal unchanged.
		return Messages.translate("Open existing project");
	}

	public static String questionText()
	{
		return "What do you want to do?";
	}
	
	public static String createProjectDescription()
	{
		return "Create a new CalmeLio project (checkout, from working copy or directory structure) or open an existing one.";
	}
	
	public static String selectProjectDescription()
	{
		return "Select the project to open.";
	}
}
