/*
 * Defines shared type descriptors for the boxed primitive classes, String and Date, each matching
 * one Java class under a display name, plus two accept-all descriptors named "Object" and
 * "Reference". forName looks a descriptor up by name in the registry map.
 */
package calmelio;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Pre-defined types for java objects.
 */
public class JavaTypes
{
    /**
     * forName reads only this map, so it returns null for any name that has not been put into it.
     */
    static final Map registry = new HashMap();

    public static final ObjectFilter2 booleanType = new TypeMatcher("Boolean", Boolean.class);
    public static final ObjectFilter2 byteType = new TypeMatcher("Byte", Byte.class);
    public static final ObjectFilter2 characterType = new TypeMatcher("Character", Character.class);
    public static final ObjectFilter2 doubleType = new TypeMatcher("Double", Double.class);
    public static final ObjectFilter2 floatType = new TypeMatcher("Float", Float.class);
    public static final ObjectFilter2 integerType = new TypeMatcher("Integer", Integer.class);
    public static final ObjectFilter2 longType = new TypeMatcher("Long", Long.class);
    public static final ObjectFilter2 shortType = new TypeMatcher("Short", Short.class);
    public static final ObjectFilter2 stringType = new TypeMatcher("String", String.class);
    public static final ObjectFilter2 dateType = new TypeMatcher("Date", Date.class);
    public static final SyncListener objectType = new NamedAcceptAllFilter("Object");
    public static final SyncListener referenceType = new NamedAcceptAllFilter("Reference");

    /**
     * The cast makes an entry that is not an ObjectFilter2 fail with ClassCastException instead of
     * returning it.
     */
    public static ObjectFilter2 forName(String name)
    {
        return (ObjectFilter2)registry.get(name);
    }
}
