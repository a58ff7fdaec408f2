package calmelio;

import java.util.Map;

/**
 * A variable that an external tool's parameters may contain, as ${key}, with the label shown to
 * the user.
 */
public final class OptionDescriptor {
    private final String key;
    private final String name;

    public OptionDescriptor(String key, String name) {
        // Both the key and the label must be non-null.
        this.key = Preconditions.checkNotNull(key);
        this.name = Preconditions.checkNotNull(name);
    }

    /** The variable as the user writes it in the parameters, for example ${filePath}. */
    public String getName() {
        return getTemplate();
    }

    /** What the variable stands for, for example "File Path". */
    public String getDescription() {
        return name;
    }

    /** The menu item that writes the variable into the field whose menu shows it. */
    public TimedAction2 getLabel() {
        // A new action is built on each call; the label is the description, the inserted text the
        // ${key} form.
        return new VariableInsertAction(name, getTemplate());
    }

    /** The menu item that writes the variable, as getLabel. */
    public TimedAction2 getAction() {
        return getLabel();
    }

    /** The variable's key, under which its value is passed to the tool. */
    public String getFilePattern() {
        return key;
    }

    /** The variable as it is written in the parameters. */
    public String getTemplate() {
        // Example: the key filePath gives ${filePath}.
        return VariableExpander.wrapVariable(key);
    }

    public String getPlaceholder() {
        return getTemplate();
    }

    /** Stores the variable's value for an expansion of the parameters. */
    public void put(String value, Map values) {
        // Stored under the bare key, not the ${key} form; a second value for the same key replaces
        // the first.
        values.put(key, value);
    }

    /**
     * The same as put.
     */
    public void putInto(String value, Map values) {
        put(value, values);
    }

    /**
     * The same as put.
     */
    public void putValue(String value, Map values) {
        put(value, values);
    }

    /**
     * The same as put.
     */
    public void addTo(String value, Map values) {
        put(value, values);
    }
}
