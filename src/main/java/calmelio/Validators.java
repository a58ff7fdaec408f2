package calmelio;

/**
 * Checks of form fields that report the field with the failure.
 */
final class Validators {
    private Validators() {
    }

    /**
     * Fails when the field holds no text.
     */
    static void checkNotEmpty(AbstractTextInput field) throws ValidationException {
        // Only a null text fails; the field's getTextOrNull decides what counts as empty.
        if (field.getTextOrNull() == null) {
            throw new ValidationException(field, MessageText.getTextEmptyMessage(field.getTitle()));
        }
    }
}
