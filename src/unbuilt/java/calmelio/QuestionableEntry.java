package calmelio;

public final class QuestionableEntry extends FileEvent {

  public QuestionableEntry(RepositoryPath entry) {
    super(entry);
  }

  public String getDescription() {
    // Produces "Questionable <name>" followed by a newline.
    return "Questionable " + getName() + "\n";
  }

  
}
