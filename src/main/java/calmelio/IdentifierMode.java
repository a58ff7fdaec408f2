/*
 * Lists the fixed ways lines are split into tokens when changes within lines are detected; each
 * mode pairs a stored key, a display label and a RevisionLister rule set. store writes a mode's
 * key into settings, and load maps a stored key back by searching values(), so the five constants
 * are the only modes load can return besides the caller's default. getRules hands out the rules,
 * optionally wrapped so that additions are trimmed.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The granularity used to detect changes within lines.
 */
public final class IdentifierMode implements Labeled
{
    private final String key;
    private final String description;
    private final RevisionLister rules;
    public static final IdentifierMode CHARACTER = new IdentifierMode("character", "Character-based", new DefaultRevisionLister());
    public static final IdentifierMode ALPHANUMERIC = new IdentifierMode("alphanumeric", "Alphanumeric words", new LineDiffer(new WordCharMatcher(), new WordCharMatcher()));
    /**
     * JAVA and CPP differ only in the extra identifier characters given to both matchers: "$_" for
     * JAVA, "_" for CPP.
     */
    public static final IdentifierMode JAVA = new IdentifierMode("java", "Java identifiers", new LineDiffer(new LetterPairMatcher("$_"), new CamelCaseMatcher("$_")));
    public static final IdentifierMode CPP = new IdentifierMode("cpp", "C identifiers", new LineDiffer(new LetterPairMatcher("_"), new CamelCaseMatcher("_")));
    public static final IdentifierMode OFF = new IdentifierMode("off", "Off", new EmptyFilter());



    /**
     * Builds a new list on each call in display order, so callers may change it without touching
     * the constants.
     */
    public static List values()
    {
        List list = new ArrayList();
        list.add(CHARACTER);
        list.add(ALPHANUMERIC);
        list.add(JAVA);
        list.add(CPP);
        list.add(OFF);
        return list;
    }



    /**
     * Public, so further modes can be built, but load recognizes only the five constants listed in
     * values().
     */
    public IdentifierMode(String key, String description, RevisionLister rules)
    {
        this.key = key;
        this.description = description;
        this.rules = rules;
    }



    @Override
    public String getLabel()
    {
        return description;
    }



    public RevisionLister getRules(boolean trimAdditions)
    {
        // Wraps on each call, so two calls with true return different wrappers around the same
        // shared rules.
        return trimAdditions ? new TrimmingDiffSource(rules) : rules;
    }

    public static void store(SettingsWriter prefs, String name, IdentifierMode mode)
    {
        prefs.putString(name, mode.key);
    }



    public static IdentifierMode load(PreferenceAccess prefs, String name, IdentifierMode defaultMode)
        throws PreferenceException
    {
        // The default's key is the fallback, so a missing setting resolves through the key loop;
        // with no default a missing setting returns null.
        String s = prefs.getString(name, defaultMode != null ? defaultMode.key : null);
        if (s == null)
        {
            return defaultMode;
        }
        // Linear search over the keys; an unknown stored key, for example "word", returns the
        // default instead of failing.
        for (Iterator it = values().iterator(); it.hasNext();)
        {
            IdentifierMode mode = (IdentifierMode)it.next();
            if (mode.key.equals(s))
            {
                return mode;
            }
        }
        return defaultMode;
    }

}
