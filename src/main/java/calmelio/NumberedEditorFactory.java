/*
 * Builds integer text-field options whose format width comes from the digit counts of the range
 * limits. Alignment, padding and an optional fixed column width come from class-wide settings.
 */
package calmelio;

public class NumberedEditorFactory {

    private static TextAlign style = TextAlign.RIGHT;
    private static boolean padToWidth = true;
    private static Integer fixedWidth;

    public static IntegerOption createNumberedEditor(
        String value, int min, int max
    ) {
        return createNamedNumberedEditor(value, null, min, max);
    }

    public static IntegerOption createNamedNumberedEditor(
        String value, String name, int min, int max
    ) {
        // The digit count includes a minus sign: min -5 gives 2 and max 100 gives 3, so the limit
        // becomes 3.
        int minCount = String.valueOf(min).length();
        int maxCount = String.valueOf(max).length();

        int limit = padToWidth ? Math.max(minCount, maxCount) : 0;
        TextFormat format = IntegerOption.createFormat(limit, style);
        // With padding on, the format is wrapped in a LimitedTextFormat given limit for both
        // bounds. With padding off, limit is 0 and no wrapper is added.
        if (limit > 0) {
            format = new LimitedTextFormat(format, limit, limit);
        }
        ConfigurableTextField field = (name != null) ?
            new NamedTextField(value, name) :
            new ConfigurableTextField(value);
        // install runs before the field is handed to the option.
        field.install();
        IntegerOption option = new IntegerOption(field, format, min, max);
        applyFixedWidth(option);

        return option;
    }

    private static void applyFixedWidth(TargetHolder2 option) {
        // A null fixed width leaves the field's column width untouched.
        if (fixedWidth != null) {
            option.getTarget().setFixedColumnWidth(fixedWidth.intValue());
        }
    }

}
