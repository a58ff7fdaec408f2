/*
 * Kinds of items: files, directories and change sets.
 */
package calmelio;

public enum ItemKind {
    FILE, DIRECTORY, CHANGESET;
}
