/*
 * Factory that builds a new KeywordSubstitutionOption object on every create call.
 */
package calmelio;

final class KeywordSubstitutionOptionProvider implements CreatorFactory {

    KeywordSubstitutionOptionProvider() {
    }

    public Persistable create() {
        return new KeywordSubstitutionOption();
    }
}
