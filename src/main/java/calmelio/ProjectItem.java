package calmelio;

/**
 * Column text is the project's root path; non-Project data throws ClassCastException.
 */
final class ProjectItem extends ComparatorAdapter {

    /**
     * formatValue does not use the owner.
     */
    final RepositoryPanel2 owner;

    ProjectItem(RepositoryPanel2 owner, String title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected String formatValue(Object value) {
        return ((Project) value).getRootPath();
    }
}
