/*
 * Immutable holder for a name and an enabled flag.
 */
package calmelio;

public final class NameFlagPair {

    private final String name;
    private final boolean enabled;

    public NameFlagPair( String name , boolean enabled ) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return this.name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
