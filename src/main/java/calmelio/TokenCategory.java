/*
 * Named category compared by identity, since equals is not overridden; toString returns the name.
 */
package calmelio;

public final class TokenCategory {

    private final String name;

    public TokenCategory(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
