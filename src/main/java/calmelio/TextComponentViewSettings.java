/*
 * Persistable text-view settings for tab size, whitespace display and line-number display. The
 * static helpers build a TypeRegistry that registers this class under the name
 * "TextComponentViewSettings" for copying and binding. handleRequest writes the three values under
 * fixed keys. handleResponse reads them back, using the current values as defaults.
 */
package calmelio;

public final class TextComponentViewSettings implements Persistable {

    public static TextComponentViewSettings decorate(TextComponentViewSettings target) {
        // Returns a copy made by ObjectCloner with a FallbackCommandFactory; each call builds a
        // new registry.
        return (TextComponentViewSettings) ObjectCloner.copy(target, new FallbackCommandFactory(createRegistry()));
    }

    public static StateHolder createBinding(TextComponentViewSettings target) {
        return new StateHolder(target, createRegistry());
    }

    public static TypeRegistry createRegistry() {
        TypeRegistry typeRegistry = new TypeRegistry();
        typeRegistry.registerClass("TextComponentViewSettings", TextComponentViewSettings.class, new TextComponentViewSettingsFactory());
        return typeRegistry;
    }


    private int tabSize = 4;
    private boolean showWhitespaces;
    private boolean showLineNumbers;

    public int getTabSize() {
        return tabSize;
    }

    public void setTabSize(int tabSize) {
        // RangeUtils.clamp limits the value with bounds 1 and 16.
        this.tabSize = RangeUtils.clamp(1, tabSize, 16);
    }

    public boolean isShowWhitespaces() {
        return showWhitespaces;
    }

    public void setShowWhitespaces(boolean showWhitespaces) {
        this.showWhitespaces = showWhitespaces;
    }

    public boolean isShowLineNumbers() {
        return showLineNumbers;
    }

    public void setShowLineNumbers(boolean showLineNumbers) {
        this.showLineNumbers = showLineNumbers;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putInt("tabSize", tabSize);
        writer.putBoolean("showWhitespaces", showWhitespaces);
        writer.putBoolean("showLineNumbers", showLineNumbers);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        // The loaded tab size goes through setTabSize so stored values are clamped too, while the
        // booleans are taken as read.
        setTabSize(access.getInteger("tabSize", tabSize));
        showWhitespaces = access.getBoolean("showWhitespaces", showWhitespaces);
        showLineNumbers = access.getBoolean("showLineNumbers", showLineNumbers);
    }

}
