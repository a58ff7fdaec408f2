/*
 * Each get builds a new RemoteFile from the static default name and the source given at
 * construction; the name is read at call time, so setDefaultName affects later results of every
 * instance.
 */
package calmelio;

/**
 * Provider of a command text.
 */
public final class CommandProvider implements Provider2 {
    private static String defaultName;
    private final SelectionHandler5 source;

    public static void setDefaultName(String name) {
        defaultName = name;
    }

    public CommandProvider(SelectionHandler5 source) {
        this.source = Preconditions.checkNotNull(source);
    }

    public TextRenderer get() {
        return new RemoteFile(defaultName, source);
    }
}
