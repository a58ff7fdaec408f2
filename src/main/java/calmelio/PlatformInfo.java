/*
 * Detects the operating system, several Windows versions, 64-bit Windows, Mac 10.6 or later, Java
 * Web Start and the line separator from system properties once, when the class is initialised, and
 * serves them through static getters. The Apple look-and-feel test differs: it inspects the
 * current UIManager look-and-feel on each call. Property changes after class loading are not seen
 * by the other getters.
 */
package calmelio;

import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;

public class PlatformInfo {

    private static final boolean IS_LINUX;

    private static final boolean IS_BSD;

    private static final boolean IS_SOLARIS;

    private static final boolean IS_WINDOWS;

    private static final boolean IS_WINDOWS_NT4;

    private static final boolean IS_WINDOWS_2000;

    private static final boolean IS_WINDOWS_XP;

    private static final boolean IS_WINDOWS_2003;

    private static final boolean IS_WINDOWS_VISTA;

    private static final boolean IS_WINDOWS_7;

    private static final boolean IS_WINDOWS_64;

    private static final boolean IS_MAC;

    private static final boolean IS_MAC_10_6_OR_LATER;

    private static final boolean IS_OS2;

    private static final boolean IS_WEBSTART;

    private static final String LINE_SEPARATOR;
    static {
        final String osname = System.getProperty("os.name");
        final String osVersion = System.getProperty("os.version");
        IS_LINUX = osname.startsWith("Linux");
        // BSD, Solaris and OS/2 are matched anywhere in the lowered name using Locale.US, whereas
        // Linux, Windows and Mac use a case-sensitive prefix.
        IS_BSD = osname.toLowerCase(Locale.US).contains("bsd");
        IS_SOLARIS = osname.toLowerCase(Locale.US).contains("solaris")
                || osname.toLowerCase(Locale.US).contains("sunos");
        IS_WINDOWS = osname.startsWith("Windows");
        // Each Windows version flag needs an exact os.version string, e.g. os.version 6.1 on
        // Windows sets IS_WINDOWS_7 and leaves the other version flags false.
        IS_WINDOWS_NT4 = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "4.0"));
        IS_WINDOWS_2000 = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "5.0"));
        IS_WINDOWS_XP = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "5.1"));
        IS_WINDOWS_2003 = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "5.2"));
        IS_WINDOWS_VISTA = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "6.0"));
        IS_WINDOWS_7 = (IS_WINDOWS && Comparisons.equal((Object) osVersion, (Object) "6.1"));
        IS_WINDOWS_64 = (IS_WINDOWS && Comparisons.equal((Object) System.getProperty("sun.arch.data.model"),
                (Object) "64"));
        IS_MAC = osname.startsWith("Mac");
        // Uses Comparisons.compareRevisions against 10.6; any result of zero or more sets the
        // flag.
        IS_MAC_10_6_OR_LATER = (IS_MAC && Comparisons.compareRevisions(osVersion, "10.6") >= 0);
        IS_OS2 = osname.toLowerCase(Locale.US).contains("os/2");
        // Web Start is assumed whenever the jnlpx.jvm property is present, whatever its value.
        IS_WEBSTART = System.getProperty("jnlpx.jvm", null) != null;
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    public static boolean isWindows() {
        return IS_WINDOWS;
    }

    public static boolean isMac() {
        return IS_MAC;
    }

    public static boolean isMacOsX106OrLater() {
        return IS_MAC_10_6_OR_LATER;
    }

    public static boolean isAppleLookAndFeel() {
        // Read on each call because the look-and-feel can be changed after startup; a class name
        // starting with apple. or containing .apple. or .quaqua. counts.
        final String laf = UIManager.getLookAndFeel().getClass().getName();
        return laf.startsWith("apple.") || StringUtil.contains(laf, ".apple.")
                || StringUtil.contains(laf, ".quaqua.");
    }

    public static boolean isWindowsNT4() {
        return IS_WINDOWS_NT4;
    }

    public static boolean isWindows2000() {
        return IS_WINDOWS_2000;
    }

    public static boolean isWindowsXp() {
        return IS_WINDOWS_XP;
    }

    public static boolean isWindowsVista() {
        return IS_WINDOWS_VISTA;
    }

    public static boolean isSlashSeparated() {
        // True when the platform file separator is '/', and false on Windows, where it is a
        // backslash.
        return (File.separatorChar == '/');
    }

    public static boolean isOS2() {
        return IS_OS2;
    }

    public static String getLineSeparator() {
        return LINE_SEPARATOR;
    }

}
