/*
 * Looks up text by key in a resource bundle found through a reference class, and fills in
 * arguments with MessageFormat when any are given.
 */
package calmelio;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class MessageBundle
{
  private final ResourceBundle bundle;

  public MessageBundle(@SuppressWarnings("rawtypes") Class referenceClass, String bundleName)
  {
    this.bundle = ClassUtils.getBundle(referenceClass, bundleName);
  }

  public String getMessage(String key)
  {
    // ResourceBundle.getString throws MissingResourceException for an unknown key, and this method
    // lets it through.
    return this.bundle.getString(key);
  }

  public String getMessage(String key, Object arg1)
  {
    return this.formatMessage(key, new Object[]{arg1});
  }

  public String getMessage(String key, Object arg1, Object arg2, Object arg3)
  {
    return this.formatMessage(key, new Object[]{arg1, arg2, arg3});
  }

  private String formatMessage(String key, Object[] args)
  {
    // A stored text "Tag {0} removed" with the argument "v1" gives "Tag v1 removed"; single quotes
    // in the stored text act as MessageFormat quoting.
    return format(this.getMessage(key), args);
  }

  private static String format(String message, Object[] args)
  {
    return MessageFormat.format(message, args);
  }
}
