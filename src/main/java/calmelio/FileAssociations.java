package calmelio;

import java.util.Iterator;

/**
 * The user's file associations (settings.xml "editorList"): the first entry matching a file name
 * decides how the file is opened.
 */
public final class FileAssociations {

    private final NotifyingList associations = new NotifyingList();

    /**
     * Returns the list itself, so changes made through it change what findAssociation finds.
     */
    public NotifyingList getAssociations() {
        return associations;
    }

    /**
     * Prefills the list for new settings: every file opens with the system's editor.
     */
    public void addDefaults() {
        FileAssociation association = new FileAssociation();
        association.setFilePattern("*");
        association.setSystemOpenOrEdit(true);
        association.setSystemEdit(true);
        // Added at the end. Because the first match decides, later entries are reached only for
        // names that "*" does not match.
        associations.add(association);
    }

    /**
     * Returns null when no association matches.
     */
    public FileAssociation findAssociation(String fileName) {
        // List order is priority order.
        for (Iterator it = associations.iterator(); it.hasNext();) {
            FileAssociation association = (FileAssociation) it.next();
            if (association.matches(fileName)) {
                return association;
            }
        }
        return null;
    }
}
