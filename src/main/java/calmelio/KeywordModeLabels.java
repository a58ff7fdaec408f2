package calmelio;

/**
 * Display labels for CVS keyword substitution modes, each showing its command line option.
 */
public final class KeywordModeLabels {
    public static String binaryMode() {
        return "Binary (-kb)";
    }

    public static String noSubstitutionMode() {
        return "No keyword substitution (-ko)";
    }

    public static String compressionMode() {
        return "Keyword compression (-kk)";
    }

    public static String expansionMode() {
        return "Keyword expansion (-kkv)";
    }

    public static String expansionWithLockerMode() {
        return "Keyword expansion with locker (-kkvl)";
    }

    public static String replacementMode() {
        return "Keyword replacement (-kv)";
    }

    public static String overrideModeDescription() {
        return "Override default keyword substitution mode";
    }
}
