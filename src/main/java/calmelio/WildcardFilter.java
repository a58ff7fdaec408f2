/*
 * Turns a name into a wildcard pattern before passing it to the wrapped resolver.
 */
package calmelio;

public final class WildcardFilter extends DelegatingLookup {

    public WildcardFilter(Resolver2 target) {
        super(target);
    }

    @Override
    public PatternMatcher2 resolve(final String unfixed) {
        // Examples: "ab " resolves "ab " wrapped in a TaggedTextField, "ab* " resolves "ab*", and
        // "ab" becomes "ab*".
        boolean spaceWildcard = unfixed.endsWith(" ");
    	final String name = StringUtil.trimTrailing(unfixed);

    	if (name.endsWith("*")) {
    		spaceWildcard = false;
    	}

        if (spaceWildcard) {
            return new TaggedTextField(
                this, super.resolve(name + ' ')
            );
        }

    	final String fixed;
    	if (name.endsWith("*") || name.endsWith("?")) {
    		fixed = name;
    	} else {
    		fixed = name + '*';
    	}

   		return super.resolve(fixed);
    }

}
