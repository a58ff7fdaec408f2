/*
 * Rounds to the nearest integer or up, then casts: 2.2 gives 2 and 3.
 */
package calmelio;

public class RoundingUtil {
    public static int roundToInt(double d) {
        return (int) Math.round(d);
    }

    public static int ceilToInt(double d) {
        return (int) Math.ceil(d);
    }
}
