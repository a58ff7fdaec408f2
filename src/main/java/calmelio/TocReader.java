package calmelio;

import java.io.InputStream;
import java.util.Iterator;

/**
 * A class for reading a XML TOC document.
 */
public class TocReader {
	/**
	 * The toc read from the toc document.
	 */
	private final TocItem toc;

	/**
	 * Constructs a new TOC reader, reading the TOC from the
	 * given input stream.
	 * 
	 * @param in
	 *            is the input stream of the TOC XML document.
	 * @throws ServiceException	iff the TOC cannot be read or is invalid.
	 */
	public TocReader(InputStream in) throws ServiceException {
		// Parsing happens in the constructor, so a broken document means no reader gets built.
		toc = parseToc(in);
		Preconditions.checkNotNull(toc);
	}

	/**
	 * Returns the TOC.
	 * 
	 * @return The TOC.
	 */
	public TocItem getToc() {
		return toc;
	}
	
	/**
	 * Reads the given input stream expecting a XML document
	 * containing the TOC.
	 * 
	 * @param in	the input stream to read TOC from.
	 * @return	the top level TOC item. 
	 * @throws ServiceException	iff the TOC is corrupted.
	 */
	private TocItem parseToc(InputStream in) throws ServiceException {
		try {
			XmlDocumentReader reader = new XmlDocumentReader(in);
			return parseTocItem(reader.parseDocument().getRoot(), "toc");
		} catch (CvsException2 ex) {
			throw new ServiceException(ex);
		}
	}
	
	/**
	 * Parses a XML node expecting a TOC item with the given element name,
	 * including its child items.
	 * 
	 * @param node	the node to parse.
	 * @param label	the expected element name.
	 * @return	the parsed toc item.
	 * @exception ServiceException	iff the TOC is corrupted. 
	 */
	private TocItem parseTocItem(SettingsNode node, String label) throws ServiceException {
		// The root must be named "toc" and every nested element "tocitem"; the message names
		// tocitem in both cases.
		if (!node.getName().equals(label)) {
			throw new ServiceException("Element '" + node + "' must be a 'tocitem'!");
		}
		// The text attribute is required and target is optional, so target can be null.
		String text = node.getProperty("text");
		if (text == null) {
			throw new ServiceException("Element '" + node + "' must contain an attribute 'text'!");
		}
		String target = node.getProperty("target");
		TocItem tocItem = new TocItem(text, target);
		
		
		// Recurses into each child, so nesting depth is bounded only by the stack.
		Iterator children = node.children();
		while(children.hasNext()) {
			SettingsNode child = (SettingsNode)children.next();
			tocItem.addChild(parseTocItem(child, "tocitem"));
		}
		
		return tocItem;
	}
	
}
