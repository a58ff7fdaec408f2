package calmelio;

/**
 * One module of the repository's module list (co -c): its name and, where the list gives one, the
 * rest of its line.
 */
final class TagEntry {
    private final String name;
    private final String description;

    TagEntry(String name) {
        this(name, null);
    }

    TagEntry(String name, String description) {
        // name is required; description may be null.
        Checks.notNull(name);
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Name "mod" with description "-a x" gives "mod -a x".
        return description == null ? name : name + " " + description;
    }
}
