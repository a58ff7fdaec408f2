package calmelio;

/**
 * Creates a primary or secondary response from the same inputs.
 */
public interface ResponseFactory {
  Response createPrimary(DocumentElement documentElement, TextBlockRoot textBlockRoot,
                         ProjectFilterSource filterSource);

  Response createSecondary(DocumentElement documentElement, TextBlockRoot textBlockRoot,
                           ProjectFilterSource filterSource);
}
