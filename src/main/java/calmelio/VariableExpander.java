/*
 * Expands ${name} expressions in strings. The static expand scans left to right and substitutes
 * values from a map, failing on unfinished, nested or unknown expressions. An instance holds
 * string variables and list variables, and put and putList keep each name in only one of the two
 * maps. split breaks a command line into words on spaces outside quotes and expands each word. A
 * word that is exactly one ${name} may expand to several words from a list variable.
 */
package calmelio;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Handles shell-style variable expansion.
 *
 */
public final class VariableExpander
{
  public static String wrapVariable(String var)
  {
    return "${" + var + "}";
  }

  public static boolean containsVariable(String string, String name)
  {
    // A plain substring test for ${name}; the string is not parsed.
    return string.indexOf(VariableExpander.wrapVariable(name)) >= 0;
  }

  /**
   * Copies the String-valued entries of a {@link Properties} into a new Map.
   */
  public static Map toMap(Properties properties)
  {
    Map map = new HashMap();
    for (Iterator iterator = properties.keySet().iterator(); iterator.hasNext();)
    {
      Object property = iterator.next();
      if (!(property instanceof String))
      {
        continue;
      }
      String propertyName = (String) property;
      // getProperty yields null for a non-String value without a default, so such entries are
      // skipped too.
      String value = properties.getProperty(propertyName);
      if (value == null)
      {
        continue;
      }
      map.put(propertyName, value);
    }
    return map;
  }

  /**
   * Example: a${x}b with x bound to 1 copies a, appends 1, resumes after the brace and copies b,
   * giving a1b. Values are inserted as they are and never rescanned.
   */
  public static String expand(String src, Map values) throws ParseException
  {
    StringBuilder buffer = new StringBuilder(src.length());
    int readPos = 0;

    int varPos = src.indexOf("${", readPos);
    while (varPos >= 0)
    {
      if (readPos < varPos)
      {
        // Copy through the part from src that does not contain a variable
        // expression.
        buffer.append(src.substring(readPos, varPos));
      }

      int endPos = src.indexOf("}", varPos + "${".length());
      if (endPos < 0)
      {
        throw new ParseException("Variable expression '"
                                       + src.substring(varPos) + "' not finished!", varPos);
      }

      String name = src.substring(varPos + "${".length(), endPos);
      // For ${a${b}} the name read up to the first brace is a${b, which is rejected here.
      if (name.contains("${"))
      {
        throw new ParseException("Nested variables are not supported!",
                                 varPos);
      }
      String value = (String) values.get(name);
      if (value == null)
      {
        throw new ParseException("Unknown variable '" + name + "'!", varPos);
      }

      // Yeah, we found a correct variable. Copy its expansion into the
      // new string.
      buffer.append(value);

      readPos = endPos + "}".length();
      varPos = src.indexOf("${", readPos);
    }

    if (readPos < src.length())
    {
      buffer.append(src.substring(readPos));
    }

    return buffer.toString();
  }

  /**
   * A name lives in at most one of these two maps.
   */
  private final Map variables = new HashMap();
  private final Map listVariables = new HashMap();

  public VariableExpander()
  {
  }

  public VariableExpander(Map variables)
  {
    putAll(variables);
  }

  public void putAll(Map variables)
  {
    for (Iterator iterator = variables.keySet().iterator(); iterator.hasNext();)
    {
      String key = (String) iterator.next();
      put(key, (String) variables.get(key));
    }
  }

  public void putAllLists(Map variables)
  {
    for (Iterator iterator = variables.keySet().iterator(); iterator.hasNext();)
    {
      String key = (String) iterator.next();
      putList(key, (List) variables.get(key));
    }
  }

  public void put(String variable, String value)
  {
    Preconditions.checkNotNull((Object) variable);
    Preconditions.checkNotNull((Object) value);

    variables.put(variable, value);
    listVariables.remove(variable);
  }

  public void putList(String variable, List value)
  {
    Preconditions.checkNotNull((Object) variable);
    Preconditions.checkNotNull(value);
    // List variables must be non-empty and are copied, so later changes to the caller's list have
    // no effect.
    Preconditions.checkTrue(value.size() > 0);

    variables.remove(variable);
    listVariables.put(variable, new ArrayList(value));
  }

  /**
   * Split a whitespace-separated string into an ordered list of tokens.
   * @param string string to split into tokens
   * @return list of tokens (type <code>String</code>)
   * @throws ParseException in case of malformed variable expressions
   */
  public List split(String string) throws ParseException
  {
    Preconditions.checkNotNull((Object) string);
    List words = new ArrayList();
    boolean insideQuotes = false;
    boolean evenQuotes = false;
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < string.length(); ++i)
    {
      char character = string.charAt(i);
      // A quote only marks the next character: unless that character is another quote, it toggles
      // evenQuotes, and a space ends a word only while evenQuotes is false. Example: x "b c" d
      // splits into x, b c and d. A doubled quote adds one literal quote character without
      // toggling.
      if (insideQuotes)
      {
        insideQuotes = false;
        if (character != '"')
        {
          evenQuotes = !evenQuotes;
        }
        if (character != ' ')
        {
          buffer.append(character);
        }
        else
        {
          flushToken(buffer, words);
        }
      }
      else
      {
        if (character == '"')
        {
          insideQuotes = true;
          continue;
        }
        if (character == ' ' && !evenQuotes)
        {
          flushToken(buffer, words);
          continue;
        }
        buffer.append(character);
      }
    }
    flushToken(buffer, words);
    return words;
  }

  private void flushToken(StringBuilder buffer, List words)
        throws ParseException
  {
    // Empty buffers are skipped, so runs of spaces never produce empty words.
    if (buffer.length() == 0)
    {
      return;
    }
    String word = buffer.toString();
    // Words that are not exactly one variable reference are expanded inline, using string
    // variables only.
    if (!expandToken(word, words))
    {
      words.add(expand(word, variables));
    }
    buffer.setLength(0);
  }

  private boolean expandToken(String text, List words) throws ParseException
  {
    int start = text.lastIndexOf("${");
    int end = text.indexOf("}");
    // A word with neither ${ nor } is taken literally.
    if (start < 0 && end < 0)
    {
      words.add(text);
      return true;
    }
    // Only a word that starts with its sole ${ and ends at its first } counts as one reference, so
    // ${A}${B} and x${A} fall back to inline expansion.
    if (start != 0)
    {
      return false;
    }
    if (end != text.length() - "}".length())
    {
      return false;
    }
    String var = text.substring("${".length(), end);
    String string = (String) variables.get(var);
    if (string != null)
    {
      words.add(string);
      return true;
    }
    List list = (List) listVariables.get(var);
    if (list != null)
    {
      // A list variable contributes one word per element; for example, ${LIBS} bound to [a, b]
      // adds a and b.
      words.addAll(list);
      return true;
    }
    throw new ParseException("Unknown variable '" + var + "'!", 0);
  }
}
