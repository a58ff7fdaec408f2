/*
 * Index of fixed-width entries (offset, length, size) split into BlockIndex pages, with at most
 * maxPages held in the LRU list. When the list grows past that, pages are taken from its tail and
 * saved to a temporary file, and a page that is not loaded is read back on its next access. The
 * temporary file is created only when a page is first saved or loaded.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class TempFilePageCache {
	private final TempFileSource store;
	private final int pageSize;
	private final int maxPages;
	private final List pages;
	private final List lru;

	private File tempFile;
	private RandomAccessFile raf;

	public TempFilePageCache(TempFileSource store, int fileLength, int pageSize) {
		Checks.ensure(pageSize >= 4 * 4);
		Checks.ensure(fileLength >= pageSize);

		this.store = store;
		// Converts bytes to entries at 16 bytes each, then fits maxPages to the file length. For
		// example, pageSize 4096 gives 256 entries per page, and fileLength 65536 gives 65536 /
		// (16 * 256) = 16 pages.
		this.pageSize = pageSize / (4 * 4);
		this.maxPages = fileLength / (4 * 4 * this.pageSize);
		this.pages = new ArrayList();
		this.lru = new LinkedList();
		final BlockIndex initialPage = new BlockIndex(0, this.pageSize);
		pages.add(initialPage);
		lru.add(initialPage);
	}

	public long getOffset(int index) throws IOException {
		// With 256 entries per page, index 700 maps to page 2, slot 188.
		final int pageIndex = index / pageSize;
		final int localIndex = index % pageSize;

		final BlockIndex page = getPage(pageIndex);
		return page.getOffset(localIndex);
	}

	public int getLength(int index) throws IOException {
		final int pageIndex = index / pageSize;
		final int localIndex = index % pageSize;

		final BlockIndex page = getPage(pageIndex);
		return page.getLength(localIndex);
	}

	public int getSize(int index) throws IOException {
		final int pageIndex = index / pageSize;
		final int localIndex = index % pageSize;

		final BlockIndex page = getPage(pageIndex);
		return page.getSize(localIndex);
	}

	public void setEntry(int index, long offset, int length, int size) throws IOException {
		final int pageIndex = index / pageSize;
		final int localIndex = index % pageSize;

		final BlockIndex page = getPage(pageIndex);
		page.setEntry(localIndex, offset, length, size);
	}

	public void close() throws IOException {
		if (raf == null) return;
		raf.close();
		tempFile.delete();
		store.delete();
	}

	private BlockIndex getPage(int pageIndex) throws IOException {
		// An index at or past the end of the list appends a fresh page and puts it at the front of
		// the LRU list.
		if (pageIndex >= pages.size()) {

			final BlockIndex page = new BlockIndex(pageIndex, pageSize);
			pages.add(page);
			lru.add(0, page);
			evictExcess();
			return page;
		}

		final BlockIndex page = (BlockIndex)pages.get(pageIndex);
		// Only a page coming back from disk is moved to the front; reading a page already in
		// memory leaves its place unchanged.
		if (!page.isLoaded()) {
			page.load(openTempFile());
			lru.add(0, page);
			evictExcess();
		}

		return page;
	}

	private void evictExcess() throws IOException {
		while (lru.size() > maxPages) {
			((BlockIndex)lru.remove(lru.size() - 1)).save(openTempFile());
		}
	}

	private RandomAccessFile openTempFile() throws IOException {
		if (raf == null) {
			final File directory = store.create();
			if (!directory.isDirectory()) directory.mkdirs();
			tempFile = File.createTempFile("sequence", null, directory);
			raf = FileRegistry.openFile(tempFile, "rw");
		}
		return raf;
	}
}
