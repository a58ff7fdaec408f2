/*
 * Reads successive runs of decimal digits from a string. The constructor reads the first run. Each
 * parseNextNumber call skips non-digits, adds the digits into number, and stops after consuming
 * the first non-digit that follows them.
 */
package calmelio;

final class NumberParser {

    public NumberParser(String str) {
        this.str = str;
        len = str.length();
        parseNextNumber();
    }

    private final String str;
    private final int len;
    private int pos;
    long    number;
    boolean foundDigits;

    public void parseNextNumber() {
        number = 0;
        foundDigits = false;
        // For "v1.22" the runs are 1, then 22. A further call leaves number at 0 with foundDigits
        // false. A minus sign is skipped like any other non-digit.
        while (pos < len) {
            char c = str.charAt(pos);
            pos ++;
            if (c >= '0' && c <= '9') {
                number = number*10 + (c - '0');
                foundDigits = true;
            } else if (foundDigits) {
                // read a number and now ended
                break;
            }
        }
    }

}
