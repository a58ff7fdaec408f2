/*
 * Static ordering helpers that return a negative, zero or positive result, and the null-aware ones
 * sort null after every non-null value. compareRevisions walks two revision strings token by token
 * with RevisionTokenizer and compares each pair through compareLong. applyOrder negates any result
 * for a descending sort.
 */
package calmelio;

import java.util.Comparator;

/**
 * Implements the null safe comparison.
 */
public class Comparisons
{
	public static final Comparator COMPARATOR = new NullableComparator();

	public static boolean equal( Object lhs, Object rhs )
	{
		return lhs == rhs || ( lhs != null && lhs.equals( rhs ) );
	}
	/**
	 * Compares two nullable objects, NULL is assumed to be greater than other.
	 */
	public static int compareNullable( Comparable lhs, Comparable rhs )
	{
		if( lhs == null )
		{
			if( rhs == null )
				return 0;
			return 1;
		}
		if( rhs == null )
			return -1;
		return lhs.compareTo( rhs );
	}
	public static int compareLong( long a, long b )
	{
		if( a == b )
		{
			return 0;
		}
		return a > b ? 1 : -1; 
	}
	/**
	 * This orders by nullness only, so two non-null objects always compare as 0.
	 */
	public static int compareObjects( Object lhs, Object rhs )
	{
		if( lhs == null )
		{
			if( rhs == null )
				return 0;
			return 1;
		}
		if( rhs == null )
			return -1;
		return 0;
	}
	public static int applyOrder( int result, boolean descending )
	{
		return descending ? -result : result;
	}
	public static int compareBooleans( boolean a, boolean b )
	{
		if( a == b )
		{
			return 0;
		}
		return a ? 1 : -1;
	}
	/**
	 * The case-insensitive order decides first, and case-sensitive order only breaks ties. So "a"
	 * and "A" differ but sit next to each other.
	 */
	public static int compareStrings( String a, String b )
	{
		int cmp = a.compareToIgnoreCase( b );
		if( cmp != 0 )
			return cmp;
		return a.compareTo( b );
	}
	public static int compareRevisions( String lhs, String rhs )
	{
		RevisionTokenizer ltok = new RevisionTokenizer( lhs );
		RevisionTokenizer rtok = new RevisionTokenizer( rhs );
		// When one side runs out of tokens, the other side's remaining values decide only if they
		// are nonzero, so trailing zero values never change the order.
		while( ltok.hasValue || rtok.hasValue )
		{
			if( !ltok.hasValue )
			{
				if( rtok.value != 0 )
					return -1;
			}
			else if( !rtok.hasValue )
			{
				if( ltok.value != 0 )
					return 1;
			}
			else
			{
				int c = compareLong( ltok.value, rtok.value );
				if( c != 0 )
					return c;
			}
			ltok.advance();
			rtok.advance();
		}
		return 0;
	}
}
