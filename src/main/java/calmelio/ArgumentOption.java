/*
 * Wraps a non-null argument string and describes it as one line ending in a newline.
 */
package calmelio;

public final class ArgumentOption extends NullProvider {
    private final String argument;

    public ArgumentOption(final String argument) {
        Checks.notNull(argument);
        this.argument = argument;
    }

    @Override
    public String describe() {
        return "Argumentx " + argument + '\n';
    }
}
