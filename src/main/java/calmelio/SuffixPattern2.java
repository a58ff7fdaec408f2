package calmelio;

/**
 * Pattern matching strings that end with a suffix.
 */
class SuffixPattern2 extends StringIndexSource {
  /**
   * Lookup.
   */
  final GlobPattern matcher;

  SuffixPattern2(GlobPattern matcher, String str) {
    super(str);
    this.matcher = matcher;
  }

  @Override
  public int lookup(String subject, int fromIndex) {
    // The length check avoids a matcher call for an empty suffix, which matches at once.
    if (name.length() == 0) {
      // an empty suffix matches at the start index
      return fromIndex;
    }
    return matcher.matchIndexOf(name, subject, fromIndex);
  }

  @Override
  public boolean accepts(String str, int fromIndex) {
    // fromIndex is ignored; only the end of the string is tested.
    return str.endsWith(name);
  }

  @Override
  public String toString() {
    // For example the suffix ".java" shows as "*.java".
    return '*' + name;
  }

}
