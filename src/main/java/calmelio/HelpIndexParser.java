/*
 * Parses one HTML help page at construction with Swing's ParserDelegator and a HelpParserCallback
 * bound to this instance, collecting what a help index needs. Title text is gathered between TITLE
 * tags and set on the HelpSource when the tag closes. META tags named qhelpkey add help keys, and
 * every A href is kept as a link. Other text is split into tokens. Each token counts toward the
 * source's word total and toward one Keyword per distinct token, weighted by the heading it falls
 * under.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.parser.ParserDelegator;

public class HelpIndexParser
{
  private static final Logger2 LOG = ServiceRegistry.getLogger("q.help.parser");
  private final HelpSource source;
  private final Set links = new HashSet();
  private final Map keywords = new HashMap();
  private final NameLookup tokenizer = new WordSplitter();
  private String title = "";
  private boolean inTitle;
  /**
   * Weight added per token occurrence: 0.001 for body text, raised by H1, H2 and H3 start tags and
   * reset when any of them closes.
   */
  private double sectionWeight = 0.001;

  public HelpIndexParser(URL url) throws IOException
  {
    this.source = new HelpSource(url);
    parseDocument();
  }

  public HelpSource getSource()
  {
    return source;
  }

  public Set getKeywords()
  {
    // Returns a new set of the Keyword objects, one per distinct token.
    return Collections.unmodifiableSet(new HashSet(keywords.values()));
  }

  public Set getLinks()
  {
    return Collections.unmodifiableSet(links);
  }

  public void handleEndTag(HTML.Tag tag, int pos)
  {
    if (tag.equals(HTML.Tag.TITLE))
    {
      inTitle = false;
      source.setTitle(title);
    }
    else if (tag.equals(HTML.Tag.H1) || tag.equals(HTML.Tag.H2) || tag.equals(HTML.Tag.H3))
    {
      sectionWeight = 0.001;
    }
  }

  public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos)
  {
    if (tag.equals(HTML.Tag.META))
    {
      Object name = attrSet.getAttribute(HTML.Attribute.NAME);
      Object value = attrSet.getAttribute(HTML.Attribute.CONTENT);
      // Meta tags without name or content (e.g. http-equiv) are ignored.
      if (name != null && value != null && name.toString().equalsIgnoreCase("qhelpkey"))
      {
        source.addHelpKey(value.toString());
      }
    }
  }

  void handleText(char[] chars, int pos)
  {
    if (inTitle)
    {
      // Title text may arrive in several chunks and is concatenated, and it never reaches the word
      // count or the keywords.
      title += new String(chars);
      return;
    }

    String text = new String(chars);
    List tokens = tokenizer.lookup(text);
    source.addWordCount(tokens.size());
    for (Iterator it = tokens.iterator(); it.hasNext();)
    {
      String token = (String)it.next();
      Keyword vector = (Keyword)keywords.get(token);
      if (vector == null)
      {
        vector = new Keyword(token, source);
        keywords.put(token, vector);
      }
      vector.incrementCount();
      // Example: a token seen twice under an H1 and once in body text ends with count 3 and weight
      // 2.001.
      vector.addWeight(sectionWeight);
    }
  }

  void handleStartTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos)
  {
    if (tag.equals(HTML.Tag.TITLE))
    {
      inTitle = true;
      return;
    }

    if (tag.equals(HTML.Tag.H1))
    {
      sectionWeight = 1.0;
    }
    else if (tag.equals(HTML.Tag.H2))
    {
      sectionWeight = 0.1;
    }
    else if (tag.equals(HTML.Tag.H3))
    {
      sectionWeight = 0.05;
    }

    if (tag.equals(HTML.Tag.A))
    {
      Enumeration<?> attrNames = attrSet.getAttributeNames();
      while (attrNames.hasMoreElements())
      {
        Object key = attrNames.nextElement();
        // Attribute names are matched by their string form, ignoring case.
        if (key.toString().equalsIgnoreCase("href"))
        {
          Object val = attrSet.getAttribute(key);
          if (val != null)
          {
            links.add(val.toString());
          }
        }
      }
    }
  }

  private void parseDocument() throws IOException
  {
    URL url = source.getUrl();
    HelpParserCallback callback = new HelpParserCallback(this);
    // Uses the platform default charset. The reader is closed once parsing ends.
    InputStreamReader reader = new InputStreamReader(url.openStream());
    try
    {
      new ParserDelegator().parse(reader, callback, false);
    }
    catch (IOException e)
    {
      // The failure is logged and rethrown, so construction fails instead of returning a partly
      // filled parser.
      LOG.error("Exception parsing '" + url.toString() + "'", e);
      throw e;
    }
    finally
    {
      reader.close();
    }
  }
}
