/*
 * Shows a popup menu for switching projects under the component that fired the action. run3 reads
 * the project list from the application filter and the item limit from the menu settings.
 * buildMenu turns each project into an OpenProjectAction, marks the one identical to the model's
 * root, and ends with a separator and the project manager action.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class SwitchProjectAction extends TimedAction2
{
    private final Lister     projectModel;
    private final Controller           context;
    private final MenuContext actionFactory;

    public SwitchProjectAction(Lister projectModel, Controller context,
        MenuContext actionFactory)
    {
        this.projectModel = Preconditions.checkNotNull(projectModel);
        this.context = Preconditions.checkNotNull(context);
        this.actionFactory = Preconditions.checkNotNull(actionFactory);
        setIcon(Icons.getScaledMenuChooserIcon());
        setDescription("Switch between projects");
    }

    /*
     * @see TimedAction2#run3()
     */
    @Override
    public void run3()
    {
        // open popup
        Object eventSource = getCurrentEvent().getSource();
        // A source other than a JComponent gives the popup no anchor, so nothing is shown.
        if(!(eventSource instanceof JComponent))
        {
            return;
        }
        JComponent invoker = (JComponent) eventSource;

        ApplicationContext appContext = context.getApplicationContext();
        List projects = appContext.getFilter().getUnmodifiableProjects();

        PopupUtils.showPopup(invoker, buildMenu(projects,
            appContext.getSettings().getMenuSettings().getMaxMenuItems()));
    }

    /**
     * Builds the popup menu.
     */
    private JPopupMenu buildMenu(List projects, int maxMenuItems)
    {
        JPopupMenu popup = new JPopupMenu();
        Project currentProject = projectModel.getRoot();
        if(projects.size() > 0)
        {
            int remainingMenuItems = maxMenuItems;
            Iterator iterator = projects.iterator();
            while(iterator.hasNext())
            {
                Project project = (Project) iterator.next();
                // The limit is checked before each project, so the skip item appears only when
                // more projects remain. Example: limit 3 with 5 projects shows 3 items and the
                // disabled skip item; 3 projects show all 3 without it.
                if(remainingMenuItems <= 0)
                {
                    popup.add(disabledItem(MessageText.appendProgressDots("More projects skipped")));
                    break;
                }
                // An identity comparison: only the same Project instance as projectModel.getRoot()
                // is marked current.
                OpenProjectAction action = new OpenProjectAction(project, project == currentProject,
                    context);
                PopupUtils.addItem(popup, action);
                remainingMenuItems--;
            }
        }
        else
        {
            // An empty list shows a disabled placeholder instead of projects.
            popup.add(disabledItem(MenuStrings.getEmptyLabel()));
        }
        popup.addSeparator();
        PopupUtils.addItem(popup, actionFactory.find(CommandIds.PROJECT_MANAGER));
        return popup;
    }

    private static JMenuItem disabledItem(String text)
    {
        JMenuItem result = new JMenuItem(text);
        result.setEnabled(false);
        return result;
    }
}
