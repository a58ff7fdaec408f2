/*
 * Menu entry that stands for a separator. It formats as three dashes whatever the context, only
 * calls onFinish on a visitor, and ignores both settings hooks.
 */
package calmelio;

/**
 * Special MenuItem for a separator between other items.
 */
final class SeparatorMenuItem implements ItemFormatter {

    public SeparatorMenuItem() {
    }

    //
    // From ItemFormatter
    //

    @Override
    public String format(ItemFormatter2 context) {
        return "---";
    }

    @Override
    public void apply(AbstractCommandHandler visitor) {
        visitor.onFinish();
    }

    @Override
    public String toString() {
        return "separator";
    }

    @Override
    public void handleRequest(SettingsWriter stuff) {
    }

    @Override
    public void handleResponse(PreferenceAccess options) {
    }

}
