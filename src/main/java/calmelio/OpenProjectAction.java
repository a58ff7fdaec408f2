/*
 * Menu action for one project. Its name and description say "switch" when the session already has
 * a registry for the project, and "open" otherwise. Running it opens or switches through
 * OpenOtherProjectAction.
 */
package calmelio;

/**
 * Opens a project.
 */
final class OpenProjectAction
    extends TimedAction2
{
    private final Project project;
    private final Controller context;


    OpenProjectAction(Project project, boolean current, Controller context)
    {
        Preconditions.checkNotNull(project);
        Preconditions.checkNotNull(context);
        this.project = project;
        this.context = context;

        if (context.getSession().getProxy().findRegistry(project) != null)
        {
            setName("-> " + project.getName());
            setDescription("Switch to project '" + project.getName() + "' (directory " + project.getRootPath() + ").");
        }
        else
        {
            setName(project.getName());
            setDescription("Open project '" + project.getName() + "' (directory " + project.getRootPath() + ").");
        }
        // Shown as a checkable item that is checked and disabled for the current project, so it
        // cannot be chosen again.
        setSelectable(true);
        setChecked(current);
        setEnabled(!current);
    }


    /**
     * Opens or switches to the project.
     */
    public void run3()
    {
        OpenOtherProjectAction.openProject(project, context, null);
    }
}
