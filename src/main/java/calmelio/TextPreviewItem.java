package calmelio;

/**
 * An action that puts the given text into the text input.
 */
final class TextPreviewItem extends ConstantActionBase {
    private final String text;

    TextPreviewItem(String text) {
        this.text = text;
        // Newlines are shown as '/'. Names over 40 characters are cut to 40 plus "...", so 45
        // characters give 43.
        String name = text.replace('\n', '/');
        setName(name.length() > 40 ? name.substring(0, 40) + "..." : name);
        setDescription("");
    }

    @Override
    protected void perform(OptionsMenu panel) {
        ((AbstractTextInput) panel.getModel()).setText(text);
        ((AbstractTextInput) panel.getModel()).setEnabled(true);
    }
}
