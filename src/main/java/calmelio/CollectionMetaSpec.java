/*
 * Describes the "collection" key type, whose attribute names are "key" and "type".
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class CollectionMetaSpec extends TypedKey
{
    private static final List attributeNames;

    public CollectionMetaSpec() {
        super("collection");
    }

    @Override
    public List getAttributeNames() {
        return CollectionMetaSpec.attributeNames;
    }

    static {
        // Shared by every instance; Arrays.asList gives a list of fixed size.
        attributeNames = Arrays.asList("key", "type");
    }
}
