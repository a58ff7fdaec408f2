package calmelio;

public final class UseUnchangedOption extends NullProvider {
  
  
  @Override
  public String getArgument() {
    // Fixed protocol line with a trailing newline.
    return "UseUnchanged \n";
  }
  
}
