/*
 * Calls public methods by name through reflection and wraps reflective failures in the unchecked
 * UnknownTokenException.
 */
package calmelio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtils {

    /**
     * Only a public no-argument method matches, and getMethod also finds inherited ones. If none
     * exists, defaultValue is returned, while access or invocation failures still throw.
     */
    public static Object invokeGetter(Object obj, String methodName, Object defaultValue) {
        Preconditions.checkNotNull(obj);
        try {
            Method method = obj.getClass().getMethod(methodName);
            return method.invoke(obj);
        }
        catch(NoSuchMethodException e) {
            return defaultValue;
        }
        catch(IllegalAccessException e) {
            throw new UnknownTokenException(e);
        }
        catch(InvocationTargetException e) {
            throw new UnknownTokenException(e);
        }
    }

    /**
     * getMethod needs the exact declared parameter type: a setter that takes int must be looked up
     * with int.class, not Integer.class. A missing method throws instead of being skipped.
     */
    public static void invokeSetter(Object obj, String methodName, Class paramType, Object value) {
        try {
            Method method = obj.getClass().getMethod(methodName, new Class[] {
                paramType
            });
            method.invoke(obj, new Object[] {
                value
            });
        }
        catch(NoSuchMethodException e) {
            throw new UnknownTokenException(e);
        }
        catch(IllegalAccessException e) {
            throw new UnknownTokenException(e);
        }
        catch(InvocationTargetException e) {
            throw new UnknownTokenException(e);
        }
    }
}
