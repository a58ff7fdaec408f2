/*
 * A table column for Project rows whose displayed text is each project's root path.
 */
package calmelio;

class TypeNameColumn extends ComparatorAdapter {
    final ObsoleteProjectsDialog owner;

	TypeNameColumn(ObsoleteProjectsDialog dlg, String s) {
		super(s);
        owner = dlg;
	}

	protected String getDisplayName(Project type) {
		return type.getRootPath();
	}

	protected String formatValue(Object element) {
		// Each row must be a Project, because any other object fails this cast.
		Project type = (Project) element;
		return getDisplayName(type);
	}
}
