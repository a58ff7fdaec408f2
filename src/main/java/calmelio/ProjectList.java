/*
 * Keeps the ordered list of projects and the last used project, persisted as projects.xml in the
 * application directory. load falls back to an empty list when the file is missing or cannot be
 * parsed, after Errors quarantines or reports it. save writes the list through XmlDocumentIo and
 * reports failures via Preconditions. handleRequest and handleResponse map the two fields to the
 * keys "projectList" and "lastRecentlyUsedProject".
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents the list of all projects.
 * 
 * @see calmelio.Project
 */
public final class ProjectList implements Persistable {

	private static final Logger2 log = ServiceRegistry.getLogger("sm.projects");

	private static final File projectsFile = AppDirectories.resolve("projects.xml");

	public static ProjectList load(Set warnings) {
		ProjectList projectList = null;
		try {
			projectList = (ProjectList) XmlDocumentIo.toXml(XmlDocumentIo
					.readFile(projectsFile), SettingsRegistry.getInstance(), ReadOptions.getDefault());
		} catch (PreferenceException e) {
			Errors.quarantineFile(e, projectsFile, log, warnings);
		} catch (CvsException2 e) {
			Errors.quarantineFile(e, projectsFile, log, warnings);
		} catch (FileNotFoundException e) {
			Errors.reportMissingFile(e, projectsFile, log);
		} finally {
			// Running in finally ensures that each caught error still yields an empty list;
			// uncaught exceptions propagate.
			if (projectList == null)
				projectList = new ProjectList();
		}
		return projectList;
	}

	private final NotifyingList projects = new NotifyingList();
	/**
	 * A read-only view over projects, so it reflects later changes to the list.
	 */
	private final List unmodifiableProjects = Collections.unmodifiableList(projects);
	private Project lastUsedProject;

	public List getUnmodifiableProjects() {
		return unmodifiableProjects;
	}

	public NotifyingList getProjectStore() {
		return projects;
	}

	/**
	 * Returns null once the remembered project has been removed from the list.
	 */
	public Project getLastUsedProject() {
		if (lastUsedProject == null)
			return null;
		if (!projects.contains(lastUsedProject))
			return null;
		return lastUsedProject;
	}

	public void setLastUsedProject(Project project) {
		lastUsedProject = project;
	}

	/**
	 * Collects, in list order, the projects whose root path does not name an existing directory.
	 */
	public Collection getExistingProjects() {
		Collection projects2 = new ArrayList(projects.size());
		for (Iterator it = projects.iterator(); it.hasNext();) {
			Project project = (Project) it.next();
			File file = new File(project.getRootPath());
			if (!file.isDirectory())
				projects2.add(project);
		}
		return projects2;
	}

	public Project findProject(String rootDirectory) {
		// The argument gains a trailing separator before an exact comparison, so a stored root
		// path matches only if it carries that separator too.
		String withTrailingSeparator = FileUtils2.withTrailingSeparator(rootDirectory);
		for (Iterator it = unmodifiableProjects.iterator(); it.hasNext();) {
			Project project = (Project) it.next();
			if (Comparisons.equal(project.getRootPath(), withTrailingSeparator))
				return project;
		}
		return null;
	}

	/**
	 * New projects go to the front of the list.
	 */
	public void addProjectFirst(Project project) {
		projects.add(0, project);
	}

	/**
	 * Projects not in the list are skipped silently; only actual removals are logged.
	 */
	public void removeProjects(Collection projectsToRemove) {
		for (Iterator it = projectsToRemove.iterator(); it.hasNext();) {
			Project project = (Project) it.next();
			if (projects.remove(project))
				log.info("Removed project '" + project.getName() + " (" + project.getRootPath() + ").");
		}
	}

	/**
	 * Returns false after an IO or preference error, which is passed to
	 * Preconditions.handleException.
	 */
	public boolean save() {
		try {
			XmlDocumentIo.writeSafely(XmlDocumentIo.read(this, "CalmeLio-Projects",
					SettingsRegistry.getInstance()), projectsFile, "UTF-8");
			return true;
		} catch (IOException e) {
			Preconditions.handleException(e);
		} catch (PreferenceException e) {
			Preconditions.handleException(e);
		}
		return false;
	}

	@Override
	public void handleRequest(SettingsWriter request) throws PreferenceException {
		request.putOptionalList("projectList", projects);
		// Goes through getLastUsedProject, so a project no longer in the list is written as
		// absent.
		request.putOptionalObject("lastRecentlyUsedProject", getLastUsedProject());
	}

	@Override
	public void handleResponse(PreferenceAccess response) throws PreferenceException {
		response.getCollectionOrNull("projectList", projects);
		// Fails the load if the stored list holds anything that is not a Project.
		InstanceChecks.requireInstances(projects, Project.class);
		lastUsedProject = (Project) response.getSerializableOrNull("lastRecentlyUsedProject",
				(Persistable) null);
	}
}
