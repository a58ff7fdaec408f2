/*
 * Static helpers over SettingsNode trees that read a required attribute or pick children by name,
 * turning a missing attribute or a wrong child count into CvsException2.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementUtil {

    public static String getAttribute(SettingsNode element, String name)
            throws CvsException2 {
        String ret = element.getProperty(name);
        if (ret == null) {
            throw new CvsException2("Found no attribute with name '" + name
                    + "'.");
        } else {
            return ret;
        }
    }

    public static List getChildrenNamed(SettingsNode element, String localName) {
        List ret = new ArrayList();
        // Scans only direct children and keeps their order; a node with no matching child gives an
        // empty list, not null.
        for (Iterator i = element.children(); i.hasNext();) {
            SettingsNode child = (SettingsNode) i.next();
            if (child.getName().equals(localName)) {
                ret.add(child);
            }
        }
        return ret;
    }
    public static SettingsNode getSingleChild(SettingsNode element,
            String localName) throws CvsException2 {
        List list = getChildrenNamed(element, localName);
        // Zero matches and two or more matches both throw, so the get(0) below always sees exactly
        // one element.
        if (list.size() != 1) {
            throw new CvsException2("Expected exactly one element with name '"
                    + localName + "'.");
        }
        return (SettingsNode) list.get(0);
    }
}
