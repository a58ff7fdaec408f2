/*
 * Named option backed by a text field labelled "Revision" that must not be empty on commit.
 */
package calmelio;

public final class RevisionNode extends NamedOption implements ValidatingOption {
    private final ConfigurableTextField field;

    public static ValidatingOption create(String name) {
        return new RevisionNode(name);
    }

    private RevisionNode(String name) {
        super(name);
        this.field = new ConfigurableTextField("Revision");
    }

    @Override
    public Editor3 getSession() {
        return this.field;
    }

    @Override
    public void commit() throws ValidationException {
        Validators.checkNotEmpty(this.field);
    }

    @Override
    public String getValue() {
        return this.field.getTextOrNull();
    }

    @Override
    public void setState(SettingsListener listener, boolean state) {
        super.setState(listener, state);
        listener.setTooltip(this.getValue());
    }
}
