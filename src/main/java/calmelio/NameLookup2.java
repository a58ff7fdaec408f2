/*
 * Contract returning a NamesAndIndices result for a given author name.
 */
package calmelio;

public interface NameLookup2 {

    public NamesAndIndices lookup(String authorName);

}
