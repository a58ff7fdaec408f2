/*
 * XmlTreeReader whose element factory ignores the parent list and returns an OptionMap named after
 * each element.
 */
package calmelio;

import java.io.InputStream;
import java.util.List;

import org.xml.sax.InputSource;

/**
 * XML reader that creates an OptionMap for each element.
 */
public class XmlDocumentReader extends XmlTreeReader {
  public XmlDocumentReader(InputStream stream) throws CvsException2 {
    super(stream);
  }

  public XmlDocumentReader(InputSource source) throws CvsException2 {
    super(source);
  }

  @Override
  public OptionMap createElement(List elements, String name) {
    return new OptionMap(name);
  }
}
