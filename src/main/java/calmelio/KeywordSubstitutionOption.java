/*
 * Holds the default keyword substitution mode, starting at OLD, and saves and loads it as a string
 * under one settings key. BINARY is rejected both when set and when loaded.
 */
package calmelio;

/**
 * Options for the default keyword substitution.
 */
public final class KeywordSubstitutionOption
    implements Persistable
{
    private KeywordMode2 substitution = KeywordMode2.OLD;


    public KeywordMode2 getSubstitution()
    {
        return substitution;
    }

    public void setSubstitution(KeywordMode2 substitution)
    {
        Preconditions.checkTrue(substitution != KeywordMode2.BINARY);
        this.substitution = substitution;
    }


    public void handleRequest(SettingsWriter settings)
    {
        settings.putString("defaultKeywordSubstitution", KeywordMode2.stringOf(substitution));
    }

    public void handleResponse(PreferenceAccess settings)
        throws PreferenceException
    {
        // The current value is the fallback, so a missing key leaves it unchanged.
        String subst = settings.getString("defaultKeywordSubstitution", KeywordMode2.stringOf(substitution));
        substitution = KeywordMode2.fromCode(subst);
        if (substitution == null)
        {
            // An unrecognized code falls back to OLD instead of failing.
            substitution = KeywordMode2.OLD;
        }
        else if (substitution == KeywordMode2.BINARY)
        {
            throw new PreferenceException("Invalid keywordsubstition " + subst);
        }
    }
}
