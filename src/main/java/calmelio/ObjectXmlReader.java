/*
 * Reads XML made of obj, prop, ref and collection elements and creates one node type per name. Any
 * other name throws CvsException2, which the base reader turns into a SAXException. Character data
 * reaches the nodes only when trackCharacters is set.
 */
package calmelio;

import java.io.InputStream;
import java.util.List;

/**
 * Implements an XmlTreeReader that reads property tree nodes.
 */
class ObjectXmlReader extends XmlTreeReader {
  
  private final boolean trackCharacters;

  public ObjectXmlReader(InputStream source, boolean trackCharacters) throws
      CvsException2 {
    super(source);
    this.trackCharacters = trackCharacters;
  }
  
  @Override
  public SettingsNode createElement(List list, String name)
      throws CvsException2 {
    if (name.equals("obj")) {
      return new ObjectXmlNode();
    } else if (name.equals("prop")) {
      return new PropTag();
    } else if (name.equals("ref")) {
      return new RefElement();
    } else if (name.equals("collection")) {
      return new CollectionElement();
    }
    throw new CvsException2("Don't know element type '" + name + "'.");
  }
  
  @Override
  public void characters(char[] values, int start, int len) {
    if (!trackCharacters) {
      return;
    }
    super.characters(values, start, len);
  }
}
