/*
 * Keeps char blocks in a list that grows by one zero-filled array per moveCursor call, and hands
 * back the stored arrays themselves by index.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class CharBlockList implements CharSource {

	private final List blocks = new ArrayList();
	
	@Override
	public void moveCursor(int listIndex, int blockSize) {
		// The index must equal the current size, so blocks are added strictly in the order 0, 1,
		// 2.
		Preconditions.checkTrue(listIndex == blocks.size());
		char[] node = new char[blockSize];
		blocks.add(node);
	}
	
	@Override
	public char[] readChars(int noteIndex) {
		return (char[]) blocks.get(noteIndex);
	}
	
}
