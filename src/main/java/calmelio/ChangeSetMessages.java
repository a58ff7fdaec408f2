package calmelio;

/**
 * Fixed English label texts for the change set options.
 */
public final class ChangeSetMessages {
  
  
  public static String getDeleteEmptyLabel() {
    return "Delete this Change Set automatically once it gets empty";
  }
  
  public static String getCommittableOnlyLabel() {
    return "Allow only committable entries";
  }
}
