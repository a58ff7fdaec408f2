package calmelio;

/**
 * A way of matching strings that supplies its resolvers, as the match modes do.
 */
public interface Choice {

    Resolver2 resolver();

    /**
     * The flag chooses whether patterns are taken as regular expressions.
     */
    Resolver2 resolver(boolean useRegex);
}
