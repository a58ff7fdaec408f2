package calmelio;

/**
 * Filter that accepts null and objects whose class equals the type exactly; subclasses are
 * rejected.
 */
final class TypeMatcher implements ObjectFilter2 {

  private final String name;
  private final Class type;

  TypeMatcher(String name, Class type) {
    this.name = name;
    this.type = type;
    // The constructor registers the instance by name, so a second matcher with the same name
    // replaces the first in JavaTypes.registry.
    JavaTypes.registry.put(name, this);
  }

  @Override
  public boolean accepts(Object object) {
    return object == null || object.getClass() == type;
  }

  @Override
  public String toString() {
    return name;
  }
}
