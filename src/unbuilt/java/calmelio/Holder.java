package calmelio;

/**
 * Mutable holder for a single StoredValue, which may be null.
 */
public class Holder {
  private StoredValue value;

  public StoredValue getValue() {
    return value;
  }

  public void setValue(StoredValue value) {
    this.value = value;
  }
}
