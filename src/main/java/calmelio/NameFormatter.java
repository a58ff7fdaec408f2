/*
 * Formats an option descriptor as its name; the Object overload casts and delegates.
 */
package calmelio;

final class NameFormatter implements Formatter {
  public String format(OptionDescriptor descriptor) {
    return descriptor.getName();
  } public String format(Object obj) { return this.format((OptionDescriptor) obj); }}
