package calmelio;

/**
 * A delegating filter that appends a space to the text before passing it on.
 */
class TaggedTextField extends DelegatingStringFilter {

  /**
   * The owning lookup.
   */
  final WildcardFilter owner;

  /**
   * @param owner the owning lookup.
   * @param target the delegate.
   */
  TaggedTextField(WildcardFilter owner, PatternMatcher2 target) {
    // The owner is stored only. This class itself never calls it.
    super(target);
    this.owner = owner;
  }

  @Override
  public boolean matches(String text) {
    // The delegate always sees the text with one trailing space, for example "abc" is passed as
    // "abc ".
    return super.matches(text + ' ');
  }
}
