/*
 * Adapts a password store to a transformer: transform casts its argument to String and returns
 * whether the store verifies it.
 */
package calmelio;

import java.io.IOException;
import java.security.GeneralSecurityException;

class PasswordChecker implements Transformer {
  private PasswordStore2 delegate;

  public PasswordChecker(PasswordStore2 store) {
    delegate = store;
  }

  public Boolean checkPassword(String currentPassword) {
    // An I/O or security failure counts as a failed check and yields FALSE; other exceptions still
    // propagate.
    try {
      return new Boolean(delegate.verifyPassword(currentPassword));
    }
    catch (IOException e) {
      return Boolean.FALSE;
    }
    catch (GeneralSecurityException e) {
      return Boolean.FALSE;
    }
  }

  @Override
  public Object transform(Object argument) {
    String password = (String)argument;
    return checkPassword(password);
  }
}
