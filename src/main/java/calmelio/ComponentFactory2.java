/*
 * Creates labels and form controls in two variants, chosen by the pro-mode flag given at
 * construction: the base control classes in pro mode, and their fixed or plain subtypes otherwise.
 */
package calmelio;

import javax.swing.ButtonGroup;

public final class ComponentFactory2 {

    private final boolean proMode;

    public static String proPrefix(String text) {
        return "(Pro) " + text;
    }

    public ComponentFactory2(boolean proMode) {
        this.proMode = proMode;
    }

    public String decorate(String text) {
        // Outside pro mode the text gets the prefix, so decorate("Export") yields "(Pro) Export";
        // in pro mode it is returned unchanged.
        return proMode ? text : proPrefix(text);
    }

    public ConfigurableTextField createLabel(String text) {
        return proMode ? new ConfigurableTextField(text) : new FixedOption(text);
    }

    public ComboField createTitle(String text) {
        return proMode ? new ComboField(text) : new PlainListEntry(text);
    }

    public CheckBoxField createText(String text) {
        return proMode ? new CheckBoxField(text) : new StringOptionFixed(text);
    }

    public RadioOption createRadio(String text, ButtonGroup group) {
        return proMode ? new RadioOption(text, group) : new GroupRadioButton(text, group);
    }
}
