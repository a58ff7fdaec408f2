package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Helper class storing references to multiple blocks in a file. The
 * reference contains a start file offset, length, and block flags.
 */
class BlockIndex
{
/*
 * private members
 */
	private final long offset;
	private final int entryCount;
	/*
	 * the per-entry data; the arrays are dropped after saving
	 */
	private long offsets[];
	private int lengths[];
	private int flags[];

/*
 * construction
 */
	public BlockIndex(
			long offset, int entries)
	{
		this.offset = offset;
		this.entryCount = entries;
		/*
		 * create empty arrays
		 */
		this.offsets = new long[this.entryCount];
		this.lengths = new int[this.entryCount];
		this.flags = new int[this.entryCount];

	}	// end of constructor(long,int)
/*
 * public methods
 */
	public boolean isLoaded()
	{
		return(this.offsets != null);

	}	// end of isLoaded()
	public long getOffset(
			int entry)
	{
		return(this.offsets[entry]);

	}	// end of getOffset(int)
	public int getLength(
			int entry)
	{
		return(this.lengths[entry]);

	}	// end of getLength(int)
	public int getSize(
			int entry)
	{
		return(this.flags[entry]);

	}	// end of getSize(int)
	public void setEntry(
			int num, long block, int width, int type)
	{
		this.offsets[num] = block;
		this.lengths[num] = width;
		this.flags[num] = type;

	}	// end of setEntry(int,long,int,int)
	public void load(RandomAccessFile source)
		throws IOException
	{
		/*
		 * create new arrays for the data read below
		 */
		this.offsets = new long[this.entryCount];
		this.lengths = new int[this.entryCount];
		this.flags = new int[this.entryCount];

		// Each entry takes 16 bytes: an 8-byte long and two 4-byte ints.
		byte raw[] = new byte[this.entryCount * 16];
		// The file position is offset times the table size; with 4 entries, an offset of 2 seeks
		// to 2 * 4 * 16 = 128.
		source.seek(this.offset * this.entryCount * 16);
		source.readFully(raw);
		/*
		 * decode the entries from the bytes read
		 */
		ByteArrayInputStream bslice = new ByteArrayInputStream(raw);
		DataInputStream baseie = new DataInputStream(bslice);
		// Fields are read in the order offset, length, flags, the same order save writes them.
		for(int i = 0;i < this.entryCount;i++)
		{
			this.offsets[i] = baseie.readLong();
			this.lengths[i] = baseie.readInt();
			this.flags[i] = baseie.readInt();
		}

	}	// end of load(RandomAccessFile)
	public void save(RandomAccessFile dest)
		throws IOException
	{
		/*
		 * encode the entries sequentially
		 */
		ByteArrayOutputStream bslice = new ByteArrayOutputStream(this.entryCount * 16);
		DataOutputStream baseie = new DataOutputStream(bslice);
		for(int i = 0;i < this.entryCount;i++)
		{
			baseie.writeLong(this.offsets[i]);
			baseie.writeInt(this.lengths[i]);
			baseie.writeInt(this.flags[i]);
		}
		byte raw[] = bslice.toByteArray();
		/*
		 * check that the encoded size is as expected
		 */
		Checks.ensure(this.entryCount * 16 == raw.length);
		// Must use the same position formula as load, or the table is read back from the wrong
		// place.
		dest.seek(this.offset * this.entryCount * 16);
		dest.write(raw);
		/*
		 * drop the data now that it has been written
		 */
		this.offsets = null;
		this.lengths = null;
		this.flags = null;

	}	// end of save(RandomAccessFile)
}
