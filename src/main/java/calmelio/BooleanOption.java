/*
 * Builds a two-choice radio group whose option values are Boolean objects, and reads or sets the
 * choice as a primitive boolean. The first factory uses a horizontal layout with no components;
 * the others use a vertical layout with a component list, and all of them reach the private
 * constructor.
 */
package calmelio;

/**
 * A radio group that returns boolean values.
 *
 */
public final class BooleanOption extends RadioGroupField {
    public static BooleanOption create(String name, String trueText,
                                       String falseText, boolean defaultValue) {
        return new BooleanOption(name, trueText, falseText,
                                          horizontalLayout, null, defaultValue);
    }

    public static BooleanOption createWithDefaults(String name,
            String trueText, String falseText, boolean defaultValue) {
        // Same as the vertical-layout factory, with an empty component list.
        return create(name, trueText, falseText, new ComponentList(),
                      defaultValue);
    }

    public static BooleanOption create(String name, String trueText,
            String falseText, ComponentList components, boolean defaultValue) {
        return new BooleanOption(name, trueText, falseText,
                                          verticalLayout, components, defaultValue);
    }

    private BooleanOption(String name, String trueText, String falseText,
            ComponentFactory layout, ComponentList components,
            boolean defaultValue) {
        super(name, layout, ValueMatcher.IDENTITY_MATCHER, components);

        // The option labelled trueText carries defaultValue and the one labelled falseText carries
        // its negation, so with defaultValue false the trueText option holds FALSE.
        addOption(trueText, Boolean.valueOf(defaultValue));
        addOption(falseText, Boolean.valueOf(!defaultValue));
    }

    public void setValue(boolean bb) {
        setValue(Boolean.valueOf(bb));
    }

    public boolean getBooleanValue() {
        Boolean bb = (Boolean) getValue();
        return bb.booleanValue();
    }
}
