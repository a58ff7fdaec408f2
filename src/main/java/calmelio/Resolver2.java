/*
 * Interface that turns a string token into a PatternMatcher2.
 */
package calmelio;

public interface Resolver2 {

    PatternMatcher2 resolve(String token);
}
