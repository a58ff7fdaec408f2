package calmelio;

/**
 * Named option holding a date text field that must not be empty on validation; the date is handed
 * to the command as its title (the date of an update).
 */
public final class DateOption extends NamedOption {
    private final ConfigurableTextField field;

    public static ProcessingTarget create(String name) {
        return new DateOption(name);
    }

    private DateOption(String name) {
        super(name);
        this.field = new ConfigurableTextField("Date");
    }

    @Override
    public Editor3 getSession() {
        return this.field;
    }

    @Override
    public void commit() throws ValidationException {
        // Only validates. The text is read again in setState rather than stored here.
        InputValidators.requireDate(this.field);
    }

    @Override
    public void setState(SettingsListener listener, boolean state) {
        super.setState(listener, state);
        // The title follows the field on every state change, even before commit has validated the
        // date.
        listener.setTitle(this.field.getTextOrNull());
    }
}
