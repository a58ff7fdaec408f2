package calmelio;

/**
 * The password scrambling of the CVS pserver protocol: an "A" for the scheme, then each printable
 * character replaced through a fixed table; other characters stay as they are.
 */
public final class PasswordEncoder {
    private static final PasswordEncoder INSTANCE = new PasswordEncoder();

    /** The substitutes of the characters ' ' (32) through '~' (126). */
    private static final int[] SHIFTS = {
        114, 120,  53,  79,  96, 109,  72, 108,  70,  64,  76,  67, 116,  74,  68,  87,
        111,  52,  75, 119,  49,  34,  82,  81,  95,  65, 112,  86, 118, 110, 122, 105,
         41,  57,  83,  43,  46, 102,  40,  89,  38, 103,  45,  50,  42, 123,  91,  35,
        125,  55,  54,  66, 124, 126,  59,  47,  92,  71, 115,  78,  88, 107, 106,  56,
         36, 121, 117, 104, 101, 100,  69,  73,  99,  63,  94,  93,  39,  37,  61,  48,
         58, 113,  32,  90,  44,  98,  60,  51,  33,  97,  62,  77,  84,  80,  85,
    };

    public static PasswordEncoder getInstance() {
        return INSTANCE;
    }

    private PasswordEncoder() {
    }

    /**
     * A null password throws NullPointerException; an empty one gives just "A".
     */
    public String encode(String password) {
        // One extra character for the leading "A".
        StringBuilder result = new StringBuilder(password.length() + 1);
        result.append('A');
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // The index is the character minus 32, so "ab" becomes "A" then SHIFTS[65] and
            // SHIFTS[66]. Tabs and non-ASCII characters are copied unchanged. The range check
            // follows SHIFTS.length, so the table must keep one entry per character from ' ' to
            // '~'.
            result.append(c >= 32 && c < 32 + SHIFTS.length ? (char) SHIFTS[c - 32] : c);
        }
        return result.toString();
    }
}
