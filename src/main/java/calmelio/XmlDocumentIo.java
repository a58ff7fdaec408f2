/*
 * Static helpers that turn a Persistable into an XmlDocument and back, and move documents to and
 * from files and streams. The read methods store the object under a section name with an
 * XmlPropertyWriter. The toXml methods rebuild an object from a document with a PropertyReader,
 * resolving references through the given registry. writeSafely writes to a temporary file and then
 * renames it over the target.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class XmlDocumentIo {
  private static final Logger2 logger = ServiceRegistry.getLogger("q.xml.utils");

  public static XmlDocument read(Persistable object, String section, ObjectIdRegistry file) throws PreferenceException {
    // Uses ForwardingProperties.EMPTY as the empty marker when no settings provider is given.
    return read(object, section, file, ForwardingProperties.EMPTY);
  }


  public static XmlDocument read(Persistable object, String section, SettingsProvider profile) throws PreferenceException {
    // The settings provider serves as both the id registry and the empty marker.
    return read(object, section, profile, profile);
  }


  public static XmlDocument read(Persistable object,
      String section,
      ObjectIdRegistry file, EmptyMarker2 prunner) throws PreferenceException {
    XmlDocument result;
    ObjectReferenceWriter versioned = new ObjectReferenceWriter(file);
  
    result = readWith(object, section, versioned, prunner);
    // Runs after writing, so the check sees every reference recorded while the object was written.
    versioned.checkWritten(object);
    return result;
  }



  public static XmlDocument readWith(Persistable object,
      String section,
      EntryDescriber describer,
      EmptyMarker2 prunner) throws PreferenceException {
    XmlPropertyWriter writer;
  
    writer = new XmlPropertyWriter(describer, prunner);
    writer.putObject(section, object);
    return writer.getRoot();
  }


  /**
   * Write a node to an XML file.
   */
  public static void writeSafely(XmlDocument node, File file, String encoding) throws IOException {
    OutputStream out;
    File tmp;
  
    // The temporary file sits beside the target, named from it with the suffix "backup";
    // File.createTempFile throws IllegalArgumentException if the name is shorter than three
    // characters.
    tmp = File.createTempFile(file.getName(), "backup", file.getParentFile());
    out = new FileOutputStream(tmp);
    try {
      write(node, out, encoding);
    }
    finally {
      // The stream is closed even when writing fails; the target is then left untouched and the
      // temporary file remains.
      out.close();
    }
    // The result of delete is not checked. A failed rename is reported as an IOException.
    file.delete();
    // The rename happens only after a complete write, so a failed write never replaces the target.
    if (!tmp.renameTo(file)) {
      throw new IOException("Could not rename " + tmp.getAbsolutePath() + " to " + file.getAbsolutePath());
    }
  }


  public static void write(XmlDocument root, OutputStream out, String encoding) throws IOException {
    // The encoding name goes to OutputStreamWriter, which throws UnsupportedEncodingException, an
    // IOException, for an unknown name; output is indented with tabs.
    writeTo(root, new OutputStreamWriter(out, encoding), "\t", encoding);
  }


  private static void writeTo(XmlDocument root, Writer writer, String tab, String encoding) throws IOException {
    XmlWriter xmlWriter = null;
  
    try {
      xmlWriter = new XmlWriter(writer, tab, true, encoding);
      xmlWriter.write(root);
      xmlWriter.close();
      // Clearing the reference marks a successful close, so the finally block does not close it
      // again.
      xmlWriter = null;
    }
    finally {
      // If write or close failed, closes the XML writer and ignores close errors, so they never
      // hide an exception from write.
      if (xmlWriter != null) {
        try {
          xmlWriter.close();
        }
        catch (IOException ignored) {
        }
      }
    }
  }


  public static XmlDocument readFile(File file) throws FileNotFoundException, CvsException2 {
    InputStream in;
  
    Preconditions.checkNotNull(file);
    in = new BufferedInputStream(new FileInputStream(file));
    try {
      return readStream(in);
    }
    finally {
      // A close failure is only logged, so an already parsed document is still returned.
      try {
        in.close();
      }
      catch (IOException e) {
        logger.warn("Could not close file " + file.getAbsolutePath(), e);
      }
    }
  }


  public static XmlDocument readStream(InputStream in) throws CvsException2 {
    return new ObjectXmlReader(in, false).parseDocument();
  }


  /**
   * Convert a DOM tree to an object.
   */
  public static Persistable toXml(XmlDocument root, ObjectIdRegistry file, ResultListener prunner) throws PreferenceException {
    return toXml(root, file, ForwardingProperties.EMPTY, prunner);
  }


  /**
   * Convert a DOM tree to an object.
   */
  public static Persistable toXml(XmlDocument root, SettingsProvider profile, ResultListener prunner) throws PreferenceException {
    return toXml(root, profile, profile, prunner);
  }


  public static Persistable toXml(XmlDocument root,
      ObjectIdRegistry file,
      EmptyMarker2 plistener,
      ResultListener prunner) throws PreferenceException {
    // References in the document are resolved through an IdReferenceResolver over the registry.
    ReferenceResolver identities = new IdReferenceResolver(file);
  
    return toXmlWith(root, identities, prunner, plistener);
  }


  public static Persistable toXmlWith(XmlDocument root,
      ReferenceResolver identities,
      ResultListener prunner,
      EmptyMarker2 plistener) throws PreferenceException {
    PropertyReader reader;
  
    reader = new PropertyReader(identities, prunner, plistener);
    // The resolver, result listener and empty marker all go to the PropertyReader, which builds
    // the object from the root.
    return reader.read(root);
  }
}
