/*
 * Calls Window.setAlwaysOnTop through reflection. The method is looked up once, when the class
 * loads, and only on Java 1.5 or later. If the runtime is older or that lookup throws, the error
 * is logged and setAlwaysOnTop does nothing.
 */
package calmelio;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FrameActivator {
    private static final Logger2 log = ServiceRegistry.getLogger("q.frameactivator");

    private static Method setAlwaysOnTopMethod;
    private static Method getPointerInfoMethod;

    static {
        if (JavaVersion.isJava15OrLater()) {
            try {
                setAlwaysOnTopMethod = Window.class.getMethod("setAlwaysOnTop", new Class[] { Boolean.TYPE });
                getPointerInfoMethod = Class.forName("java.awt.MouseInfo").getMethod("getPointerInfo", new Class[0]);
            } catch (Throwable t) {
                log.error(t.getMessage(), t);
            }
        }
    }

    public static void setAlwaysOnTop(Window window, boolean b) {
        if (setAlwaysOnTopMethod == null)
            return;

        try {
            // Failures of the reflective call are logged, not passed to the caller.
            setAlwaysOnTopMethod.invoke(window, new Object[] { Boolean.valueOf(b) });
        } catch (IllegalAccessException iae) {
            log.error(iae.getMessage(), iae);
        } catch (InvocationTargetException ite) {
            log.error(ite.getMessage(), ite);
        }
    }
}
