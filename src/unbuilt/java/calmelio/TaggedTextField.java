package calmelio;

/**
 * A delegating filter that appends a space to the text before passing it on.
 */
class TaggedTextField extends DelegatingStringFilter {

  /**
   * The owning command.
   */
  final EditCommand owner;

  /**
   * @param owner the owning command.
   * @param target the delegate.
   */
  TaggedTextField(EditCommand owner, PatternMatcher2 target) {
    // The owner is stored only. This class itself never calls it.
    super(target);
    this.owner = owner;
  }

  @Override
  public boolean acceptTrailingSpace(String text) {
    // The delegate always sees the text with one trailing space, for example "abc" is passed as
    // "abc ".
    return super.acceptTrailingSpace(text + ' ');
  }
}
