/*
 * Opens a project chosen from the others, either in the current window or in a new one.
 * openProject first restores a window already showing the project; otherwise it picks the target
 * context and calls runFor on it. The action itself lists the other projects, shows a chooser, and
 * passes the dialog's flag as the window choice, so the question dialog in openProject is not
 * shown from here.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class OpenOtherProjectAction extends TimedAction2 {

	private final Controller context;

	/**
	 * Copies the list, so removing the excluded project leaves the store untouched; a null
	 * excluded project keeps every entry.
	 */
	public static List otherProjectsExcluding(ProjectList store, Project excluded) {
		List projects = new ArrayList(store.getUnmodifiableProjects());
		if(excluded != null) {
			projects.remove(excluded);
		}

		return projects;
	}

	public static void openProject(Project project, ProjectContext context, Boolean newWindow) {
		Checks.checkNotNull(project);
		Checks.checkNotNull(context);
		ApplicationContext application = context.getApplicationContext();
		SubframeRegistry subframe = application.getProxy().findRegistry(project);
		if(subframe != null) {
			SwingUtils.restoreFrame(subframe.getHost());
		} else {
			ProjectContext target;
			// An open context with no root is reused directly; a closed one always gets a new
			// frame.
			if(context.isOpen()) {
				if(context.getLister().getRoot() == null) {
					target = context;
				} else {
					boolean openInNewWindow;
					// With no preset choice the user is asked: 8 selects a new window, 4 the
					// current window, and any other answer cancels without opening.
					if(newWindow == null) {
						int choice = DialogHelper.showChoiceDialog(UiTexts.getOpenProjectTitle(), UiTexts.getOpenWhereMessage(project.getName()), UiTexts.getCurrentlyOpenWarning(), UiTexts.getNewWindowLabel(), UiTexts.getCurrentWindowLabel(), false, context.getContext());
						if(choice != 8 && choice != 4) {
							return;
						}

						openInNewWindow = choice == 8;
					} else {
						openInNewWindow = newWindow.booleanValue();
					}

					if(openInNewWindow) {
						target = MainFrame2.create(application);
					} else {
						target = context;
						// The current project is closed before runFor loads the new one into the
						// same context.
						context.close();
					}
				}
			} else {
				target = MainFrame2.create(application);
			}

			target.runFor(project, null);
		}
	}

	public OpenOtherProjectAction(Controller context) {
		this.context = Checks.checkNotNull(context);
	}

	/**
	 * The current root is excluded; with no others left an info dialog is shown instead of the
	 * chooser.
	 */
	public void run3() {
		List projects = otherProjectsExcluding(this.context.getApplicationContext().getFilter(), this.context.getLister().getRoot());
		if(projects.isEmpty()) {
			DialogHelper.showInfoDialogQuiet(UiTexts.getOpenProjectTitle(), "No (other) project to open.", null, this.context.getContext());
		} else {
			RevisionOptionsPanel dialog = new RevisionOptionsPanel(this.context, projects);
			if(DialogHelper.isDialogConfirmed(dialog, this.context.getContext())) {
				// The dialog's checkbox value becomes newWindow, so openProject does not ask
				// again.
				openProject(dialog.getSelectedRevision(), this.context, Boolean.valueOf(dialog.isChangedOnly()));
			}

		}
	}
}
