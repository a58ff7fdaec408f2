/*
 * A single boolean check; DEFAULT is an AlwaysTrueFilter instance.
 */
package calmelio;

public interface Checker {
    public static final Checker DEFAULT = new AlwaysTrueFilter();

    public boolean check();
}
