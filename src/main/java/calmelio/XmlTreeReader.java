/*
 * A SAX content handler that builds an XmlDocument of SettingsNode objects; subclasses choose the
 * node for each element name. The constructor creates a parser with external general and parameter
 * entities turned off and registers itself as content, entity and error handler. parse runs the
 * parser over the stored source. startElement asks createElement for a node, then attaches it to
 * the innermost open node or makes it the document root. It copies the attributes as properties
 * and pushes the node. endElement pops it, and characters appends text to the innermost node.
 * Errors and fatal errors end parsing, while warnings are only logged at debug level.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This SAX ContentHandler reads xml and creates a model of 
 * {@link SettingsNode} elements.
 */
public abstract class XmlTreeReader implements ContentHandler, EntityResolver,
    ErrorHandler {

  /**
   * Our log-channel.
   */
  private static final Logger2 log =
      ServiceRegistry.getLogger("q.xml.reader");

  /**
   * Contains the path to the actual xml-element.
   */
  private final List elementStack = new LinkedList();
  private final InputSource source;
  private final XMLReader reader;
  private XmlDocument result;
  /**
   * When true, resolveEntity answers each external entity with an empty input, so a referenced DTD
   * is not loaded.
   */
  private boolean ignoreDtd = true;

  protected abstract SettingsNode createElement(
      List stack, String name) throws CvsException2;

  protected XmlTreeReader(InputStream source) throws CvsException2 {
    this(new InputSource(source));
  }

  protected XmlTreeReader(InputSource source) throws CvsException2 {
    Preconditions.checkNotNull(source);
    this.source = source;
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try {
      // external entities are never expanded
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      reader = parser.getXMLReader();
    } catch (Exception e) {
      throw new CvsException2(e.getMessage());
    }
    reader.setContentHandler(this);
    reader.setEntityResolver(this);
    reader.setErrorHandler(this);
  }

  @Override
  public void setDocumentLocator(Locator locator) {
    // ignored
  }

  @Override
  public void startDocument() {
    elementStack.clear();
  }

  @Override
  public void endDocument() {}

  @Override
  public void startPrefixMapping(String string, String string1) {
    // ignored
  }

  @Override
  public void endPrefixMapping(String string) {
    // ignored
  }

  @Override
  public void startElement(
        String ns, String lName, String qName, Attributes attr)
        throws SAXException {
    // Index 0 of the stack holds the innermost open element, so an empty stack means this element
    // becomes the root.
    SettingsNode parent = elementStack.size() > 0 ?
        (SettingsNode)elementStack.get(0) : null;
    SettingsNode element;
    try {
      element = createElement(
          Collections.unmodifiableList(elementStack), qName);
    } catch (CvsException2 ex) {
      // SAX callbacks may only throw SAXException, so the subclass's exception is carried over by
      // its message.
      throw new SAXException(ex.getMessage());
    }
    Preconditions.checkNotNull(element);
    if (parent != null) {
      attachChild(parent, element);
    } else {
      // Each root element starts a new document, replacing whatever result held.
      result = new XmlDocument();
      result.setRoot(element);
    }

    for (int i = 0; i < attr.getLength(); i++) {
      element.setProperty(attr.getQName(i), attr.getValue(i));
    }
    // The node is pushed only after it is attached, so createElement sees its ancestors but not
    // itself.
    elementStack.add(0, element);
  }


  @Override
  public void endElement(String ns, String lName, String qName) {
    SettingsNode element = (SettingsNode)elementStack.remove(0);
    String name = element.getName();
    // A name mismatch is only logged; the node is popped regardless.
    if (!name.equals(qName)) {
      log.warn(
          "expected '" + name + "', found '" + lName + "'");
    }
  }

  @Override
  public void ignorableWhitespace(char[] values, int start, int len) {
    // ignored
  }

  @Override
  public void processingInstruction(String target, String data) {
    // ignored
  }

  @Override
  public void skippedEntity(String ent) {
    // ignored
  }

  @Override
  public InputSource resolveEntity(String pubId, String sysId) {
    // Returning null lets the parser resolve the entity in its default way.
    if (!ignoreDtd) {
      return null;
    }
    return new InputSource(new StringReader(""));
  }

  @Override
  public void warning(SAXParseException ex) {
    log.debug("Xml-Warning: " + ex.getMessage());
  }

  @Override
  public void error(SAXParseException ex) throws SAXParseException {
    throw ex;
  }

  @Override
  public void fatalError(SAXParseException ex) throws SAXParseException {
    throw ex;
  }

  @Override
  public void characters(char[] chars, int start, int len) {
    if (len == 0) {
      // ignore zero-length (empty) strings:
      return;
    }
    String value = new String(chars, start, len);
    SettingsNode element = (SettingsNode)elementStack.get(0);
    element.appendText(value);
  }

  public XmlDocument parseDocument() throws CvsException2 {
    // parseDocument always parses with DTDs ignored.
    return parse(true);
  }

  public XmlDocument parse(boolean ignoreDtd2) throws CvsException2 {
    // The flag is stored before parsing because resolveEntity reads it during the parse.
    ignoreDtd = ignoreDtd2;
    // Clearing result means that a parse which sees no element returns null, not an earlier
    // document.
    result = null;
    try {
      reader.parse(source);
    } catch (IOException e) {
      throw new CvsException2(e);
    } catch (SAXException e) {
      throw new CvsException2(e);
    }
    return result;
  }

  protected void attachChild(SettingsNode parent, SettingsNode child) {
    // Subclasses can override this to attach children in a different way.
    parent.addChild(child);
  }
}
