/*
 * Fixed English labels for the tip-of-the-day startup option.
 */
package calmelio;

public class TipOfTheDayStrings {
    public static String getShowTipAtStartupText() {
        return "Show Tip at Startup";
    }

    public static String getShowTipOfTheDayText() {
        return "Show tip of the day";
    }
}
