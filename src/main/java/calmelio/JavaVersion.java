package calmelio;

/**
 * Utility class that checks the version of Java this application runs on.
 * 
 * <p>It uses <code>java.version</code> for this detection.
 */
public class JavaVersion
{
	/**
	 * These flags are computed once when the class loads; the running version cannot change later.
	 */
	private static final boolean atLeastJava14 = isVersionAtLeast("1.4");
	/**
	 * Only the 1.5 and 1.6 flags have accessors.
	 */
	private static final boolean atLeastJava15 = isVersionAtLeast("1.5");
	private static final boolean atLeastJava16 = isVersionAtLeast("1.6");

	/**
	 * Returns the value of the Java VM property <em>java.version</em>.
	 * 
	 * @return a version string like "1.2.2_01" or "1.4_rc1"
	 */
	public static String getJavaVersion(){
		return System.getProperty("java.version");
	}
	
	/**
	 * Check whether Java version equals or is better than &lt;1.5&gt;.
	 * 
	 * @return true if this application runs with Java v1.5 or higher
	 */
	public static boolean isJava15OrLater(){
		return atLeastJava15;
	}
	
	/**
	 * Check whether Java version equals or is better than &lt;1.6&gt;.
	 * 
	 * @return true if this application runs with Java v1.6 or higher
	 */
	public static boolean isJava16OrLater(){
		return atLeastJava16;
	}
	
	/**
	 * Check whether the current Java version equals or is better than <code>requiredVersion</code>.
	 * 
	 * <p>The string must look similar to &lt;1.5&gt; or &lt;1.6&gt;.
	 * 
	 * @return true if this application runs with Java v<code>requiredVersion</code> or higher
	 */
	public static boolean isVersionAtLeast(String requiredVersion){
		String javaVersion = getJavaVersion();
		// Strips suffixes before comparing: "1.4.2_05" becomes "1.4.2", and "1.6.0-rc" becomes
		// "1.6.0".
		int dashPos = javaVersion.indexOf('-');
		javaVersion = truncate(javaVersion, dashPos);
		int underlinePos = javaVersion.indexOf('_');
		javaVersion = truncate(javaVersion, underlinePos);
		// Compared as dotted revisions, not as text, so "1.10" counts as later than "1.6".
		return Comparisons.compareRevisions(javaVersion, requiredVersion) >= 0;
	}

	private JavaVersion(){
	}

	/**
	 * Return a truncated version (at the specified index) of <code>input</code>.
	 * The character at the specified index and all following ones are omitted.
	 * 
	 * @param input the string to truncate
	 * @param index the position the string is truncated at (if negative the string is not truncated at all)
	 * @return a possibly truncated <code>input</code>
	 */
	private static String truncate(String input, int index){
		// A negative index, such as indexOf finding nothing, leaves the input unchanged.
		if (index < 0)
			return input;
		return input.substring(0, index);
	}
}
