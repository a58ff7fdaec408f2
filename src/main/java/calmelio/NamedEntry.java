/*
 * Immutable pair of a display name and a StringValue target; toString returns the name, so a
 * component that renders items with toString shows it.
 */
package calmelio;

final class NamedEntry {

    
    private final String name;

    
    final StringValue target;


    public NamedEntry(String name, StringValue target) {
        this.name = name;
        this.target = target;
    }


    @Override
    public String toString() {
        return name;
    }


    public String getName() {
        return name;
    }


    public StringValue getTarget() {
        return target;
    }
}
