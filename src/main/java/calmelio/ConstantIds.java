/*
 * Hands out consecutive int ids from a static counter in declaration order: ID_1 is 0 through
 * ID_11 at 10, and ID_12 takes 11 without advancing the counter.
 */
package calmelio;

public final class ConstantIds {
    private static int counter = 0;

    public static final int ID_1 = counter++;
    public static final int ID_2 = counter++;
    public static final int ID_3 = counter++;
    public static final int ID_4 = counter++;
    public static final int ID_5 = counter++;
    public static final int ID_6 = counter++;
    public static final int ID_7 = counter++;
    public static final int ID_8 = counter++;
    public static final int ID_9 = counter++;
    public static final int ID_10 = counter++;
    public static final int ID_11 = counter++;
    public static final int ID_12 = counter;
}
