/*
 * Holds a title, summary, key and two icon sources. Only the title and the icons have getters;
 * summary and key are package-visible fields.
 */
package calmelio;

public final class LabeledPair {

  final String title;

  final String summary;

  final String key;

  private final StreamSource2 leftIcon;

  private final StreamSource2 rightIcon;


  /**
   * The icon argument becomes the left icon and selectedIcon becomes the right icon, so the
   * argument order differs from the field order.
   */
  public LabeledPair(final String title, final StreamSource2 icon,
                            final String summary, final StreamSource2 selectedIcon,
                            final String key) {
    this.title = title;
    this.summary = summary;
    this.key = key;
    this.leftIcon = icon;
    this.rightIcon = selectedIcon;
  }

  public String getTitle() {
    return this.title;
  }

  public StreamSource2 getLeftIcon() {
    return this.leftIcon;
  }

  public StreamSource2 getRightIcon() {
    return this.rightIcon;
  }

}
