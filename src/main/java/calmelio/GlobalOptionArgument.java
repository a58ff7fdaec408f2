/*
 * Describes a global option as the text Global_option, then the option value, then a newline.
 */
package calmelio;

public final class GlobalOptionArgument extends NullProvider
{
    private final String option;

    public GlobalOptionArgument(final String option) {
        Checks.notNull((Object)option);
        this.option = option;
    }

    @Override
    public String describe() {
        return "Global_option " + option + '\n';
    }
}
