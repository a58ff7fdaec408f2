/*
 * Static helpers for locating a class's code on disk, building package-relative resource paths,
 * loading resource bundles and picking a class loader. getCodeLocation turns the class's
 * code-source URL into a File only for file URLs. getBundle relies on resourcePath to turn the
 * package name into a slash-separated prefix before asking ResourceBundle for it.
 */
package calmelio;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ClassUtils {
    private ClassUtils() {
    }

    public static File getCodeLocation(Class c) {
        ServiceRegistry.getLogger("q.classUtils").debug("class = " + c);
        URL location = c.getProtectionDomain().getCodeSource().getLocation();
        ServiceRegistry.getLogger("q.classUtils").debug("url = " + location);
        try {
            // Non-file protocols such as jar or http have no File equivalent, so null is returned
            // for them.
            if (!Comparisons.equal((Object) location.getProtocol(), (Object) "file")) {
                return null;
            }
            // Plus signs are escaped to %2B first because URLDecoder turns '+' into a space; this
            // way a path like /a+b/x.jar decodes to /a+b/x.jar rather than /a b/x.jar.
            String s = URLDecoder.decode(location.getFile().replace("+", "%2B"), "UTF-8");
            File file = new File(s);
            ServiceRegistry.getLogger("q.classUtils").debug("file = " + file);
            return file;
        } catch (UnsupportedEncodingException e) {
            Preconditions.handleException(e);
            return null;
        }
    }

    public static String resourcePath(Class c, String s) {
        String name = c.getPackage().getName();
        // The capacity is sized exactly: package name, one slash and the resource name. For
        // example, package a.b and "x.properties" give a/b/x.properties.
        StringBuffer buffer = new StringBuffer(name.length() + 1 + s.length());
        buffer.append(name);
        StringUtil.replaceChar(buffer, '.', '/');
        buffer.append('/');
        buffer.append(s);
        return buffer.toString();
    }

    public static ResourceBundle getBundle(Class c, String s) {
        String s1 = resourcePath(c, s);
        try {
            return ResourceBundle.getBundle(s1);
        } catch (MissingResourceException e) {
            ServiceRegistry.getLogger("q.classUtils").error("Could not load resource " + s1);
            // The missing bundle is logged with the computed path and the exception is then
            // rethrown to the caller.
            throw e;
        }
    }

    public static ClassLoader loaderOf(Class c) {
        ClassLoader classLoader = c.getClassLoader();
        // Classes loaded by the bootstrap loader return null here, so the system class loader is
        // used instead.
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }
        return classLoader;
    }
}
