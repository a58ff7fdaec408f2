/*
 * Combines provider, reader-factory and writer-factory contracts, adding no members.
 */
package calmelio;

public interface Handler extends Provider, StreamReaderFactory, WriterFactory {
}
