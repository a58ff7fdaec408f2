package calmelio;

import java.io.IOException;

/**
 * A store of indexed records.
 */
public interface RecordStore {

	/**
	 * Get the current size of this collection.
	 *
	 * @return number of records
	 */
	int size();

	/**
	 * Add a new value to the collection.
	 *
	 * @param value the value to store
	 * @throws IOException in case of problems
	 */
	void write(ByteKey value) throws IOException;

	/**
	 * Get the value at a specific index.
	 *
	 * @param index the index to retrieve
	 * @return value stored at that index
	 * @throws IOException in case of problems
	 */
	ByteKey read(int index) throws IOException;

	/**
	 * Get the index of the record at the specified position.
	 *
	 * @param position the position to look for
	 * @return index of the record
	 * @throws IOException in case of problems
	 */
	int readAt(int position) throws IOException;

	/**
	 * Flush all outstanding record data.
	 */
	void flush() throws IOException;
}
