/*
 * Form editor that shows a set of values as mutually exclusive radio buttons and tracks the chosen
 * value. Options are added one at a time, each pairing a JRadioButton with its value in a
 * RadioOption2, and the first one added becomes selected. Code selects through setValue, which
 * finds the option with the ValueMatcher; button actions report through onButtonSelected. Both
 * paths update the stored value and notify listeners. The ComponentFactory lays out the buttons
 * and label, and the optional ComponentList is passed along to it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class RadioGroupField extends Editor3 {
    public static final ComponentFactory horizontalLayout = new ListFormLayout("horizontal");
    static final ComponentFactory verticalLayout = new GridFormLayout("vertical");
    /**
     * Options in insertion order; findButton and onButtonSelected search them front to back.
     */
    private final List buttons = new ArrayList();
    private final ButtonGroup group = new ButtonGroup();
    private final ComponentFactory layout;
    private final ValueMatcher equality;
    private final ComponentList converter;
    /**
     * Value of the selected option; null until the first option is added.
     */
    private Object selected;

    public static RadioGroupField createHorizontal(String str) {
        return new RadioGroupField(str, horizontalLayout,
                ValueMatcher.EQUALS_MATCHER, null);
    }

    public static RadioGroupField createVertical(String str, ComponentList settings) {
        // Vertical groups must have a ComponentList; horizontal ones pass null.
        Preconditions.checkNotNull(settings);
        return new RadioGroupField(str, verticalLayout,
                ValueMatcher.EQUALS_MATCHER, settings);
    }

    protected RadioGroupField(String str, ComponentFactory componentFactory, ValueMatcher equality, ComponentList settings) {
        super(str);

        Preconditions.checkNotNull(componentFactory);
        Preconditions.checkNotNull(equality);

        this.layout = componentFactory;
        this.equality = equality;
        this.converter = settings;
    }

    @Override
    protected JComponent createPanel() {
        // The first option's button becomes the primary component, so building the panel with no
        // options added fails with IndexOutOfBoundsException.
        setPrimaryComponent((JComponent) ((RadioOption2) buttons.get(0)).getButton());
        return layout.createListComponent(buttons, converter);
    }

    @Override
    protected void onEnabledChanged() {
        boolean enabled = isEnabled2();
        getLabelComponent().setEnabled(enabled);
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            RadioOption2 option = (RadioOption2) it.next();
            option.applyEnabled(enabled);
        }
    }

    public Object getValue() {
        return selected;
    }

    public void setValue(Object value) {
        // The matching option is found first, so an unknown value throws before anything changes.
        // The stored value becomes the caller's object, not the option's own value.
        selectButton(findButton(value).getButton(), value);
    }

    public ComponentList getConverter() {
        return converter;
    }

    public JComponent buildComponent() {
        return layout.createSplitComponent(getLabelComponent(),
                getMainComponent(), converter);
    }

    public void addOption(Labeled l) {
        addOption(l.getLabel(), l);
    }

    public void addOption(String str, Object obj) {
        JRadioButton jRadioButton = new JRadioButton(str);
        jRadioButton.addActionListener(new RadioButtonListener(this,
                jRadioButton));

        group.add(jRadioButton);
        if (buttons.isEmpty()) {
            // Only the first option added is selected right away, which sets the value and
            // notifies; later options start unselected.
            selectButton(jRadioButton, obj);
        }

        buttons.add(new RadioOption2(jRadioButton, obj));
    }

    @Override
    public void addTo(Binding binding) {
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            RadioOption2 option = (RadioOption2) it.next();
            binding.bind(option.getButton());
        }
    }

    public void setOptionEnabled(Object obj, boolean z) {
        RadioOption2 option = findButton(obj);
        option.setEnabled(z);
        // The field's current enabled state is applied again so this option's new flag takes
        // effect at once; findButton throws for an unknown value.
        option.applyEnabled(isEnabled2());
    }

    /**
     * Returns the first option whose value matches under the ValueMatcher. If none matches, it
     * throws IllegalArgumentException naming the value.
     */
    private RadioOption2 findButton(Object obj) {
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            RadioOption2 option = (RadioOption2) it.next();
            if (equality.matches(option.getValue(), obj)) {
                return option;
            }
        }

        throw new IllegalArgumentException("Invalid value " + obj);
    }

    /**
     * A button that belongs to no option here is ignored without notifying.
     */
    void onButtonSelected(JRadioButton jRadioButton) {
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            RadioOption2 option = (RadioOption2) it.next();
            if (option.getButton() == jRadioButton) {
                selected = option.getValue();
                notifyChanged();
                return;
            }
        }
    }

    private void selectButton(JRadioButton jRadioButton, Object obj) {
        jRadioButton.setSelected(true);
        // This check compares by identity. With EQUALS_MATCHER, calling setValue with a different
        // String equal to the current value finds the same button but still notifies, because the
        // objects differ.
        if (selected != obj) {
            selected = obj;
            notifyChanged();
        }
    }

    /**
     * Static package-visible route to onButtonSelected.
     */
    static void access$000(RadioGroupField field, JRadioButton jRadioButton) {
        field.onButtonSelected(jRadioButton);
    }
}
