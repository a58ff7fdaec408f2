/*
 * Factory that builds a new CheckoutPreferences object on every create call.
 */
package calmelio;

final class CheckoutPreferencesProvider implements CreatorFactory {

    CheckoutPreferencesProvider() {
    }

    public Persistable create() {
        return new CheckoutPreferences();
    }
}
