/*
 * Two methods with the same parameters, creating a primary and a secondary TextRange from a
 * document element, a block root and a filter source.
 */
package calmelio;

public interface ResponseFactory {
  TextRange createPrimary(DocumentElement documentElement, TextBlockRoot textBlockRoot,
                         ProjectFilterSource filterSource);

  TextRange createSecondary(DocumentElement documentElement, TextBlockRoot textBlockRoot,
                           ProjectFilterSource filterSource);
}
