/*
 * Event for a modified repository path. Its description is "Modified ", the source name, a
 * newline, the permission in symbolic form and another newline. The revision flag is built once
 * from the path and flag, and a null permission is rejected.
 */
package calmelio;

public final class ModifiedFileEntry extends FileEvent {

    private final RevisionFlag status;
    private final Permission details;

    public ModifiedFileEntry(RepositoryPath path, boolean flag, Permission permission) {
        super(path);
        Checks.notNull(permission);
        status = new RevisionFlag(path, flag);
        details = permission;
    }

    @Override
    public String describe() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Modified ");
        buffer.append(getSourceName());
        buffer.append('\n');
        buffer.append(details.toSymbolic());
        buffer.append('\n');
        return buffer.toString();
    }

    @Override
    public RevisionFlag getRevisionFlag() {
        return status;
    }
}
