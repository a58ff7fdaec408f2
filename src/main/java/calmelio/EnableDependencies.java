package calmelio;

import javax.swing.JComponent;

/**
 * Keeps controls enabled only while a check box is checked and enabled.
 */
public final class EnableDependencies {
    private EnableDependencies() {
    }

    public static void link(final CheckBoxField toggle, final Toggleable2[] dependents) {
        toggle.addListener(new Visitor() {
            @Override
            public void visit(ViewPanel2 source) {
                update(toggle, dependents);
            }
        });
        // Applied once right away, so the dependents match the box before its first change.
        update(toggle, dependents);
    }

    /** The component as a dependent: selecting it enables it. */
    public static Toggleable2 wrap(final EnableableComponent component) {
        return new Toggleable2() {
            @Override
            public void setSelected(boolean selected) {
                // Selecting means enabling, and isSelected reports the enabled state.
                component.setEnabled(selected);
            }

            @Override
            public boolean isSelected() {
                return component.isEnabled2();
            }
        };
    }

    /** A plain component as a dependent: selecting it enables it. */
    public static Toggleable2 wrap(final JComponent component) {
        return new Toggleable2() {
            @Override
            public void setSelected(boolean selected) {
                component.setEnabled(selected);
            }

            @Override
            public boolean isSelected() {
                return component.isEnabled();
            }
        };
    }

    static void update(CheckBoxField toggle, Toggleable2[] dependents) {
        // A disabled box disables its dependents even while it is checked.
        boolean enabled = toggle.isChecked() && toggle.isEnabled2();
        for (int i = 0; i < dependents.length; i++) {
            dependents[i].setSelected(enabled);
        }
    }
}
