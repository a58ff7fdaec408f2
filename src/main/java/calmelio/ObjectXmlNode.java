/*
 * XML element named "obj" that keeps its id attribute in its own field and passes every other
 * property to the TypedKey base.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class ObjectXmlNode extends TypedKey {
    /**
     * Every instance returns this same fixed-size list.
     */
    private static final List RESERVED_ATTRIBUTES = Arrays.asList(new String[] {
        "key",
        "type",
        "id"
    });

    private String id;

    public ObjectXmlNode() {
        super("obj");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setProperty(String key, String value) {
        // A null key throws NullPointerException here.
        if (key.equals("id")) {
            setId(value);
        } else {
            super.setProperty(key, value);
        }
    }

    @Override
    public String getProperty(String key) {
        if (key.equals("id")) {
            return id;
        }
        return super.getProperty(key);
    }

    @Override
    public List getAttributeNames() {
        return RESERVED_ATTRIBUTES;
    }
}
