/*
 * Turns the JVM system properties into lines sorted by key, with values aligned in one column, and
 * hands each line to a LineLogger together with the target logger.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Logs the current system properties.
 */
public class SystemPropertyLogger
{
    public static void logTo(Logger2 to, LineLogger styler)
    {
        List lines = systemPropertyLines();
        logLines(lines, to, styler);
    }

    private static void logLines(List lines, Logger2 to, LineLogger styler)
    {
        for(Iterator iter = lines.iterator(); iter.hasNext();)
        {
            String line = (String) iter.next();
            styler.logLine(to, line);
        }
    }

    /**
     * @return the system property lines as {@link String}
     */
    public static List systemPropertyLines()
    {
        Properties systemProperties = System.getProperties();
        return formatProperties(systemProperties);
    }

    private static List formatProperties(Map map)
    {
        // sort keys
        List keys = new ArrayList();
        int maxKeyLength = 0;
        // Keys are cast to String, and the longest key sets the column for the ": " separator.
        for(Iterator iter = map.keySet().iterator(); iter.hasNext();)
        {
            String key = (String) iter.next();
            keys.add(key);
            maxKeyLength = Math.max(maxKeyLength, key.length());
        }
        Collections.sort(keys);

        // fill lines
        List result = new ArrayList(keys.size());
        // One buffer is reused for every line: padTo clears it first, and toString copies the line
        // out before the next pass.
        StringBuffer buffer = new StringBuffer();
        for(Iterator iter = keys.iterator(); iter.hasNext();)
        {
            String key = (String) iter.next();
            String value = (String) map.get(key);
            // Example: with keys "a" and "java.home", "a" is padded with 8 spaces to 9 characters
            // so both colons line up.
            padTo(key, maxKeyLength, buffer);
            buffer.append(": ");
            // Each value is cast to String and passed through PropertyEscaper.quote before it is
            // appended.
            buffer.append(PropertyEscaper.quote(value));
            result.add(buffer.toString());
        }

        return result;
    }

    private static void padTo(String key, int maxKeyLength, StringBuffer buffer)
    {
        buffer.setLength(0);
        buffer.append(key);
        while(buffer.length() < maxKeyLength)
        {
            buffer.append(' ');
        }
    }
}
