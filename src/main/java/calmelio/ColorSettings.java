/*
 * Holds five editor colors that are saved and loaded through the settings writer and preference
 * reader under fixed keys. Each getter fills in a default the first time it finds its field null.
 * The getters follow the fields, not their own names: getSelectedBackground returns the text
 * color, getSelectedForeground the whitespace color and getForeground the read-only background.
 */
package calmelio;

import java.awt.Color;

public class ColorSettings implements ColorScheme2, Persistable {
    private Color textColor;
    private Color whitespaceColor;
    private Color editableBackground;
    private Color readOnlyBackground;
    private Color gutterBackground;

    @Override
    public Color getSelectedBackground() {
        // The default is stored in the field, so after this call handleRequest writes black
        // instead of null for this key.
        if (this.textColor == null) {
            this.textColor = Color.BLACK;
        }
        return this.textColor;
    }

    @Override
    public Color getSelectedForeground() {
        if (this.whitespaceColor == null) {
            this.whitespaceColor = LinePainter.silver;
        }
        return this.whitespaceColor;
    }

    @Override
    public Color getBackground() {
        if (this.editableBackground == null) {
            this.editableBackground = LinePainter.white;
        }
        return this.editableBackground;
    }

    @Override
    public Color getForeground() {
        if (this.readOnlyBackground == null) {
            this.readOnlyBackground = LinePainter.fadedGray;
        }
        return this.readOnlyBackground;
    }

    @Override
    public Color getGutterBackground() {
        if (this.gutterBackground == null) {
            this.gutterBackground = LinePainter.noteColor;
        }
        return this.gutterBackground;
    }

    public void setTextColor(Color color) {
        this.textColor = color;
    }

    public void setWhitespaceColor(Color color) {
        this.whitespaceColor = color;
    }

    public void setEditableBackground(Color color) {
        this.editableBackground = color;
    }

    public void setReadOnlyBackground(Color color) {
        this.readOnlyBackground = color;
    }

    public void setGutterBackground(Color color) {
        this.gutterBackground = color;
    }

    /**
     * Reads the fields directly, not through the getters, so a color that was never set and whose
     * getter was never called goes to writeColor as null.
     */
    @Override
    public void handleRequest(SettingsWriter settings) {
        ColorPreferences.writeColor(settings, "foregroundText",
            this.textColor);
        ColorPreferences.writeColor(settings, "foregroundWhitespace",
            this.whitespaceColor);
        ColorPreferences.writeColor(settings, "backgroundEditable",
            this.editableBackground);
        ColorPreferences.writeColor(settings, "backgroundReadOnly",
            this.readOnlyBackground);
        ColorPreferences.writeColor(settings, "backgroundGutter",
            this.gutterBackground);
    }

    @Override
    public void handleResponse(PreferenceAccess settings)
        throws PreferenceException {
        // Replaces every field, including values set earlier through the setters; null is passed
        // as the fallback, and a null field is turned into its default by the next getter call.
        this.textColor = ColorPreferences
            .readColor(settings, "foregroundText", (Color) null);
        this.whitespaceColor = ColorPreferences
            .readColor(settings, "foregroundWhitespace", (Color) null);
        this.editableBackground = ColorPreferences
            .readColor(settings, "backgroundEditable", (Color) null);
        this.readOnlyBackground = ColorPreferences
            .readColor(settings, "backgroundReadOnly", (Color) null);
        this.gutterBackground = ColorPreferences
            .readColor(settings, "backgroundGutter", (Color) null);
    }
}
