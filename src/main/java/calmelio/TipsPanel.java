/*
 * Shows the tip-of-the-day dialog. showTips builds the list of HTML tips, opens an HtmlInfoPanel
 * on a cursor placed at the index saved in StartupTipState, and after the dialog closes writes the
 * cursor's index back, so the next showing starts at the tip last viewed. The panel also gets a
 * ShowTipAtStartupAction on the same state and the Tips.css stylesheet. run3 is the entry point
 * that reads the context and tip settings from the controller.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class TipsPanel extends TimedAction2
{
	private final Controller project;

	public static void showTips(SelectionHandler5 context, StartupTipState state)
	{
		CyclicHtmlCursor cursor = new CyclicHtmlCursor(buildLogMessage());
		cursor.setIndex(state.getLastIndex());
		
		// getResource resolves Tips.css next to this class in the calmelio package and returns
		// null if the file is not there.
		HtmlInfoPanel pad = new HtmlInfoPanel(cursor, new ShowTipAtStartupAction(state), TipsPanel.class.getResource("Tips.css"));
		// The confirmation result is ignored, so the index is saved however the dialog is closed.
		DialogHelper.isDialogConfirmed(pad, context);
		
		// The stored value is a position in the list from buildLogMessage, so it points at the
		// same tip only while the list keeps its order.
		state.setLastIndex(cursor.getIndex());
	}
	
	public TipsPanel(Controller project)
	{
		this.project = Preconditions.checkNotNull(project);

	}
	
	@Override
	public void run3()
	{
		// The context and tip settings are looked up on each run, not held by this action.
		TipsPanel.showTips(project.getContext(), project.getSession().getSettings().getTipOfTheDaySettings());
	}
	
	/**
	 * Builds a new list on each call. The order of the entries is the order the cursor steps
	 * through and what the saved index refers to, so new tips belong at the end to keep saved
	 * positions valid.
	 */
	private static List buildLogMessage()
	{
		List list = new ArrayList();
		
		// Each entry is an HTML fragment: bold and italic tags mark key words, and a paragraph tag
		// starts a second paragraph inside the same tip.
		list.add("<b>Welcome to CalmeLio</b><p>You can quickly become familiar with the main features and tricks of CalmeLio by reading these tips.");
		// Tips that embed a UiTexts string are assembled when the list is built, so they show
		// whatever that text returns when the dialog opens.
		list.add("To <b>create projects from already checked out working copies</b> use the " + UiTexts.getCreateProjectTitle() + " (Project|Project Manager) or the option in the welcome dialog.");
		list.add("You can <b>sort</b> the file table <b>by multiple columns</b>.<p>Simply click on the table headers in the desired order. A right click switches off the sorting.");
		list.add("... that you can associate file <b>editors (or viewers) for each file type or pattern</b> (e.g. *.txt or Makefile).<p>You can do this in the Edit|Preferences menu.");
		list.add("Use the View|Files From Subdirectories-option to see <b>files from subdirectories</b>, too.<p>This helps a lot to not forget to add or remove some files.");
		list.add("Use the ellipsis button right beside the 'Kind of revision to get' input field (in the Update, Merge, Add/Remove Tag dialogs) to show the tag browser for the <b>existing tags</b> of your project.");
		list.add("... that you <b>can easily switch between projects</b> using the 'Directory' popup above the project's directory tree.");
      list.add("... that you can <b>cancel the running CVS command safely</b> by pressing the stop-toolbar button or hitting ESC.");
      list.add("... that you can use the Smart Commit command (Modify|Smart Commit) to <b>add, remove and commit files with one operation</b>.");
		list.add("... that you can use File|Export Backup to <b>create backups</b> (zip-file or directory) from the local file system.");
		list.add("To easily <b>locate a file</b> in your project, use Edit|Goto File.<p>Start typing the name of the file (wildcards * and ?) and simply select it from the list.");
		list.add("... that the Admin|User/Password Manager lets you <b>create and remove users</b> or <b>change their passwords</b> of a locally accessible pserver-repository.");		
		list.add("To <b>select</b> the deepest <b>common parent of selected files</b>, use Edit|Select Directory.");
		list.add("To <b>revive files</b> you can use Query|List Repository Files.<p>Select the desired file to revive, start the Log and Check Out the File to the same place where it has been before.");
		list.add("... that you can <b>compare repository files</b> with <b>arbitrary tags</b> with Query|Compare Repository Files."); 
		list.add("To <b>revert your local changes</b> use the Modify|Revert Local Changes command.");		
		list.add("... that you can <b>hide unchanged, ignored and non-CVS</b> files by the View-menu.");
		list.add("You can configure the <b>double-click in the file table</b> either to open the file or to compare the file (Edit|Preferences|User Interface).");		
		// Inner double quotes are escaped with backslashes, as in the entry about the Commit page
		// just below.
		list.add("If you want to change your <b>global .cvsignore</b> file, let the Java system property \"CVSIGNORE\" for CalmeLio point to the desired file.");		
		list.add("The <b>number of remembered log messages</b> can be configured at the page \"Commit\" in Edit|Preferences.");
		list.add("... that the <b>Tag Browser</b> (Tag/Branch|Tag Browser) reports <b>problems in your tag structure</b>, like cycles in the tag order or strange branch hierachies.");
		list.add("To directly <b>jump to changes</b> within the built-in <b>File Compare</b>/<b>Conflict Solver</b> just click on the change stripes besides the scrollers.");
      list.add("... that <b>adding tags</b> with the <b>(Smart) Commit command</b> (Modify|(Smart) Commit) makes tracking file changes by implementing a new feature or solving a bug very easy.");
		list.add("You can <b>rename repository profiles and projects</b> for easier management and better readability.");
		list.add("... that you can see <b>detailed changes between two tags</b> by Query|Compare Repository Files, then using File|Change Report.");
		list.add("To <b>simulate updates</b> and see the <b>changes on per-line base</b> use Query|Change Report.");
		list.add("... that you can get a good impression of a <b>file's history</b> using coloring by age for the <b>Annotate</b> command (Query|Annotate).");
		list.add("... that you can <b>remove tags</b> also from files which are <b>not locally available</b> by Tag/Branch|Remove Tag."); 
		list.add("You can configure whether CalmeLio should <b>open projects</b> in a <b>new window</b> or not by Edit|Preferences|User Interface.");
		list.add("For <b>SSH2</b> repositories, you can enable the <b>connection cache</b> by Edit|Preferences|Connection.<p>This notably speeds up small operations, like Modify|Smart Comit.");
		list.add("... that you can <b>list all files within your repository</b> by Query|List Repository Files.");
		list.add("To have an <b>overview of your local changes</b>, use Query|Change Report.");
		list.add("The <b>directory symbols indicate file changes</b>.<p>A red symbol indicates changed files within the directory itself. A partly red symbol indicates changes within subdirectories.");
		list.add("... that you easily can <b>solve merge conflicts</b> with the built-in Conflict Solver. Just hit Ctrl-F on the conflict file ...");
		// The option label comes from UiTexts and sits inside italic tags, so the tip follows any
		// change to that label.
		list.add("If <b>text files with Windows line separators were committed on Unix</b> using another CVS client, selecting the option <i>" + UiTexts.getLineSeparatorsLabel() + "</i> in Project|Settings will cause the Update command to fetch the files correctly from the repository.");
		list.add("... that you can define a command (e.g., console or Explorer) to <b>open the selected directory</b> or the common root directory of the selected files.");
		list.add("... there are options in Edit|Preferences, page Remote State, which allows to <b>refresh the Remote State automatically</b> after running an update, commit or tag command?");
		list.add("... that you can see previously committed files using Query|Transactions?");
		
		// The list is handed straight to the cursor by showTips.
		return list;
	}
}
