/*
 * Name pattern that accepts strings ending with its text and prints itself as '*' followed by that
 * text.
 */
package calmelio;

final class SuffixPattern extends NamedHandler {
    SuffixPattern(String string) {
        super(string);
    }

    @Override
    public int handle(String string, int fromIndex) {
        // Returns the index just past the next occurrence at or after fromIndex, or -1 if there is
        // none; for example, ".c" in "a.c" from 0 gives 3.
        int index = string.indexOf(this.name, fromIndex);
        if (index < 0) {
            return -1;
        }
        return index + this.name.length();
    }

    @Override
    public boolean accepts(String string) {
        return string.endsWith(this.name);
    }

    @Override
    public String toString() {
        return '*' + this.name;
    }
}
