package calmelio;

public final class BooleanFlagAdapter implements Resettable2 {

  private final FlagHolder target;

  public BooleanFlagAdapter(FlagHolder holder) {
    Preconditions.checkNotNull(holder);
    this.target = holder;
  }

  public boolean isFlagSet() {
    // Reads and writes go through the holder's flag field, so later changes to that field take
    // effect.
    return target.flag.isFlagSet();
  }

  public void setFlag(boolean b) {
    target.flag.setFlag(b);
  }

  /**
   * Does nothing.
   */
  public void execute() {
  }

  
}
