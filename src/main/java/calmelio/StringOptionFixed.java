/*
 * Keeps a check box permanently unchecked by ignoring every setChecked call after construction.
 */
package calmelio;

class StringOptionFixed extends CheckBoxField {

    public StringOptionFixed(String label) {
        super(ComponentFactory2.proPrefix(label));
        super.setChecked(false);
    }

    @Override
    public void setChecked(boolean b) {
    }

}
