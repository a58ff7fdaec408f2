/*
 * Key element named "ref" that keeps its id attribute in its own field instead of the base class;
 * every other property name is passed on to TypedKey. getAttributeNames always returns the same
 * fixed list of key, type and id, whatever properties are set.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class RefElement extends TypedKey {
    private static final List RESERVED_ATTRIBUTES = Arrays.asList(new String[] { "key", "type", "id" });
    private String id;

    public RefElement() {
        super("ref");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setProperty(String s, String s1) {
        // A property named "id" never reaches the base class, and getProperty reads it back from
        // the same field.
        if (s.equals("id")) {
            setId(s1);
        } else {
            super.setProperty(s, s1);
        }
    }

    @Override
    public String getProperty(String s) {
        if (s.equals("id")) {
            return id;
        } else {
            return super.getProperty(s);
        }
    }

    @Override
    public List getAttributeNames() {
        return RESERVED_ATTRIBUTES;
    }

}
