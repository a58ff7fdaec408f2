/*
 * Interface for a boolean test over a subject string at a position, given two further strings.
 */
package calmelio;

public interface StringMatcher {
   boolean matches(String subject, int pos, String text, String toMatch);
}
