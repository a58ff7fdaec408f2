package calmelio;

final class NamedAcceptAllFilter implements SyncListener {

  private final String name;

  /**
   * Creates a new filter with the given name and registers it in the filters map.
   * 
   * @param name the name
   */
  NamedAcceptAllFilter(String name) {
    // The filter registers itself in the shared map on construction, and an existing filter of the
    // same name is replaced.
    this.name = name;

    JavaTypes.registry.put(name, this);
  }

  @Override
  public boolean accepts(Object input) {
    // Accepts every input; its only difference from other such filters is the name.
    return true;
  }

  @Override
  public String toString() {
    // The name is used as the display text, for example in lists of filters.
    return name;
  }
}
