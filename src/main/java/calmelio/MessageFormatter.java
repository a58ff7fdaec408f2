package calmelio;

import java.text.MessageFormat;

/**
 * Thin overloads over MessageFormat.format for one to three arguments.
 */
public class MessageFormatter {

    /**
     * Formats a pattern containing placeholders.
     *
     * @param pattern        the pattern to use for formatting
     * @param parameter0     the parameter for placeholder 0
     *
     * @return   the formatted string with the given parameters inserted
     *
     */
    public static String format(String pattern, Object parameter0) {
        return MessageFormat.format(pattern, parameter0);
    }

    public static String format(String pattern, Object parameter0, Object parameter1) {
        // MessageFormat rules apply, so a single quote escapes placeholders.
        return MessageFormat.format(pattern, parameter0, parameter1);
    }

    public static String format(String pattern, Object parameter0, Object parameter1, Object parameter2) {
        return MessageFormat.format(pattern, parameter0, parameter1, parameter2);
    }
}
