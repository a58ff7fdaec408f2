/*
 * A file event whose description reads "Questionable ", then the source name, then a newline.
 */
package calmelio;

public final class QuestionableEntry extends FileEvent {

  public QuestionableEntry(RepositoryPath entry) {
    super(entry);
  }

  @Override
  public String describe() {
    return "Questionable " + getSourceName() + "\n";
  }

  
}
