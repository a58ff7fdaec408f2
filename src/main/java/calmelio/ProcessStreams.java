package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Process streams interface
 */
public interface ProcessStreams {
   /**
    * Character and byte views of the process streams.
    */
   Reader getReader();

   Writer getWriter();

   InputStream getInputStream();

   OutputStream getOutputStream();

   ReaderFactory getSession();

   WriterFactory2 getResult();

   /**
    * Flushes the streams.
    *
    * @throws IOException if I/O error occurs
    */
   void flush() throws IOException;

   /**
    * After dispose the streams are not to be used again.
    */
   void dispose();
}
