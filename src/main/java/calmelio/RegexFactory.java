/*
 * Singleton Resolver2 that compiles an expression into a PatternFilter; a syntax error yields
 * ConstantFilter.ALWAYS_FALSE instead of an exception, and select chooses this resolver or a given
 * fallback.
 */
package calmelio;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class RegexFactory implements Resolver2 {
  
  
  public static final Resolver2 INSTANCE = new RegexFactory();
  
  
  public static Resolver2 select(boolean useRegex, Resolver2 otherwise) {
    return useRegex ? INSTANCE : otherwise;
  }
  
  
  private RegexFactory() {}
  
  
  @Override
  public PatternMatcher2 resolve(String expression) {
    try {
      // DOTALL lets '.' also match line terminators, so one pattern can span lines.
      Pattern pattern = Pattern.compile(expression, Pattern.DOTALL);
      return new PatternFilter(pattern);
    } catch (PatternSyntaxException pse) {
      return ConstantFilter.ALWAYS_FALSE;
    }
  }
  
}
