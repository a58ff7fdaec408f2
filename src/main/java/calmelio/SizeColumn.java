/*
 * Table column for entry sizes. longValueOf yields the getSize value, and formatValue renders the
 * entry through Entry.formatSize with one default-locale NumberFormat shared by all instances.
 * Both casts require cell values to be Entry objects.
 */
package calmelio;

import java.text.NumberFormat;

final class SizeColumn extends LongColumnRenderer
{
    private static final NumberFormat numberFormat = NumberFormat
                                                       .getNumberInstance();

    public SizeColumn()
    {
        super(ColumnNames.sizeColumn());
    }

    protected long sizeOf(Entry entry)
    {
        return entry.getSize();
    }

    protected String formatSize(Entry entry)
    {
        return entry.formatSize(numberFormat);
    }

    /*
     * @see LongColumnRenderer#formatValue(Object)
     */
    @Override
    protected String formatValue(Object value)
    {
        Entry entry = (Entry) value;
        return formatSize(entry);
    }

    /*
     * @see LongColumnRenderer#longValueOf(Object)
     */
    @Override
    protected long longValueOf(Object value)
    {
        Entry entry = (Entry) value;
        return sizeOf(entry);
    }
}
