/*
 * Debug helpers that turn objects into text: arrays recursively, one element per indented line,
 * other objects as class name, identity hash and toString.
 */
package calmelio;

import java.lang.reflect.Array;

public class DebugUtils {
    public static boolean isEnabled() {
        // Reports false only when this class's runtime name ends with ".QDebugUtils".
        return !DebugUtils.class.getName().endsWith(".QDebugUtils");
    }

    public static synchronized String dump(final Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj.getClass().isArray()) {
            StringBuilder builder = new StringBuilder();
            builder.append("[\n");
            int length = Array.getLength(obj);
            for (int index = 0; index < length; index++) {
                Object element = Array.get(obj, index);
                builder.append("  ");
                // Nested arrays recurse, so their lines appear inside the outer brackets; nested
                // levels get no extra indent.
                builder.append(dump(element));
                builder.append("\n");
            }
            builder.append(']');
            return builder.toString();
        }
        // For example, a String "a" with identity hash 1f gives java.lang.String@1F:a.
        return obj.getClass().getName() + identityString(obj) + ':'
                + obj.toString();
    }

    public static String dumpArray(final Object[] array) {
        return dump(array);
    }

    public static String identityString(final Object obj) {
        return "@"
                + Integer.toHexString(System.identityHashCode(obj)).toUpperCase();
    }

    public static void noOp() {
    }
}
