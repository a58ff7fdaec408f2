/*
 * Static helpers for slash-separated paths that start with "/": a root test, the deepest common
 * directory of two entries, a strict-prefix test, and conversion of names to absolute paths.
 * commonPrefix first reduces each entry to a directory with asLocalEntry, then compares the two
 * path strings character by character.
 */
package calmelio;

public class PathUtils2 {

    public static boolean isRoot(Path entry) {
        return entry.getPath().equals("/");
    }

    public static Path commonPrefix(ResourcePath a, ResourcePath b) {
        String aString = asLocalEntry(a).getPath();
        String bString = asLocalEntry(b).getPath();
        String root = "/";

        int aLen = aString.length();
        int bLen = bString.length();
        int length = Math.min(aLen, bLen);

        // lastSeparator starts at 1, so a mismatch found before any later slash yields "/". For
        // example, "/a/b/" against "/a/c/" records the slash at index 2, then differs at index 3
        // and returns "/a".
        int lastSeparator = root.length();

        for (int i = root.length(); i < length; ++i) {
            char c = aString.charAt(i);

            if (c != bString.charAt(i))
                return Path.of(aString.substring(0, lastSeparator));
            else if (c == '/')
                lastSeparator = i;
        }

        if (aLen == bLen)
            return Path.of(aString);
        else if (aLen > bLen) {
            // If one string is longer, the shorter one counts as a whole directory only when the
            // longer continues with '/'. So "/ab" against "/a" gives "/", not "/a".
            if (aString.charAt(bLen) == '/')
                return Path.of(bString);
            else
                return Path.of(aString.substring(0, lastSeparator));
        }
        else {
            if (bString.charAt(aLen) == '/')
                return Path.of(aString);
            else
                return Path.of(aString.substring(0, lastSeparator));
        }
    }

    public static boolean isStrictPrefix(Path a, ResourcePath b) {
        String aString = a.getPath();
        String bString = b.getPath();

        // Equal-length strings are never a strict prefix. The test is purely textual, so "/a"
        // counts as a prefix of "/ab".
        if (bString.length() <= aString.length())
            return false;
        else
            return bString.startsWith(aString);
    }

    public static RepositoryPath toPath(String name) {
        // A leading "./" keeps its slash, so "./x" becomes "/x". Any other name without a leading
        // slash gets one added.
        if (name.startsWith("./"))
            name = name.substring(1);
        else if (!name.startsWith("/"))
            name = "/" + name;

        return RepositoryPath.of(name);
    }

    public static Path normalize(String path) {
        path = collapseSlashes(path);
        path = FileUtils.ensureTrailingSlash(path);

        if (path.startsWith("./"))
            path = path.substring(1);
        else if (!path.startsWith("/"))
            path = "/".concat(path);

        return Path.of(path);
    }

    public static String collapseSlashes(String name) {
        // A string with no doubled slash is returned unchanged. Otherwise every run of slashes
        // shrinks to one, so "a///b" becomes "a/b".
        int index = name.indexOf("//");

        if (index < 0)
            return name;

        StringBuilder newName = new StringBuilder(name);
        boolean lastSlash = false;

        for (index = 0; index < newName.length(); ++index) {
            char c = newName.charAt(index);

            if (c == '/') {
                if (lastSlash) {
                    newName.delete(index, index + 1);
                    /* Re-examine the character that moved into this position. */
                    --index;
                }
                else
                    lastSlash = true;
            } else
                lastSlash = false;
        }

        return newName.toString();
    }

    private static Path asLocalEntry(ResourcePath entry) {
        // A directory entry is assumed to be a Path. A file is replaced by its parent.
        return entry.isDirectory() ? (Path)entry : entry.getParent();
    }
}
